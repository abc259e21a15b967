package com.normetec.prismandroid.model.evenements;

/**
 * A nature, or a shortcut to one, shown with its image.
 */
public interface NatureOuRaccourci {

	/**
	 * Identifies the nature or shortcut; for Nature it is the code.
	 */
	String getUniqueId();

	byte[] getImage();
}
