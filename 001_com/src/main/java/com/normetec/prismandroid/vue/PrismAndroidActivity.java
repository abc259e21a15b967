package com.normetec.prismandroid.vue;

import android.app.Activity;
import android.os.Bundle;

import com.normetec.prismandroid.logs.PrismLogs;
import com.normetec.prismandroid.service.PrismLocationManager;
import com.normetec.prismandroid.service.preferences.ConfigurationControleurFactory;
import com.normetec.prismandroid.vue.util.PrismUtils;

/**
 * The launcher activity: it sets the application's services going.
 */
public class PrismAndroidActivity extends Activity {

	private static PrismAndroidActivity instance;

	/**
	 * The running main activity, handed to the services built by hand.
	 */
	public static PrismAndroidActivity getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		PrismLogs.init(ConfigurationControleurFactory.getInstance().getCheminRepertoireStockage() + "logs",
				ConfigurationControleurFactory.getInstance().getZoneRoutiere(),
				PrismUtils.getBooleanConfig("mce.config.logs.actives", true));
		PrismLogs.logStartupInformation();
		PrismLogs.logTelephonyStatus();
		PrismLogs.logAirplane(this);
		PrismLocationManager.getInstance();
	}
}
