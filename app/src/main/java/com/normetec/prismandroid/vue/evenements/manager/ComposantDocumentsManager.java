/*
 * A documents field shown with the inherited default: the field's name as title and its first
 * exported value in an editable text box.
 */
package com.normetec.prismandroid.vue.evenements.manager;

import android.app.Activity;

import com.normetec.prismandroid.model.evenements.champs.ChampDocuments;
import com.normetec.prismandroid.vue.evenements.ChampEvenementListAdapter;

/**
 * The documents of an event, in a text box.
 */
public class ComposantDocumentsManager extends ComposantManager {

	public ComposantDocumentsManager(ChampDocuments champ, Activity context, boolean lectureSeule, ChampEvenementListAdapter adapter) {
		super(champ, context, lectureSeule, adapter);
	}
}
