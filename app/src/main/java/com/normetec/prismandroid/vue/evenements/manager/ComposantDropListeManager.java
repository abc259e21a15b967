/*
 * Offers no list widget: the drop-down field's first exported value sits in the base text box, and
 * the field parses typed text back into its value.
 */
package com.normetec.prismandroid.vue.evenements.manager;

import android.app.Activity;

import com.normetec.prismandroid.model.evenements.champs.ChampDropListe;
import com.normetec.prismandroid.vue.evenements.ChampEvenementListAdapter;

/**
 * A drop-down list's choice, in a text box.
 */
public class ComposantDropListeManager extends ComposantManager {

	public ComposantDropListeManager(ChampDropListe champ, Activity context, boolean lectureSeule, ChampEvenementListAdapter adapter) {
		super(champ, context, lectureSeule, adapter);
	}
}
