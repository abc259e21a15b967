/*
 * Binds a ChampRadioBouton field to ComposantManager without overriding anything, so the base
 * class builds its input view and writes its value.
 */
package com.normetec.prismandroid.vue.evenements.manager;

import android.app.Activity;

import com.normetec.prismandroid.model.evenements.champs.ChampRadioBouton;
import com.normetec.prismandroid.vue.evenements.ChampEvenementListAdapter;

/**
 * A radio buttons field's choice, in a text box.
 */
public class ComposantRadioBoutonManager extends ComposantManager {

	/**
	 * Only forwards its arguments to the base constructor.
	 */
	public ComposantRadioBoutonManager(ChampRadioBouton champ, Activity context, boolean lectureSeule, ChampEvenementListAdapter adapter) {
		super(champ, context, lectureSeule, adapter);
	}
}
