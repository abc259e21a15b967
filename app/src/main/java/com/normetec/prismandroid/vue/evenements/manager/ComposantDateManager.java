/*
 * The same base text box as other fields, but the date-only input type asks the keyboard for
 * dates; the field's parseValeur still decides what the text means.
 */
package com.normetec.prismandroid.vue.evenements.manager;

import android.app.Activity;
import android.text.InputType;

import com.normetec.prismandroid.model.evenements.champs.ChampDate;
import com.normetec.prismandroid.vue.evenements.ChampEvenementListAdapter;

/**
 * A date field.
 */
public class ComposantDateManager extends ComposantManager {

	public ComposantDateManager(ChampDate champ, Activity context, boolean lectureSeule, ChampEvenementListAdapter adapter) {
		super(champ, context, lectureSeule, adapter);
	}

	@Override
	protected int getTypeSaisie() {
		return InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE;
	}
}
