/*
 * Filters events by a text dynamic field. Once the field's restrictions pass, the event is
 * accepted when its text contains any of the filter strings, ignoring case.
 */
package com.normetec.prismcentral.data.filtrejava;

import com.normetec.prismandroid.MetierCommun;
import com.normetec.prismandroid.model.evenements.Evenement;
import com.normetec.prismandroid.model.evenements.Nature;
import com.normetec.prismandroid.model.evenements.champs.Champ;
import com.normetec.prismandroid.model.evenements.champs.restrictions.Restriction;
import com.normetec.prismandroid.model.evenements.valeurchamps.ValeurChampTexte;

import java.util.List;

public class FiltreChampTexte extends FiltreJavaChampDynamique {

	public FiltreChampTexte(Nature nature, Champ champ,  List<String> param) {
		super(nature, champ, param);
	}
	
	@Override
	public boolean accept(Evenement evt) {
		ValeurChampTexte tv = (ValeurChampTexte) getValeurChamp(champ.getNom(), evt);
		
		if(tv != null) {
			if(champ.getRestrictions() != null) {
				// le champ a des contraintes
				for(Restriction restriction : MetierCommun.getRestrictionsValeurChamp(champ)) {
					// on retourne faux si l'une des restrictions n'est pas honorée
					if(!restriction.accept(getValeurChamp(restriction.getNomChamp(),evt))) {
						return false;
					}
				}
			}
			
			@SuppressWarnings("unchecked")
			List<String> valeurs = (List<String>) valeur;
			for(String v : valeurs) {
				if(tv != null && tv.getValeur() != null && v != null && tv.getValeur().toLowerCase().contains(v.toLowerCase())) {
					return true;
				}
			}
		}	
		return false;	
	}

}
