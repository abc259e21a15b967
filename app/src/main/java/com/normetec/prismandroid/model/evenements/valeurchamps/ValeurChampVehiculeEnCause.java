package com.normetec.prismandroid.model.evenements.valeurchamps;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The number of vehicles involved, by kind: VL, PL, TC, MOTO, VELO, TMD, PIETON_CYCLE,
 * CAMPING_CAR, DEUX_ROUES, SCOOTER, CARAVANE, TRAIN, TRAMWAY, ENGIN_AGRICOLE, ANIMAUX, AUTRES.
 */
public class ValeurChampVehiculeEnCause extends ValeurChamp {

	private static final long serialVersionUID = 1L;

	/**
	 * Insertion order is kept. The getter hands out this live map, and parsing fills it directly.
	 */
	private final Map<String, Integer> nombres = new LinkedHashMap<String, Integer>();

	public ValeurChampVehiculeEnCause(String champ) {
		super(champ);
	}

	public Map<String, Integer> getNombres() {
		return nombres;
	}

	/**
	 * A kind that was not counted has none.
	 */
	public int getNombre(String type) {
		Integer n = nombres.get(type);
		return n == null ? 0 : n;
	}

	/**
	 * Keys must match the stored text exactly, letter case included, or these getters return 0.
	 */
	public int getVl() { return getNombre("VL"); }
	public int getPl() { return getNombre("PL"); }
	/**
	 * The getter name and its key differ here: getVtc reads the "TC" entry.
	 */
	public int getVtc() { return getNombre("TC"); }
	public int getMoto() { return getNombre("MOTO"); }
	public int getVelo() { return getNombre("VELO"); }
	public int getTmd() { return getNombre("TMD"); }
	public int getPietonCycle() { return getNombre("PIETON_CYCLE"); }
	public int getCampingCar() { return getNombre("CAMPING_CAR"); }
	public int getDeuxRoues() { return getNombre("DEUX_ROUES"); }
	public int getScooter() { return getNombre("SCOOTER"); }
	public int getCaravane() { return getNombre("CARAVANE"); }
	public int getTrain() { return getNombre("TRAIN"); }
	public int getTramway() { return getNombre("TRAMWAY"); }
	public int getEnginAgricole() { return getNombre("ENGIN_AGRICOLE"); }
	public int getAnimaux() { return getNombre("ANIMAUX"); }
	public int getAutres() { return getNombre("AUTRES"); }
}
