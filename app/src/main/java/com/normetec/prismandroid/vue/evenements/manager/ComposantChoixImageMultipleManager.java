/*
 * Shows a multiple image-choice field with no special widget: the base title, plus an editable
 * text box holding the field's first exported value.
 */
package com.normetec.prismandroid.vue.evenements.manager;

import android.app.Activity;

import com.normetec.prismandroid.model.evenements.champs.ChampChoixImageMultiple;
import com.normetec.prismandroid.vue.evenements.ChampEvenementListAdapter;

/**
 * Several image choices, in a text box.
 */
public class ComposantChoixImageMultipleManager extends ComposantManager {

	public ComposantChoixImageMultipleManager(ChampChoixImageMultiple champ, Activity context, boolean lectureSeule, ChampEvenementListAdapter adapter) {
		super(champ, context, lectureSeule, adapter);
	}
}
