package com.normetec.prismandroid.model.evenements.valeurchamps;

/**
 * The one choice made in a list.
 */
public class ValeurChampCollectionChoixUnique extends ValeurChamp {

	private static final long serialVersionUID = 1L;

	private String valeur;

	public ValeurChampCollectionChoixUnique(String champ) {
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
