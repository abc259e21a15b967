/*
 * Binds a ChampSignature field to ComposantManager and adds no behaviour, so the base class
 * supplies the input view and the value handling.
 */
package com.normetec.prismandroid.vue.evenements.manager;

import android.app.Activity;

import com.normetec.prismandroid.model.evenements.champs.ChampSignature;
import com.normetec.prismandroid.vue.evenements.ChampEvenementListAdapter;

/**
 * A signature field, in a text box.
 */
public class ComposantSignatureManager extends ComposantManager {

	/**
	 * Forwards its four arguments to the base constructor.
	 */
	public ComposantSignatureManager(ChampSignature champ, Activity context, boolean lectureSeule, ChampEvenementListAdapter adapter) {
		super(champ, context, lectureSeule, adapter);
	}
}
