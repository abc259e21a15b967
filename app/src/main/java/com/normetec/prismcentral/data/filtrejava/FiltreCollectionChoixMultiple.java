/*
 * Filters events by a multi-checkbox dynamic field. An event passes when the field's restrictions
 * hold and at least one of its checked values appears in the filter list.
 */
package com.normetec.prismcentral.data.filtrejava;

import com.normetec.prismandroid.MetierCommun;
import com.normetec.prismandroid.model.evenements.Evenement;
import com.normetec.prismandroid.model.evenements.Nature;
import com.normetec.prismandroid.model.evenements.champs.Champ;
import com.normetec.prismandroid.model.evenements.champs.restrictions.Restriction;
import com.normetec.prismandroid.model.evenements.valeurchamps.ValeurChampMultiCheckBox;

import java.util.List;

public class FiltreCollectionChoixMultiple extends FiltreJavaChampDynamique {

	public FiltreCollectionChoixMultiple(Nature nature, Champ champ,
			List<String> param) {
		super(nature, champ, param);
		
	}

	@Override
	public boolean accept(Evenement evt) {
		ValeurChampMultiCheckBox valeurCombo = (ValeurChampMultiCheckBox) getValeurChamp(champ.getNom(), evt);
		if(valeurCombo != null) {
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
			List<String> valeursChampBd = (List<String>)valeur;
			// With no selection recorded the event is rejected, just as when none of the checked
			// values is in the list.
			if(valeurCombo.getValeursSelectionnee() != null) {
				for(String s : valeurCombo.getValeursSelectionnee()) {
					if(MetierCommun.getIndiceObjetListe(valeursChampBd, s) > -1) {
						// on a trouvé la valeur -->vrai
						return true;
					}
				}
			} 
		}
		return false;
	}
}
