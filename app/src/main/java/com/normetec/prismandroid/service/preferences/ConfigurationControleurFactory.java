/*
 * Hands every caller the same ConfigurationControleur, built once when this class is first
 * initialized.
 */
package com.normetec.prismandroid.service.preferences;

/**
 * Gives the application's one configuration.
 */
public class ConfigurationControleurFactory {

	private static final ConfigurationControleur INSTANCE = new ConfigurationControleur();

	public static ConfigurationControleur getInstance() {
		return INSTANCE;
	}
}
