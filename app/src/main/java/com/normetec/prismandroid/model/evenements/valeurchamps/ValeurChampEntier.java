/*
 * Holds an int that starts at 0; toString gives its decimal text, which Restriction.accept
 * compares with its allowed values.
 */
package com.normetec.prismandroid.model.evenements.valeurchamps;

/**
 * An integer value.
 */
public class ValeurChampEntier extends ValeurChamp {

	private static final long serialVersionUID = 1L;

	private int valeur;

	public ValeurChampEntier(String champ) {
		super(champ);
	}

	public int getValeur() {
		return valeur;
	}

	public void setValeur(int valeur) {
		this.valeur = valeur;
	}

	@Override
	public String toString() {
		return String.valueOf(valeur);
	}
}
