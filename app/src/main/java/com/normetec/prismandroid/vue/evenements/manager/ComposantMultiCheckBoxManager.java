/*
 * A multi-checkbox field shown as the base text box; the ticks are typed as text, and the field's
 * parseValeur turns that text back into its value.
 */
package com.normetec.prismandroid.vue.evenements.manager;

import android.app.Activity;

import com.normetec.prismandroid.model.evenements.champs.ChampMultiCheckBox;
import com.normetec.prismandroid.vue.evenements.ChampEvenementListAdapter;

/**
 * The ticked values, separated by ";", in a text box.
 */
public class ComposantMultiCheckBoxManager extends ComposantManager {

	public ComposantMultiCheckBoxManager(ChampMultiCheckBox champ, Activity context, boolean lectureSeule, ChampEvenementListAdapter adapter) {
		super(champ, context, lectureSeule, adapter);
	}
}
