/*
 * An integer field in the base text box; its input type asks for digits with an optional minus
 * sign, and the field itself parses what is typed.
 */
package com.normetec.prismandroid.vue.evenements.manager;

import android.app.Activity;
import android.text.InputType;

import com.normetec.prismandroid.model.evenements.champs.ChampEntier;
import com.normetec.prismandroid.vue.evenements.ChampEvenementListAdapter;

/**
 * An integer field, in a number box.
 */
public class ComposantEntierManager extends ComposantManager {

	public ComposantEntierManager(ChampEntier champ, Activity context, boolean lectureSeule, ChampEvenementListAdapter adapter) {
		super(champ, context, lectureSeule, adapter);
	}

	@Override
	protected int getTypeSaisie() {
		return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED;
	}
}
