/*
 * Replaces the base input with a check box that shows the field's boolean value and writes "true"
 * or "false" each time the user toggles it, unless read-only.
 */
package com.normetec.prismandroid.vue.evenements.manager;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import com.normetec.prismandroid.model.evenements.champs.ChampVraiFaux;
import com.normetec.prismandroid.model.evenements.valeurchamps.ValeurChampVraiFaux;
import com.normetec.prismandroid.vue.evenements.ChampEvenementListAdapter;

/**
 * A true or false field, in a check box.
 */
public class ComposantVraiFauxManager extends ComposantManager {

	public ComposantVraiFauxManager(ChampVraiFaux champ, Activity context, boolean lectureSeule, ChampEvenementListAdapter adapter) {
		super(champ, context, lectureSeule, adapter);
	}

	@Override
	protected View creerSaisie() {
		CheckBox saisie = new CheckBox(context);
		// The cast requires the field's value to be a ValeurChampVraiFaux; any other value type
		// throws ClassCastException.
		saisie.setChecked(((ValeurChampVraiFaux) champ.getValeurChamp()).isValeur());
		saisie.setEnabled(!lectureSeule);
		// The listener is attached after setChecked, so the initial state is not written back;
		// each later toggle writes String.valueOf of the new state.
		saisie.setOnCheckedChangeListener((bouton, coche) -> ecrireValeur(String.valueOf(coche)));
		return saisie;
	}
}
