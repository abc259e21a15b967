/*
 * Holds a field value as a boolean, false until set; toString() gives "true" or "false" through
 * String.valueOf.
 */
package com.normetec.prismandroid.model.evenements.valeurchamps;

/**
 * A true or false value.
 */
public class ValeurChampVraiFaux extends ValeurChamp {

	private static final long serialVersionUID = 1L;

	private boolean valeur;

	public ValeurChampVraiFaux(String champ) {
		super(champ);
	}

	public boolean isValeur() {
		return valeur;
	}

	public void setValeur(boolean valeur) {
		this.valeur = valeur;
	}

	@Override
	public String toString() {
		return String.valueOf(valeur);
	}
}
