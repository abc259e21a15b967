/*
 * Matches events whose boolean field, named nom, equals the configured flag.
 */
package com.normetec.prismcentral.data.filtrejava;

import com.normetec.prismandroid.model.evenements.Evenement;
import com.normetec.prismandroid.model.evenements.Nature;
import com.normetec.prismandroid.model.evenements.valeurchamps.ValeurChamp;
import com.normetec.prismandroid.model.evenements.valeurchamps.ValeurChampVraiFaux;

public class FiltreJavaChampVraiFaux extends FiltreJavaChamp {

	public FiltreJavaChampVraiFaux(Nature nature, String nom,
			boolean warnOption) {
		// The flag is boxed to a Boolean in valeur, so accept compares it with equals against the
		// boxed field value.
		super(nature, nom,warnOption);
		System.out.println(nom+" "+warnOption);
	}

	@Override
	public boolean accept(Evenement evt) {
		// The first value carrying this field name decides, and a missing field rejects the event.
		// A value of another type throws ClassCastException.
		for(ValeurChamp v : evt.getValeurNature().getValeurs()) {
			
			if(!v.getChamp().equals(this.getChampNom())){
				continue;
			}
			
			if(getValeur().equals(((ValeurChampVraiFaux)v).isValeur())) {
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
