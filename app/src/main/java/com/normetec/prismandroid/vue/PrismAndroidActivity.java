package com.normetec.prismandroid.vue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import com.normetec.prismandroid.R;
import com.normetec.prismandroid.logs.PrismLogs;
import com.normetec.prismandroid.service.PrismLocationManager;
import com.normetec.prismandroid.service.localisation.LocalisationService;
import com.normetec.prismandroid.service.preferences.ConfigurationControleurFactory;
import com.normetec.prismandroid.service.scoop.ScoopService;
import com.normetec.prismandroid.vue.util.PrismUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher activity: it sets the application's services going and opens the screens.
 */
public class PrismAndroidActivity extends Activity {

	/**
	 * Request code of the permission request; onRequestPermissionsResult acts only on results that
	 * carry it.
	 */
	private static final int DEMANDE_PERMISSIONS_LOCALISATION = 1;

	/**
	 * Set in onCreate and never cleared here, so it holds the most recently created activity and
	 * stays null until the first onCreate.
	 */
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
		setContentView(R.layout.accueil);
		findViewById(R.id.bt_ecran_salage).setOnClickListener(
				v -> startActivity(new Intent(this, SalageActivity.class)));
		findViewById(R.id.bt_ecran_localisation).setOnClickListener(
				v -> startActivity(new Intent(this, MiseAJourLocalisationTempReelActivity.class)));
		// Logs are set up before the calls below that write and upload them. "logs" is appended to
		// the storage path with no separator added here.
		PrismLogs.init(ConfigurationControleurFactory.getInstance().getCheminRepertoireStockage() + "logs",
				ConfigurationControleurFactory.getInstance().getZoneRoutiere(),
				PrismUtils.getBooleanConfig("mce.config.logs.actives", true));
		PrismLogs.logStartupInformation();
		PrismLogs.logTelephonyStatus();
		PrismLogs.logAirplane(this);
		PrismLogs.uploadLogs();
		// Started, not only bound, so that the blade and salting states outlive the salting screen.
		startService(new Intent(this, LocalisationService.class));
		if (ConfigurationControleurFactory.getInstance().isEmbeddedScoopActive()) {
			startService(new Intent(this, ScoopService.class));
		}
		// When nothing is missing the relay is created at once; otherwise its creation waits for
		// the permission result.
		String[] manquantes = permissionsManquantes();
		if (manquantes.length == 0) {
			PrismLocationManager.getInstance();
		} else {
			ActivityCompat.requestPermissions(this, manquantes, DEMANDE_PERMISSIONS_LOCALISATION);
		}
	}

	/**
	 * The relay is created only once its source may run: it registers nothing without them and
	 * never retries.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// The relay is created only if the whole list is now empty, so a refused Bluetooth connect
		// permission also holds it back.
		if (requestCode == DEMANDE_PERMISSIONS_LOCALISATION && permissionsManquantes().length == 0) {
			PrismLocationManager.getInstance();
		}
	}

	/**
	 * Location (fine or coarse), and Bluetooth connect for a Bluetooth GPS, when not yet granted.
	 */
	private String[] permissionsManquantes() {
		List<String> manquantes = new ArrayList<String>();
		// Either location permission alone is enough; only when both are missing are both
		// requested together.
		if (!accordee(Manifest.permission.ACCESS_FINE_LOCATION) && !accordee(Manifest.permission.ACCESS_COARSE_LOCATION)) {
			manquantes.add(Manifest.permission.ACCESS_FINE_LOCATION);
			manquantes.add(Manifest.permission.ACCESS_COARSE_LOCATION);
		}
		// Bluetooth connect is a runtime permission only from Android 12 (S), and it is asked for
		// only when a Bluetooth GPS is configured.
		if (ConfigurationControleurFactory.getInstance().isGpsBluetoothUtilise()
				&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !accordee(Manifest.permission.BLUETOOTH_CONNECT)) {
			manquantes.add(Manifest.permission.BLUETOOTH_CONNECT);
		}
		return manquantes.toArray(new String[0]);
	}

	private boolean accordee(String permission) {
		return ActivityCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
	}
}
