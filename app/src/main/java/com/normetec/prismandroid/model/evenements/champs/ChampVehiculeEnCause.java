/*
 * Holds counts per vehicle kind in the map of a ValeurChampVehiculeEnCause. valueOf writes each
 * entry as "kind:count", in the map's iteration order, joined by ";". parseValeur reads that text
 * back into the map of a new value.
 */
package com.normetec.prismandroid.model.evenements.champs;

import com.normetec.prismandroid.model.evenements.valeurchamps.ValeurChamp;
import com.normetec.prismandroid.model.evenements.valeurchamps.ValeurChampVehiculeEnCause;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The vehicles involved, exported as "KIND:count" entries separated by ";", such as "VL:2;PL:1".
 */
public class ChampVehiculeEnCause extends ChampAbstrait {

	private static final long serialVersionUID = 1L;

	public ChampVehiculeEnCause(String nom) {
		super(nom);
		setValeurChamp(new ValeurChampVehiculeEnCause(nom));
	}

	@Override
	public Object getView(IComposantFactory factory) {
		return factory.createView(this);
	}

	@Override
	public List<String[]> valueOf(ValeurChamp valeur) {
		List<String[]> ret = new ArrayList<String[]>();
		List<String> nombres = new ArrayList<String>();
		for (Map.Entry<String, Integer> e : ((ValeurChampVehiculeEnCause) valeur).getNombres().entrySet()) {
			nombres.add(e.getKey() + ":" + e.getValue());
		}
		// An empty map exports no pair.
		if (!nombres.isEmpty()) {
			ret.add(valueOf(nom, String.join(";", nombres)));
		}
		return ret;
	}

	/**
	 * An entry without a whole count is skipped.
	 */
	@Override
	public ValeurChamp parseValeur(String str) {
		ValeurChampVehiculeEnCause valeur = new ValeurChampVehiculeEnCause(nom);
		if (str != null) {
			for (String entree : str.split(";")) {
				String[] parties = entree.split(":");
				try {
					// For "VL:2;XX", the entry "XX" has no parties[1] and throws
					// ArrayIndexOutOfBoundsException, and "PL:x" would throw
					// NumberFormatException. Both are RuntimeExceptions and are dropped, leaving
					// only VL=2. A kind that appears twice keeps its last count.
					valeur.getNombres().put(parties[0], Integer.parseInt(parties[1]));
				} catch (RuntimeException e) {
				}
			}
		}
		return valeur;
	}
}
