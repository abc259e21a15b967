/*
 * Binds a ChampPatrouilleProcedure field to ComposantManager with no overrides; display and value
 * writing are all inherited from the base class.
 */
package com.normetec.prismandroid.vue.evenements.manager;

import android.app.Activity;

import com.normetec.prismandroid.model.evenements.champs.ChampPatrouilleProcedure;
import com.normetec.prismandroid.vue.evenements.ChampEvenementListAdapter;

/**
 * A patrol's procedure, as "competence;urgence", in a text box.
 */
public class ComposantPatrouilleProcedureManager extends ComposantManager {

	/**
	 * Forwards every argument to the base constructor and keeps no state of its own.
	 */
	public ComposantPatrouilleProcedureManager(ChampPatrouilleProcedure champ, Activity context, boolean lectureSeule, ChampEvenementListAdapter adapter) {
		super(champ, context, lectureSeule, adapter);
	}
}
