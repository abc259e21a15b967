package com.normetec.prismandroid.vue;

import android.app.Activity;
import android.os.Bundle;

import com.normetec.prismandroid.logs.PrismLogs;
import com.normetec.prismandroid.service.preferences.ConfigurationControleurFactory;
import com.normetec.prismandroid.vue.util.PrismUtils;

/**
 * The launcher activity: it sets the application's services going.
 */
public class PrismAndroidActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PrismLogs.init(ConfigurationControleurFactory.getInstance().getCheminRepertoireStockage() + "logs",
				ConfigurationControleurFactory.getInstance().getZoneRoutiere(),
				PrismUtils.getBooleanConfig("mce.config.logs.actives", true));
		PrismLogs.logStartupInformation();
		PrismLogs.logTelephonyStatus();
		PrismLogs.logAirplane(this);
	}
}
