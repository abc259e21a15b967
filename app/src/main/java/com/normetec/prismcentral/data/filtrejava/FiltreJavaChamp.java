/*
 * Base for filters on one named field of an event. It holds the field name, the event nature and
 * the filter value that subclasses compare against.
 */
package com.normetec.prismcentral.data.filtrejava;

import com.normetec.prismandroid.model.evenements.Evenement;
import com.normetec.prismandroid.model.evenements.Nature;
import com.normetec.prismandroid.model.evenements.valeurchamps.ValeurChamp;

public abstract class FiltreJavaChamp implements FiltreJava {
	protected Object valeur;
	protected String nom;
	protected Nature n;
	
	/**
	 * Leaves valeur null until setValeur is called.
	 */
	public FiltreJavaChamp(Nature n,String nom) {
		this.nom = nom;
		this.n = n;
	}
	
	@Override
	public String getChampNom() {
		return nom;
	}
	public FiltreJavaChamp(Nature n, String nom, Object valeur) {
		this.nom = nom;
		this.valeur = valeur;
		this.n = n;
	}

	@Override
	public Object getValeur() {
		return valeur;
	}

	@Override
	public void setValeur(Object valeur) {
		this.valeur = valeur;
	}	

	/**
	 * Scans the event's field values in order and returns the first one whose getChamp() equals
	 * nomChamp, or null when none does.
	 */
	public ValeurChamp getValeurChamp(String nomChamp, Evenement event) {
		for(ValeurChamp v : event.getValeurNature().getValeurs()) {
			
			if(v.getChamp().equals(nomChamp)) {
				return v;
			}
		}
		return null;
	}
}
