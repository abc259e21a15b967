/*
 * A date-and-time field drawn as the base text box with only the input type changed; the field
 * still parses whatever text is typed.
 */
package com.normetec.prismandroid.vue.evenements.manager;

import android.app.Activity;
import android.text.InputType;

import com.normetec.prismandroid.model.evenements.champs.ChampDateHeure;
import com.normetec.prismandroid.vue.evenements.ChampEvenementListAdapter;

/**
 * A date and time field.
 */
public class ComposantDateHeureManager extends ComposantManager {

	public ComposantDateHeureManager(ChampDateHeure champ, Activity context, boolean lectureSeule, ChampEvenementListAdapter adapter) {
		super(champ, context, lectureSeule, adapter);
	}

	@Override
	protected int getTypeSaisie() {
		return InputType.TYPE_CLASS_DATETIME;
	}
}
