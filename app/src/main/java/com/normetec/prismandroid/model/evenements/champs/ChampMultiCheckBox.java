/*
 * Stores the ticked choices in a ValeurChampMultiCheckBox. valueOf joins them with SEPARATEUR into
 * a single pair, and parseValeur splits that text back into a new list.
 */
package com.normetec.prismandroid.model.evenements.champs;

import com.normetec.prismandroid.model.evenements.valeurchamps.ValeurChamp;
import com.normetec.prismandroid.model.evenements.valeurchamps.ValeurChampMultiCheckBox;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Check boxes: the ticked values are exported together, separated by ";".
 */
public class ChampMultiCheckBox extends ChampAbstrait {

	private static final long serialVersionUID = 1L;
	private static final String SEPARATEUR = ";";

	public ChampMultiCheckBox(String nom) {
		super(nom);
		setValeurChamp(new ValeurChampMultiCheckBox(nom));
	}

	@Override
	public Object getView(IComposantFactory factory) {
		return factory.createView(this);
	}

	@Override
	public List<String[]> valueOf(ValeurChamp valeur) {
		List<String[]> ret = new ArrayList<String[]>();
		List<String> selection = ((ValeurChampMultiCheckBox) valeur).getValeursSelectionnee();
		// When nothing is ticked, no pair is exported, so a missing or empty stored text parses
		// back to an empty selection.
		if (!selection.isEmpty()) {
			ret.add(valueOf(nom, String.join(SEPARATEUR, selection)));
		}
		return ret;
	}

	@Override
	public ValeurChamp parseValeur(String str) {
		ValeurChampMultiCheckBox valeur = new ValeurChampMultiCheckBox(nom);
		if (str != null && !str.isEmpty()) {
			// Splitting "A;B" gives [A, B]; copying into an ArrayList keeps the list growable,
			// which the fixed-size Arrays.asList result alone would not.
			valeur.setValeursSelectionnee(new ArrayList<String>(Arrays.asList(str.split(SEPARATEUR))));
		}
		return valeur;
	}
}
