package com.normetec.prismandroid.model;

import java.io.Serializable;

/**
 * A business module of the tablet, with its image when the server gives one.
 */
public class ModuleMetier implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String nom;
	/**
	 * Null when the server gives no image; the array is kept as passed, not copied.
	 */
	private byte[] image;

	public ModuleMetier(String nom) {
		this.nom = nom;
	}

	public String getNom() {
		return nom;
	}

	public byte[] getImage() {
		return image;
	}

	public void setImage(byte[] image) {
		this.image = image;
	}
}
