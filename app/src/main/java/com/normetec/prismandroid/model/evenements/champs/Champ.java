package com.normetec.prismandroid.model.evenements.champs;

import com.normetec.prismandroid.model.evenements.champs.restrictions.Restriction;
import com.normetec.prismandroid.model.evenements.valeurchamps.ValeurChamp;

import java.util.List;

/**
 * A field of an event's nature, as the filters and the form see it.
 */
public interface Champ {

	String getNom();

	/**
	 * The conditions on other fields' values under which this field counts; null when it has none.
	 */
	List<Restriction> getRestrictions();

	/**
	 * The profiles that may change the field; none listed means all.
	 */
	List<String> getProfilsModification();

	/**
	 * Each field passes itself, so the factory's overload for its class decides the view.
	 */
	Object getView(IComposantFactory factory);

	/**
	 * Never null for the fields shown here: the constructors always set a value.
	 */
	ValeurChamp getValeurChamp();

	void setValeurChamp(ValeurChamp valeur);

	/**
	 * The (name, value) pairs that export the value.
	 */
	List<String[]> valueOf(ValeurChamp valeur);

	/**
	 * Reads a value from its stored text, as valueOf writes it.
	 */
	ValeurChamp parseValeur(String str);
}
