/*
 * Binds a ChampVehiculeEnCause field to ComposantManager without overriding anything; the base
 * class supplies the input view and writes the value.
 */
package com.normetec.prismandroid.vue.evenements.manager;

import android.app.Activity;

import com.normetec.prismandroid.model.evenements.champs.ChampVehiculeEnCause;
import com.normetec.prismandroid.vue.evenements.ChampEvenementListAdapter;

/**
 * The vehicles involved, as "KIND:count" entries, in a text box.
 */
public class ComposantVehiculeEnCauseManager extends ComposantManager {

	/**
	 * Only forwards its arguments to the base constructor.
	 */
	public ComposantVehiculeEnCauseManager(ChampVehiculeEnCause champ, Activity context, boolean lectureSeule, ChampEvenementListAdapter adapter) {
		super(champ, context, lectureSeule, adapter);
	}
}
