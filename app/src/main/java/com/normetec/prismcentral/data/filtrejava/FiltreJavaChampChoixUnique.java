/*
 * Matches events whose single-choice field, named nom, equals the configured option string
 * exactly, case included.
 */
package com.normetec.prismcentral.data.filtrejava;

import com.normetec.prismandroid.model.evenements.Evenement;
import com.normetec.prismandroid.model.evenements.Nature;
import com.normetec.prismandroid.model.evenements.valeurchamps.ValeurChamp;
import com.normetec.prismandroid.model.evenements.valeurchamps.ValeurChampCollectionChoixUnique;

public class FiltreJavaChampChoixUnique extends FiltreJavaChamp {

	public FiltreJavaChampChoixUnique(Nature nature, String nom,
			String warnOption) {
		super(nature, nom,warnOption);
		System.out.println(nom+" "+warnOption);
	}

	@Override
	public boolean accept(Evenement evt) {
		// Only the first value carrying this field name decides, and a missing field rejects the
		// event. A value that is not a ValeurChampCollectionChoixUnique throws ClassCastException.
		for(ValeurChamp v : evt.getValeurNature().getValeurs()) {
			
			if(!v.getChamp().equals(this.getChampNom())){
				continue;
			}
			
			if(getValeur().equals(((ValeurChampCollectionChoixUnique)v).getValeur())) {
				return true;
			}else{
				return false;
			}
		}
		
		return false;
		
	}

	@Override
	public String getNatureNom() {
		return n==null ? "" : n.getCode();
	}

}
