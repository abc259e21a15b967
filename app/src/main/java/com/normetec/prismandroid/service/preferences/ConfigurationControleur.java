package com.normetec.prismandroid.service.preferences;

import com.normetec.prismandroid.vue.util.PrismUtils;

import java.io.File;

/**
 * The tablet's configuration, read from the settings each time it is asked for.
 */
public class ConfigurationControleur {

	public String getZoneRoutiere() {
		return PrismUtils.getString("mce.config.zoneroutiere", "");
	}

	public boolean isDemoGpsMode() {
		return PrismUtils.getBooleanConfig("mce.config.gps.demo", false);
	}

	public boolean isEmbeddedScoopActive() {
		return PrismUtils.getBooleanConfig("mce.config.embeddedscoop", false);
	}

	public boolean isGpsBluetoothUtilise() {
		return PrismUtils.getBooleanConfig("mce.config.gps.bluetooth", false);
	}

	public String getGpsBtAdress() {
		return PrismUtils.getString("mce.config.gps.bluetooth.adresse", "");
	}

	/**
	 * The storage folder, ending with a separator; by default a folder of the application's own.
	 */
	public String getCheminRepertoireStockage() {
		// The default path is built on every call, even when the setting exists, so the
		// application context must already be available.
		String chemin = PrismUtils.getString("mce.config.repertoire.stockage",
				new File(PrismUtils.getPrismContext().getFilesDir(), "prism").getAbsolutePath());
		// A setting of /data/x becomes /data/x/, so callers can append file names directly.
		return chemin.endsWith(File.separator) ? chemin : chemin + File.separator;
	}
}
