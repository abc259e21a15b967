/*
 * Filters situations on whether they count as DDP. A situation counts either through
 * MetierCommun.estDDP over the given natures or through an event whose "ddp-ddp" choice equals
 * valeurOui. The accept flag chooses whether the situations that count or those that do not count
 * pass.
 */
package com.normetec.prismcentral.data.filtrejava;

import com.normetec.prismandroid.MetierCommun;
import com.normetec.prismandroid.model.evenements.Evenement;
import com.normetec.prismandroid.model.evenements.Nature;
import com.normetec.prismandroid.model.evenements.Situation;
import com.normetec.prismandroid.model.evenements.valeurchamps.ValeurChamp;
import com.normetec.prismandroid.model.evenements.valeurchamps.ValeurChampCollectionChoixUnique;

import java.util.Map;

public class FiltreJavaSituationDDP implements FiltreJavaSituation {

	private Map<String, Nature> natures;
	private boolean accept;
	private String valeurOui;

	public FiltreJavaSituationDDP(Map<String, Nature> natures, boolean accept, String valeurOui) {
		this.natures = natures;
		this.accept = accept;
		this.valeurOui = valeurOui;
	}

	@Override
	public boolean accept(Situation situation) {
		// With accept false the result is inverted, so the filter keeps the situations that do not
		// count as DDP.
		return acceptInterne(situation) == accept;
	}

	public boolean acceptInterne(Situation situation) {
		if(MetierCommun.estDDP(situation, natures))
			return true;
		// Without valeurOui, only estDDP can make a situation count.
		if(valeurOui == null)
			return false;
		// on recherche si ddp est a oui
		if(situation.getEvenements() != null && situation.getEvenements().size() != 0) {
			// The first event holding a single-choice "ddp-ddp" value decides. An event that
			// throws while being read is skipped and the scan goes on. No events, or none with
			// that value, gives false.
			for(Evenement evt : situation.getEvenements()) {
				try {
					ValeurChamp valeur = MetierCommun.getValeurChamp(evt.getValeurNature().getValeurs(), "ddp-ddp");
					if(valeur != null && valeur instanceof ValeurChampCollectionChoixUnique) {
						return valeurOui.equals(((ValeurChampCollectionChoixUnique)valeur).getValeur());
					}
				}catch(Exception e) {
					
				}
			}
		}
		return false;
	}


}
