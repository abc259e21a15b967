/*
 * Keeps a boolean in a ValeurChampVraiFaux, exported as "true" or "false" and always as one pair.
 */
package com.normetec.prismandroid.model.evenements.champs;

import com.normetec.prismandroid.model.evenements.valeurchamps.ValeurChamp;
import com.normetec.prismandroid.model.evenements.valeurchamps.ValeurChampVraiFaux;

import java.util.ArrayList;
import java.util.List;

/**
 * A true or false field.
 */
public class ChampVraiFaux extends ChampAbstrait {

	private static final long serialVersionUID = 1L;

	public ChampVraiFaux(String nom) {
		super(nom);
		setValeurChamp(new ValeurChampVraiFaux(nom));
	}

	@Override
	public Object getView(IComposantFactory factory) {
		return factory.createView(this);
	}

	@Override
	public List<String[]> valueOf(ValeurChamp valeur) {
		List<String[]> ret = new ArrayList<String[]>();
		ret.add(valueOf(nom, String.valueOf(((ValeurChampVraiFaux) valeur).isValeur())));
		return ret;
	}

	@Override
	public ValeurChamp parseValeur(String str) {
		ValeurChampVraiFaux valeur = new ValeurChampVraiFaux(nom);
		// Only "true", in any case, reads as true; null, "" or "yes" give false, so parsing
		// valueOf's output gives back the same value.
		valeur.setValeur(Boolean.parseBoolean(str));
		return valeur;
	}
}
