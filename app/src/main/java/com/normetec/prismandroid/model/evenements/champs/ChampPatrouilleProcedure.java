/*
 * Holds a ValeurChampPatrouilleProcedure and converts it to and from the text
 * "competence;urgence".
 */
package com.normetec.prismandroid.model.evenements.champs;

import com.normetec.prismandroid.model.evenements.valeurchamps.ValeurChamp;
import com.normetec.prismandroid.model.evenements.valeurchamps.ValeurChampPatrouilleProcedure;

import java.util.ArrayList;
import java.util.List;

/**
 * A patrol's procedure, exported as "competence;urgence".
 */
public class ChampPatrouilleProcedure extends ChampAbstrait {

	private static final long serialVersionUID = 1L;

	public ChampPatrouilleProcedure(String nom) {
		super(nom);
		setValeurChamp(new ValeurChampPatrouilleProcedure(nom));
	}

	@Override
	public Object getView(IComposantFactory factory) {
		return factory.createView(this);
	}

	@Override
	public List<String[]> valueOf(ValeurChamp valeur) {
		List<String[]> ret = new ArrayList<String[]>();
		ValeurChampPatrouilleProcedure procedure = (ValeurChampPatrouilleProcedure) valeur;
		// Without a competence nothing is exported, even when urgence is true.
		if (procedure.getCompetence() != null) {
			ret.add(valueOf(nom, procedure.getCompetence() + ";" + procedure.isUrgence()));
		}
		return ret;
	}

	@Override
	public ValeurChamp parseValeur(String str) {
		ValeurChampPatrouilleProcedure valeur = new ValeurChampPatrouilleProcedure(nom);
		if (str != null && !str.isEmpty()) {
			// For "C1;true", competence is C1 and urgence is true. "C1" alone leaves urgence false
			// because of the length check. Any second part other than "true", in any case, also
			// gives false.
			String[] parties = str.split(";");
			valeur.setCompetence(parties[0]);
			valeur.setUrgence(parties.length > 1 && Boolean.parseBoolean(parties[1]));
		}
		return valeur;
	}
}
