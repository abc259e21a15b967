/*
 * Filters events by the counts of vehicles involved. The filter holds a minimum count for each
 * vehicle category, and an event passes only when its vehicle field meets every minimum. The
 * minimums arrive as "KEY:count" strings and are kept in a HashMap stored in valeur; getValeurList
 * turns them back into strings.
 */
package com.normetec.prismcentral.data.filtrejava;

import com.normetec.prismandroid.model.evenements.Evenement;
import com.normetec.prismandroid.model.evenements.Nature;
import com.normetec.prismandroid.model.evenements.champs.Champ;
import com.normetec.prismandroid.model.evenements.valeurchamps.ValeurChampVehiculeEnCause;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FiltreJavaChampVehiculeEnCause extends FiltreJavaChampDynamique {

	
	/**
	 * Each entry is split on ":" into a key and an int. An entry without a colon throws
	 * ArrayIndexOutOfBoundsException, a non-numeric count throws NumberFormatException, and a null
	 * list throws NullPointerException. A repeated key keeps its last count.
	 */
	public FiltreJavaChampVehiculeEnCause(Nature nature, Champ champ, List<String> valeur) {
		super(nature, champ, new HashMap<String, Integer>());
		for(String k : valeur) {
			String[] parties = k.split(":");
			((HashMap<String,Integer>)this.valeur).put(parties[0], Integer.parseInt(parties[1]));
		}
	}

	@Override
	public boolean accept(Evenement evt) {
		ValeurChampVehiculeEnCause valeurVehiculeEnCause = 
				(ValeurChampVehiculeEnCause) getValeurChamp(champ.getNom(), evt);
		
		// Events without this field are rejected even when the map is empty. When the field is
		// present, an empty map accepts the event.
		if(valeurVehiculeEnCause == null) {
			return false;
		}else {
			boolean acceptee = true;
			// The minimums combine with AND, and the loop stops at the first shortfall. For
			// example, {VL:2, PL:1} rejects vl 3 and pl 0 because 0 < 1, and accepts vl 2 and pl 1
			// because each bound is inclusive.
			for(String k : ((HashMap<String,Integer>)this.valeur).keySet()){
				if(k.equals("VL")) {
					if(valeurVehiculeEnCause.getVl() < 
							((HashMap<String,Integer>)this.valeur).get(k)) {
						acceptee = false;
						break;
					}
				}else if(k.equals("PL")) {
					if(valeurVehiculeEnCause.getPl() < 
							((HashMap<String,Integer>)this.valeur).get(k)) {
						acceptee = false;
						break;
					}
				}else if(k.equals("TC")) {
					if(valeurVehiculeEnCause.getVtc() < 
							((HashMap<String,Integer>)this.valeur).get(k)) {
						acceptee = false;
						break;
					}
				}else if(k.equals("MOTO")) {
					if(valeurVehiculeEnCause.getMoto() < 
							((HashMap<String,Integer>)this.valeur).get(k)) {
						acceptee = false;
						break;
					}
				}else if(k.equals("VELO")) {
					if(valeurVehiculeEnCause.getVelo() < 
							((HashMap<String,Integer>)this.valeur).get(k)) {
						acceptee = false;
						break;
					}
				}else if(k.equals("TMD")) {
					if(valeurVehiculeEnCause.getTmd() < 
					((HashMap<String,Integer>)this.valeur).get(k)) {
						acceptee = false;
						break;
					}
				}else if(k.equals("PIETON_CYCLE")) {
					if(valeurVehiculeEnCause.getPietonCycle() < 
					((HashMap<String,Integer>)this.valeur).get(k)) {
						acceptee = false;
						break;
					}
				}else if(k.equals("CAMPING_CAR")) {
					if(valeurVehiculeEnCause.getCampingCar() < 
					((HashMap<String,Integer>)this.valeur).get(k)) {
						acceptee = false;
						break;
					}
				}else if(k.equals("DEUX_ROUES")) {
					if(valeurVehiculeEnCause.getDeuxRoues() < 
					((HashMap<String,Integer>)this.valeur).get(k)) {
						acceptee = false;
						break;
					}
				}else if(k.equals("SCOOTER")) {
					if(valeurVehiculeEnCause.getScooter() < 
					((HashMap<String,Integer>)this.valeur).get(k)) {
						acceptee = false;
						break;
					}
				}else if(k.equals("CARAVANE")) {
					if(valeurVehiculeEnCause.getCaravane() < 
					((HashMap<String,Integer>)this.valeur).get(k)) {
						acceptee = false;
						break;
					}
				}else if(k.equals("TRAIN")) {
					if(valeurVehiculeEnCause.getTrain() < 
					((HashMap<String,Integer>)this.valeur).get(k)) {
						acceptee = false;
						break;
					}
				}else if(k.equals("TRAMWAY")) {
					if(valeurVehiculeEnCause.getTramway() < 
					((HashMap<String,Integer>)this.valeur).get(k)) {
						acceptee = false;
						break;
					}
				}else if(k.equals("ENGIN_AGRICOLE")) {
					if(valeurVehiculeEnCause.getEnginAgricole() < 
					((HashMap<String,Integer>)this.valeur).get(k)) {
						acceptee = false;
						break;
					}
				}else if(k.equals("ANIMAUX")) {
					if(valeurVehiculeEnCause.getAnimaux() < 
					((HashMap<String,Integer>)this.valeur).get(k)) {
						acceptee = false;
						break;
					}
				}else if(k.equals("AUTRES")) {
					if(valeurVehiculeEnCause.getAutres() < 
					((HashMap<String,Integer>)this.valeur).get(k)) {
						acceptee = false;
						break;
					}
				}else {
					System.out.println("FiltreJavaChampVehiculeEnCause key : "+k+" non gérée");
				}
			}
			return acceptee;
			
		}
		
	}
	
	/**
	 * Rebuilds the "KEY:count" strings in HashMap iteration order, which need not match the order
	 * given to the constructor. A repeated key appears once.
	 */
	public List<String> getValeurList() {
		List<String> listeResultat = new ArrayList<String>();
		for(String k : ((HashMap<String,Integer>)this.valeur).keySet()){
			listeResultat.add(k+":"+((HashMap<String,Integer>)this.valeur).get(k));
		}
		return listeResultat;
	}

}
