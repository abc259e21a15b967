/*
 * A row with no title and no edit box: creerTitre returns null so getView adds no title, and
 * creerSaisie shows the field's name as plain text instead.
 */
package com.normetec.prismandroid.vue.evenements.manager;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.normetec.prismandroid.model.evenements.champs.ChampLabel;
import com.normetec.prismandroid.vue.evenements.ChampEvenementListAdapter;

/**
 * A label: its name, with no title and nothing to edit.
 */
public class ComposantLabelManager extends ComposantManager {

	public ComposantLabelManager(ChampLabel champ, Activity context, boolean lectureSeule, ChampEvenementListAdapter adapter) {
		super(champ, context, lectureSeule, adapter);
	}

	@Override
	protected TextView creerTitre() {
		// Null makes getView skip the title row and makes getTitre return null.
		return null;
	}

	@Override
	protected View creerSaisie() {
		TextView label = new TextView(context);
		label.setText(champ.getNom());
		return label;
	}
}
