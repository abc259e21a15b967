/*
 * Filters events on a patrol-procedure field according to methode. With "pp-competence", the
 * competence is compared with valeur, and a leading "!" negates the test. With "pp-urgence", the
 * urgency flag is compared with valeur read as a boolean.
 */
package com.normetec.prismcentral.data.filtrejava;

import com.normetec.prismandroid.model.evenements.Evenement;
import com.normetec.prismandroid.model.evenements.Nature;
import com.normetec.prismandroid.model.evenements.valeurchamps.ValeurChamp;
import com.normetec.prismandroid.model.evenements.valeurchamps.ValeurChampPatrouilleProcedure;

public class FiltreJavaChampPatrouilleProcedure extends FiltreJavaChamp {

	private String methode;
	public FiltreJavaChampPatrouilleProcedure(Nature nature, String nom,String methode,
			String procedure) {
		super(nature, nom,procedure);
		this.methode = methode;
		System.out.println(nom+" "+procedure);
	}

	@Override
	public boolean accept(Evenement evt) {
		// complem also decides the result for an unknown methode: such a filter accepts only when
		// valeur starts with "!".
		final boolean complem = getValeur().toString().startsWith("!");
		ValeurChamp param = getValeurChamp(nom, evt);
		if(methode.equals("pp-competence")){
			if(param == null) return false;
			// For example, valeur "!X" accepts competence "Y" and rejects "X". Valeur "X" accepts
			// only competence "X", by falling through to the final true.
			if(getValeur().toString().startsWith("!")){
				
				if(!getValeur().toString().substring(1)
						.equals(((ValeurChampPatrouilleProcedure)param)
								.getCompetence())){
					return complem;
				}else{
					return false;
				}
			}else{
				if(!getValeur().toString()
						.equals(((ValeurChampPatrouilleProcedure)param)
								.getCompetence())){
					return complem;
				}
				
			}
		}else if(methode.equals("pp-urgence")){
			if(param == null) return false;
			// parseBoolean gives true only for "true" in any case, so any other valeur expects a
			// non-urgent procedure.
			if(Boolean.parseBoolean(getValeur().toString())!=
					((ValeurChampPatrouilleProcedure)param)
					.isUrgence()){
				return false;
			}
		}else{
			return complem;
		}
		return true;
	}
	
	@Override
	public String getNatureNom() {
		return n==null ? "" : n.getCode();
	}

}
