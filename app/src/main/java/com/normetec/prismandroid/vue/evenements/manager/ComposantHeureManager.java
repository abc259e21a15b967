/*
 * A time field in the base text box; the time variation of the date-time input type only shapes
 * the keyboard, and the field parses the text.
 */
package com.normetec.prismandroid.vue.evenements.manager;

import android.app.Activity;
import android.text.InputType;

import com.normetec.prismandroid.model.evenements.champs.ChampHeure;
import com.normetec.prismandroid.vue.evenements.ChampEvenementListAdapter;

/**
 * A time field.
 */
public class ComposantHeureManager extends ComposantManager {

	public ComposantHeureManager(ChampHeure champ, Activity context, boolean lectureSeule, ChampEvenementListAdapter adapter) {
		super(champ, context, lectureSeule, adapter);
	}

	@Override
	protected int getTypeSaisie() {
		return InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_TIME;
	}
}
