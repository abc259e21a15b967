package com.normetec.prismandroid.vue.evenements.manager;

import android.app.Activity;
import android.text.InputType;

import com.normetec.prismandroid.model.evenements.champs.ChampDecimal;
import com.normetec.prismandroid.vue.evenements.ChampEvenementListAdapter;

/**
 * A decimal field, in a number box; an empty box leaves it unticked.
 */
public class ComposantDecimalManager extends ComposantManager {

	public ComposantDecimalManager(ChampDecimal champ, Activity context, boolean lectureSeule, ChampEvenementListAdapter adapter) {
		super(champ, context, lectureSeule, adapter);
	}

	@Override
	protected int getTypeSaisie() {
		return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL;
	}
}
