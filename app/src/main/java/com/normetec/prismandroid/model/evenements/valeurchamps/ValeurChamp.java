package com.normetec.prismandroid.model.evenements.valeurchamps;

import java.io.Serializable;

/**
 * The value of one field of an event, known by the field's name.
 */
public abstract class ValeurChamp implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Fixed at construction; it ties the value back to the field of the same name.
	 */
	private final String champ;

	public ValeurChamp(String champ) {
		this.champ = champ;
	}

	public String getChamp() {
		return champ;
	}
}
