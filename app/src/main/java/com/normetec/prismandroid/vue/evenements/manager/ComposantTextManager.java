/*
 * Binds a ChampTexte field to ComposantManager with no overrides, so the base class supplies both
 * the input view and the value writing.
 */
package com.normetec.prismandroid.vue.evenements.manager;

import android.app.Activity;

import com.normetec.prismandroid.model.evenements.champs.ChampTexte;
import com.normetec.prismandroid.vue.evenements.ChampEvenementListAdapter;

/**
 * A text field.
 */
public class ComposantTextManager extends ComposantManager {

	/**
	 * Passes its arguments straight to the base constructor.
	 */
	public ComposantTextManager(ChampTexte champ, Activity context, boolean lectureSeule, ChampEvenementListAdapter adapter) {
		super(champ, context, lectureSeule, adapter);
	}
}
