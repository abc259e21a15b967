/*
 * Replaces the base text box with minus and plus buttons around a value label, with a tick box in
 * front when the field asks for one. Each press takes the field's current value, steps it, clamps
 * it to the bounds, rounds it and stores it back into the field, then redraws the label.
 */
package com.normetec.prismandroid.vue.evenements.manager;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normetec.prismandroid.model.evenements.champs.ChampDecimal;
import com.normetec.prismandroid.vue.evenements.ChampEvenementListAdapter;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * A decimal field: − and + move its value by the field's step within its bounds, shown with its
 * number of decimals. With a tick box, the box says whether the value is given; without one, a
 * value that the crew sets is given.
 */
public class ComposantDecimalManager extends ComposantManager {

	private final ChampDecimal champDecimal;

	public ComposantDecimalManager(ChampDecimal champ, Activity context, boolean lectureSeule, ChampEvenementListAdapter adapter) {
		super(champ, context, lectureSeule, adapter);
		this.champDecimal = champ;
	}

	@Override
	protected View creerSaisie() {
		LinearLayout saisie = new LinearLayout(context);
		if (champDecimal.isCheckbox()) {
			CheckBox donnee = new CheckBox(context);
			donnee.setChecked(champDecimal.isChecked());
			donnee.setEnabled(!lectureSeule);
			donnee.setOnCheckedChangeListener((bouton, coche) -> champDecimal.setChecked(coche));
			saisie.addView(donnee);
		}
		TextView valeur = new TextView(context);
		afficher(valeur);
		saisie.addView(bouton("−", -1, valeur));
		saisie.addView(valeur);
		saisie.addView(bouton("+", 1, valeur));
		return saisie;
	}

	private Button bouton(String libelle, final int sens, final TextView valeur) {
		Button bouton = new Button(context);
		bouton.setText(libelle);
		bouton.setEnabled(!lectureSeule);
		bouton.setOnClickListener(v -> {
			// Example with value 1.5, step 0.5, bounds 0 to 2 and 1 decimal: + gives 2.0, a second
			// + stays at 2.0 after clamping, and − then gives 1.5.
			double suivante = champDecimal.getValeur() + sens * champDecimal.getPas();
			// Rounding after clamping keeps floating-point noise such as 0.30000000000000004 out
			// of the stored value; with HALF_UP, 2.25 at one decimal becomes 2.3.
			champDecimal.setValeur(arrondi(Math.max(champDecimal.getValeurMin(), Math.min(champDecimal.getValeurMax(), suivante))).doubleValue());
			// Without a tick box, changing the value is what marks it as given.
			if (!champDecimal.isCheckbox()) {
				champDecimal.setChecked(true);
			}
			afficher(valeur);
		});
		return bouton;
	}

	private void afficher(TextView valeur) {
		valeur.setText(arrondi(champDecimal.getValeur()).toPlainString());
	}

	/**
	 * BigDecimal.valueOf starts from the double's shortest decimal text, so 0.1 is rounded as 0.1
	 * rather than as its binary expansion.
	 */
	private BigDecimal arrondi(double valeur) {
		return BigDecimal.valueOf(valeur).setScale(champDecimal.getNbDecimal(), RoundingMode.HALF_UP);
	}
}
