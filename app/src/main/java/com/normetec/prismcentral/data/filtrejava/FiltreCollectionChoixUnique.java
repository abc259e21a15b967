/*
 * Filters events by a single-choice dynamic field that may be stored either as a choice value or
 * as a yes/no value. Both branches first require the field's restrictions to hold. A choice passes
 * when its value is in the filter list, and a yes/no value passes when it equals the expected
 * boolean read from the list. Any other stored type, or a missing field, is rejected.
 */
package com.normetec.prismcentral.data.filtrejava;

import com.normetec.prismandroid.MetierCommun;
import com.normetec.prismandroid.model.evenements.Evenement;
import com.normetec.prismandroid.model.evenements.Nature;
import com.normetec.prismandroid.model.evenements.champs.Champ;
import com.normetec.prismandroid.model.evenements.champs.restrictions.Restriction;
import com.normetec.prismandroid.model.evenements.valeurchamps.ValeurChampCollectionChoixUnique;
import com.normetec.prismandroid.model.evenements.valeurchamps.ValeurChampVraiFaux;

import java.util.List;

public class FiltreCollectionChoixUnique extends FiltreJavaChampDynamique {

	public FiltreCollectionChoixUnique(Nature nature, Champ champ,
			List<String> valeur) {
		super(nature, champ, valeur);
		
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean accept(Evenement evt) {
		// getValeurChamp is called again for each test and then cast, so the stored value's type
		// decides which branch runs.
		if(getValeurChamp(champ.getNom(), evt) instanceof ValeurChampCollectionChoixUnique) {		
			ValeurChampCollectionChoixUnique v = (ValeurChampCollectionChoixUnique) getValeurChamp(champ.getNom(), evt);
			if(v != null) {
				if(champ.getRestrictions() != null) {
					// le champ a des contraintes
					for(Restriction restriction : MetierCommun.getRestrictionsValeurChamp(champ)) {
						// on retourne faux si l'une des restrictions n'est pas honorée
						if(!restriction.accept(getValeurChamp(restriction.getNomChamp(),evt))) {
							return false;
						}
					}
				}
				
				List<String> valeurs = (List<String>) valeur;
				
				if(MetierCommun.getIndiceObjetListe(valeurs, v.getValeur()) > -1) {
					return true;
				}
			}
		}else if (getValeurChamp(champ.getNom(), evt) instanceof ValeurChampVraiFaux) {
			ValeurChampVraiFaux v = (ValeurChampVraiFaux) getValeurChamp(champ.getNom(), evt);
			if(v != null) {
				if(champ.getRestrictions() != null) {
					// le champ a des contraintes
					for(Restriction restriction : MetierCommun.getRestrictionsValeurChamp(champ)) {
						// on retourne faux si l'une des restrictions n'est pas honorée
						if(!restriction.accept(getValeurChamp(restriction.getNomChamp(),evt))) {
							return false;
						}
					}
				}
				
				// Only the first list entry counts: "Oui" in any case expects true, and anything
				// else expects false. The list must not be empty, or get(0) throws. A valeur that
				// is not a List rejects the event.
				if(valeur instanceof List<?>) {
					List<?> liste = (List<?>)valeur;
					boolean b = ((String) liste.get(0)).equalsIgnoreCase("Oui");
					if(b!=v.isValeur())
						return false;
					return true;
				}
			}
		}
		return false;
	}

}
