package com.normetec.prismandroid.model.evenements.champs;

import com.normetec.prismandroid.model.evenements.valeurchamps.ValeurChamp;
import com.normetec.prismandroid.model.evenements.valeurchamps.ValeurChampCollectionChoixUnique;

import java.util.ArrayList;
import java.util.List;

/**
 * Radio buttons: one choice among the field's values.
 */
public class ChampRadioBouton extends ChampAbstrait {

	private static final long serialVersionUID = 1L;

	public ChampRadioBouton(String nom) {
		super(nom);
		setValeurChamp(new ValeurChampCollectionChoixUnique(nom));
	}

	@Override
	public Object getView(IComposantFactory factory) {
		return factory.createView(this);
	}

	@Override
	public List<String[]> valueOf(ValeurChamp valeur) {
		List<String[]> ret = new ArrayList<String[]>();
		String choix = ((ValeurChampCollectionChoixUnique) valeur).getValeur();
		if (choix != null) {
			ret.add(valueOf(nom, choix));
		}
		return ret;
	}

	@Override
	public ValeurChamp parseValeur(String str) {
		ValeurChampCollectionChoixUnique valeur = new ValeurChampCollectionChoixUnique(nom);
		valeur.setValeur(str);
		return valeur;
	}
}
