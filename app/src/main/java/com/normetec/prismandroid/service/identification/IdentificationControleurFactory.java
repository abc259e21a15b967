/*
 * Holds one IdentificationControleur, created when the class loads. Every getInstance call returns
 * that same object, so its state is shared across the application.
 */
package com.normetec.prismandroid.service.identification;

/**
 * Gives the application's one identification controller.
 */
public class IdentificationControleurFactory {

	private static final IdentificationControleur INSTANCE = new IdentificationControleur();

	public static IdentificationControleur getInstance() {
		return INSTANCE;
	}
}
