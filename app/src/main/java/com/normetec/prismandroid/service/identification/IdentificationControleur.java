package com.normetec.prismandroid.service.identification;

import java.util.Map;

/**
 * Holds what identification with the server hands the tablet.
 */
public class IdentificationControleur {

	private String profil;
	private byte[] logo;
	/**
	 * Null until set. The setter keeps the map it is given, so later changes to that map show
	 * here.
	 */
	private Map<String, Map<String, byte[]>> choixImageImage;

	/**
	 * The profile of the agent identified on the tablet.
	 */
	public String getProfil() {
		return profil;
	}

	public void setProfil(String profil) {
		this.profil = profil;
	}

	/**
	 * The territory's logo, or null when the server gave none.
	 */
	public byte[] getLogo() {
		return logo;
	}

	public void setLogo(byte[] logo) {
		this.logo = logo;
	}

	/**
	 * The choice images: ar, then dp, to the image's bytes.
	 */
	public Map<String, Map<String, byte[]>> getChoixImageImage() {
		return choixImageImage;
	}

	public void setChoixImageImage(Map<String, Map<String, byte[]>> choixImageImage) {
		this.choixImageImage = choixImageImage;
	}
}
