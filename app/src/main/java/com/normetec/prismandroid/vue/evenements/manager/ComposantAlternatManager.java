/*
 * Shows an alternating-traffic field with the unchanged ComposantManager behavior: the field's
 * name as title and its exported value in an editable text box.
 */
package com.normetec.prismandroid.vue.evenements.manager;

import android.app.Activity;

import com.normetec.prismandroid.model.evenements.champs.ChampAlternat;
import com.normetec.prismandroid.vue.evenements.ChampEvenementListAdapter;

/**
 * An alternating traffic field, in a text box.
 */
public class ComposantAlternatManager extends ComposantManager {

	public ComposantAlternatManager(ChampAlternat champ, Activity context, boolean lectureSeule, ChampEvenementListAdapter adapter) {
		super(champ, context, lectureSeule, adapter);
	}
}
