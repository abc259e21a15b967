/*
 * Event photos shown with the base behavior: the field's title, and its first exported value in a
 * text box that can be edited unless read-only.
 */
package com.normetec.prismandroid.vue.evenements.manager;

import android.app.Activity;

import com.normetec.prismandroid.model.evenements.champs.ChampImages;
import com.normetec.prismandroid.vue.evenements.ChampEvenementListAdapter;

/**
 * The photos of an event, in a text box.
 */
public class ComposantImagesManager extends ComposantManager {

	public ComposantImagesManager(ChampImages champ, Activity context, boolean lectureSeule, ChampEvenementListAdapter adapter) {
		super(champ, context, lectureSeule, adapter);
	}
}
