/*
 * Binds a ChampMultiple field to ComposantManager and overrides nothing, so the input view and
 * every value write come from the base class.
 */
package com.normetec.prismandroid.vue.evenements.manager;

import android.app.Activity;

import com.normetec.prismandroid.model.evenements.champs.ChampMultiple;
import com.normetec.prismandroid.vue.evenements.ChampEvenementListAdapter;

/**
 * A field of several values, in a text box.
 */
public class ComposantMultipleManager extends ComposantManager {

	/**
	 * Passes the field, activity, read-only flag and list adapter to the base class unchanged.
	 */
	public ComposantMultipleManager(ChampMultiple champ, Activity context, boolean lectureSeule, ChampEvenementListAdapter adapter) {
		super(champ, context, lectureSeule, adapter);
	}
}
