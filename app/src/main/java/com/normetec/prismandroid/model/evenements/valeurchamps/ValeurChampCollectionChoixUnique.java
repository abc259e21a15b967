package com.normetec.prismandroid.model.evenements.valeurchamps;

/**
 * The one choice made in a list, kept as its text.
 */
public class ValeurChampCollectionChoixUnique extends ValeurChampTexte {

	private static final long serialVersionUID = 1L;

	/**
	 * Adds nothing to text, so it stores and renders exactly like a text value.
	 */
	public ValeurChampCollectionChoixUnique(String champ) {
		super(champ);
	}
}
