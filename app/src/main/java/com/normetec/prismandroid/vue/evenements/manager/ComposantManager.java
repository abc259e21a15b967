package com.normetec.prismandroid.vue.evenements.manager;

import android.app.Activity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normetec.prismandroid.model.evenements.champs.Champ;
import com.normetec.prismandroid.vue.evenements.ChampEvenementListAdapter;

import java.util.List;

/**
 * The view of one field of the form: its name as title, then its value in a text box, editable
 * unless read-only. Edits are written back into the field's value through its own parseValeur.
 * The kinds that call for another widget override creerSaisie.
 */
public abstract class ComposantManager {

	protected final Champ champ;
	protected final Activity context;
	protected final boolean lectureSeule;
	protected final ChampEvenementListAdapter adapter;
	private View vue;
	private TextView titre;

	public ComposantManager(Champ champ, Activity context, boolean lectureSeule, ChampEvenementListAdapter adapter) {
		this.champ = champ;
		this.context = context;
		this.lectureSeule = lectureSeule;
		this.adapter = adapter;
	}

	public View getView() {
		// Built once and cached, so creerTitre and creerSaisie run once per manager and later
		// calls return the same view.
		if (vue == null) {
			LinearLayout ligne = new LinearLayout(context);
			ligne.setOrientation(LinearLayout.VERTICAL);
			// titre is only set here, which is why getTitre builds the view before reading it.
			titre = creerTitre();
			if (titre != null) {
				ligne.addView(titre);
			}
			ligne.addView(creerSaisie());
			vue = ligne;
		}
		return vue;
	}

	/**
	 * The title view, or null where the kind has none.
	 */
	public TextView getTitre() {
		getView();
		return titre;
	}

	protected TextView creerTitre() {
		TextView t = new TextView(context);
		t.setText(champ.getNom());
		return t;
	}

	protected View creerSaisie() {
		EditText saisie = new EditText(context);
		saisie.setInputType(getTypeSaisie());
		// The text is set before the watcher is added, so filling the box does not write the value
		// back.
		saisie.setText(getTexteValeur());
		// A disabled box takes no typing, so on a read-only field the watcher never fires.
		saisie.setEnabled(!lectureSeule);
		saisie.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Every change rewrites the field's value; there is no separate save step.
				ecrireValeur(s.toString());
			}
		});
		return saisie;
	}

	protected int getTypeSaisie() {
		return InputType.TYPE_CLASS_TEXT;
	}

	/**
	 * The value as the field exports it, empty when it exports none.
	 */
	protected String getTexteValeur() {
		List<String[]> export = champ.valueOf(champ.getValeurChamp());
		// Only the first exported pair is shown, by its second element: an export of [["a", "12"]]
		// shows "12".
		return export.isEmpty() ? "" : export.get(0)[1];
	}

	protected void ecrireValeur(String texte) {
		// The text is parsed by the field itself, so each field kind decides how it reads the
		// typed text.
		champ.setValeurChamp(champ.parseValeur(texte));
	}
}
