/*
 * Keeps an integer value: the constructor swaps in a ValeurChampEntier, and valueOf and
 * parseValeur convert between it and decimal text.
 */
package com.normetec.prismandroid.model.evenements.champs;

import com.normetec.prismandroid.model.evenements.valeurchamps.ValeurChamp;
import com.normetec.prismandroid.model.evenements.valeurchamps.ValeurChampEntier;

import java.util.ArrayList;
import java.util.List;

/**
 * An integer field.
 */
public class ChampEntier extends ChampAbstrait {

	private static final long serialVersionUID = 1L;

	public ChampEntier(String nom) {
		super(nom);
		setValeurChamp(new ValeurChampEntier(nom));
	}

	@Override
	public Object getView(IComposantFactory factory) {
		return factory.createView(this);
	}

	@Override
	public List<String[]> valueOf(ValeurChamp valeur) {
		List<String[]> ret = new ArrayList<String[]>();
		// Always exports one pair, even for 0, unlike text fields, which skip an empty value.
		ret.add(valueOf(nom, String.valueOf(((ValeurChampEntier) valeur).getValeur())));
		return ret;
	}

	/**
	 * Text that is no integer gives 0.
	 */
	@Override
	public ValeurChamp parseValeur(String str) {
		ValeurChampEntier valeur = new ValeurChampEntier(nom);
		try {
			// "12" gives 12, while null, "" or "1.5" fall to the catch.
			valeur.setValeur(Integer.parseInt(str));
		} catch (NumberFormatException nfe) {
			valeur.setValeur(0);
		}
		return valeur;
	}
}
