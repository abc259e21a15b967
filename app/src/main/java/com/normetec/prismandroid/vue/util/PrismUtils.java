package com.normetec.prismandroid.vue.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.normetec.prismandroid.PrismApplication;

import java.io.File;

/**
 * Access to the application's context, its resources and its settings, which live in the default
 * SharedPreferences.
 */
public class PrismUtils {

	/**
	 * 86 400 000 ms; being a long, days * MILLIS_PAR_JOUR is computed in long and does not
	 * overflow int.
	 */
	private static final long MILLIS_PAR_JOUR = 24L * 60 * 60 * 1000;

	public static Context getPrismContext() {
		return PrismApplication.getContext();
	}

	private static SharedPreferences getPreferences() {
		return PreferenceManager.getDefaultSharedPreferences(getPrismContext());
	}

	public static String getString(String key, String defaut) {
		return getPreferences().getString(key, defaut);
	}

	public static String getString(int resId) {
		return getPrismContext().getString(resId);
	}

	public static int getInt(String key, int defaut) {
		return getPreferences().getInt(key, defaut);
	}

	public static boolean getBooleanConfig(String key, boolean defaut) {
		return getPreferences().getBoolean(key, defaut);
	}

	/**
	 * Deletes the files of the folder last modified more than the given number of days ago.
	 */
	public static void deleteOldFiles(String dir, int days) {
		File[] files = new File(dir).listFiles();
		// listFiles gives null when dir is not a folder or cannot be read, and then nothing is
		// deleted.
		if (files == null) {
			return;
		}
		// For days = 7 the limit is now minus 604 800 000 ms; days = 0 takes in every file
		// modified before now.
		long limite = System.currentTimeMillis() - days * MILLIS_PAR_JOUR;
		for (File f : files) {
			// Subfolders are skipped, not walked into.
			if (f.isFile() && f.lastModified() < limite) {
				f.delete();
			}
		}
	}

	/**
	 * Whether a salting unit drives the salting state; without one, salting is manual.
	 */
	public static boolean estSaleuseUtilisee() {
		return getBooleanConfig("mce.esh.saleuse", false);
	}
}
