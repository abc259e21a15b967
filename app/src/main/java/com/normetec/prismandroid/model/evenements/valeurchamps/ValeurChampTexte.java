/*
 * Holds a field value as a string; toString() goes through String.valueOf, so an unset value
 * prints as "null" rather than throwing.
 */
package com.normetec.prismandroid.model.evenements.valeurchamps;

/**
 * A value kept as text.
 */
public class ValeurChampTexte extends ValeurChamp {

	private static final long serialVersionUID = 1L;

	private String valeur;

	public ValeurChampTexte(String champ) {
		super(champ);
	}

	public String getValeur() {
		return valeur;
	}

	public void setValeur(String valeur) {
		this.valeur = valeur;
	}

	@Override
	public String toString() {
		return String.valueOf(valeur);
	}
}
