package com.normetec.prismandroid;

import com.normetec.prismandroid.model.evenements.Evenement;
import com.normetec.prismandroid.model.evenements.Nature;
import com.normetec.prismandroid.model.evenements.Situation;
import com.normetec.prismandroid.model.evenements.champs.Champ;
import com.normetec.prismandroid.model.evenements.champs.restrictions.Restriction;
import com.normetec.prismandroid.model.evenements.valeurchamps.ValeurChamp;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Business rules shared by the tablet and the central.
 */
public class MetierCommun {

	/**
	 * The field's restrictions, an empty list when it has none.
	 */
	public static List<Restriction> getRestrictionsValeurChamp(Champ champ) {
		List<Restriction> restrictions = champ.getRestrictions();
		// Callers can loop over the result without a null check; a non-null list is the field's
		// own list, not a copy.
		return restrictions == null ? Collections.<Restriction>emptyList() : restrictions;
	}

	/**
	 * The index of the value in the list, or -1 when it is not there.
	 */
	public static int getIndiceObjetListe(List<String> liste, String valeur) {
		// A null list answers -1, as a missing value does; indexOf compares with equals, so the
		// first equal entry wins.
		return liste == null ? -1 : liste.indexOf(valeur);
	}

	/**
	 * The first value of the named field, or null.
	 */
	public static ValeurChamp getValeurChamp(List<ValeurChamp> valeurs, String nomChamp) {
		// valeurs must not be null; when several values match the name, the first one in the list
		// is returned.
		for (ValeurChamp v : valeurs) {
			if (v.getChamp().equals(nomChamp)) {
				return v;
			}
		}
		return null;
	}

	/**
	 * A situation is DDP when one of its events is of a DDP nature, looked up by its code.
	 */
	public static boolean estDDP(Situation situation, Map<String, Nature> natures) {
		// Missing events or natures mean not DDP rather than an error.
		if (situation.getEvenements() == null || natures == null) {
			return false;
		}
		for (Evenement evt : situation.getEvenements()) {
			// Every event needs a nature value; a code absent from the map is skipped, not counted
			// as DDP.
			Nature nature = natures.get(evt.getValeurNature().getCodeNature());
			if (nature != null && nature.isDdp()) {
				return true;
			}
		}
		return false;
	}
}
