/*
 * Builds one RessourcesControleur on the first getInstance call and returns that same object to
 * every later caller.
 */
package com.normetec.prismandroid.service.ressources;

import android.graphics.Bitmap;

/**
 * Gives the application's one resources controller.
 */
public class RessourcesControleurFactory {

	private static IRessourcesControleur<Bitmap> instance;

	/**
	 * Synchronized so that concurrent first calls build only one controller.
	 */
	public static synchronized IRessourcesControleur<Bitmap> getInstance() {
		if (instance == null) {
			instance = new RessourcesControleur();
		}
		return instance;
	}
}
