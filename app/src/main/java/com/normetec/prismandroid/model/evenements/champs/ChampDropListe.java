/*
 * A drop-down list keeps its choice as a ValeurChampCollectionChoixUnique, which is a text value,
 * so the inherited valueOf cast holds and exports it as text. parseValeur is overridden only so
 * that values read back keep that subclass.
 */
package com.normetec.prismandroid.model.evenements.champs;

import com.normetec.prismandroid.model.evenements.valeurchamps.ValeurChamp;
import com.normetec.prismandroid.model.evenements.valeurchamps.ValeurChampCollectionChoixUnique;

/**
 * A drop-down list: one choice among the field's values, exported as text.
 */
public class ChampDropListe extends ChampAbstrait {

	private static final long serialVersionUID = 1L;

	public ChampDropListe(String nom) {
		super(nom);
		setValeurChamp(new ValeurChampCollectionChoixUnique(nom));
	}

	@Override
	public Object getView(IComposantFactory factory) {
		return factory.createView(this);
	}

	@Override
	public ValeurChamp parseValeur(String str) {
		ValeurChampCollectionChoixUnique valeur = new ValeurChampCollectionChoixUnique(nom);
		valeur.setValeur(str);
		return valeur;
	}
}
