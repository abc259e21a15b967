package com.normetec.prismandroid.model.evenements.champs.restrictions;

import com.normetec.prismandroid.model.evenements.valeurchamps.ValeurChamp;

import java.io.Serializable;
import java.util.List;

/**
 * A condition on the value of the named field: it holds when that value is one of the given ones.
 */
public class Restriction implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String nomChamp;
	private final List<String> valeurs;

	public Restriction(String nomChamp, List<String> valeurs) {
		this.nomChamp = nomChamp;
		// The list is kept as given, so later changes by the caller change what this restriction
		// accepts.
		this.valeurs = valeurs;
	}

	public String getNomChamp() {
		return nomChamp;
	}

	/**
	 * An absent value does not hold.
	 */
	public boolean accept(ValeurChamp valeur) {
		// The value's toString is compared, so the listed strings must match how that value class
		// renders, such as "true" for a true or false value.
		return valeur != null && valeurs.contains(valeur.toString());
	}
}
