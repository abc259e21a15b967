/*
 * Pairs a nature code with the values of its fields. The value list is final and starts empty, so
 * callers fill it through getValeurs. MetierCommun.getValeurChamp finds a value in it by field
 * name.
 */
package com.normetec.prismandroid.model.evenements;

import com.normetec.prismandroid.model.evenements.valeurchamps.ValeurChamp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An event's nature, by its code, with the values of its fields.
 */
public class ValeurNature implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String codeNature;
	private final List<ValeurChamp> valeurs = new ArrayList<ValeurChamp>();

	public ValeurNature(String codeNature) {
		this.codeNature = codeNature;
	}

	public String getCodeNature() {
		return codeNature;
	}

	public List<ValeurChamp> getValeurs() {
		return valeurs;
	}
}
