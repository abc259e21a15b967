/*
 * Holds the whole tablet configuration. Each section is a map keyed by id, except emissions and
 * receptions, which are keyed by refId. Vehicles are also indexed by ssid, and the class keeps
 * free-form parameters and a last modification time. The getters return the live maps, so code
 * that fills them writes straight into this object.
 */
package com.normetec.prismandroid.service.embeddedscoop.config;

import com.normetec.prismandroid.service.embeddedscoop.beans.Activite;
import com.normetec.prismandroid.service.embeddedscoop.beans.Agent;
import com.normetec.prismandroid.service.embeddedscoop.beans.Circuit;
import com.normetec.prismandroid.service.embeddedscoop.beans.Poi;
import com.normetec.prismandroid.service.embeddedscoop.beans.Profil;
import com.normetec.prismandroid.service.embeddedscoop.beans.Tablette;
import com.normetec.prismandroid.service.embeddedscoop.beans.Type;
import com.normetec.prismandroid.service.embeddedscoop.beans.Ua;
import com.normetec.prismandroid.service.embeddedscoop.beans.UcRx;
import com.normetec.prismandroid.service.embeddedscoop.beans.UcTx;
import com.normetec.prismandroid.service.embeddedscoop.beans.Vehicule;

import java.util.HashMap;
import java.util.Map;

/**
 * The tablet configuration given by the scoop server, each section by id (emissions and receptions
 * by refId, vehicles also by the ssid of their on-board unit).
 */
public class TabletConfiguration {

	private final Map<String, UcTx> ucTx = new HashMap<String, UcTx>();
	private final Map<Long, Activite> activites = new HashMap<Long, Activite>();
	private final Map<Long, Type> types = new HashMap<Long, Type>();
	private final Map<Long, Ua> uas = new HashMap<Long, Ua>();
	private final Map<Long, Vehicule> vehicules = new HashMap<Long, Vehicule>();
	private final Map<Long, Profil> profils = new HashMap<Long, Profil>();
	private final Map<Long, Agent> agents = new HashMap<Long, Agent>();
	private final Map<Long, Tablette> tablettes = new HashMap<Long, Tablette>();
	private final Map<String, UcRx> ucRx = new HashMap<String, UcRx>();
	private final Map<Long, Circuit> circuits = new HashMap<Long, Circuit>();
	/**
	 * Indexes vehicles by the ssid of their on-board unit, apart from the id-keyed vehicules map.
	 */
	private final Map<String, Vehicule> ssidVehicules = new HashMap<String, Vehicule>();
	private final Map<Long, Poi> pois = new HashMap<Long, Poi>();
	/**
	 * Package-visible, like lastModification, so code in this package can fill it directly.
	 * Outside the package it is read only through getParamString.
	 */
	final Map<String, String> params = new HashMap<String, String>();
	long lastModification;
	/** The largest notice time among the receptions. */
	private int tPreavisMax;

	public Map<String, UcTx> getUcTx() {
		return ucTx;
	}

	public Map<Long, Activite> getActivites() {
		return activites;
	}

	public Map<Long, Type> getTypes() {
		return types;
	}

	public Map<Long, Ua> getUas() {
		return uas;
	}

	public Map<Long, Vehicule> getVehicules() {
		return vehicules;
	}

	public Map<Long, Profil> getProfils() {
		return profils;
	}

	public Map<Long, Agent> getAgents() {
		return agents;
	}

	public Map<Long, Tablette> getTablettes() {
		return tablettes;
	}

	public Map<String, UcRx> getUcRx() {
		return ucRx;
	}

	public Map<Long, Circuit> getCircuits() {
		return circuits;
	}

	public Map<String, Vehicule> getSsidVehicules() {
		return ssidVehicules;
	}

	public Map<Long, Poi> getPois() {
		return pois;
	}

	public int getTPreavisMax() {
		return tPreavisMax;
	}

	/**
	 * Stored as given. Nothing here computes it from ucRx, so it stays 0 until this setter is
	 * called.
	 */
	public void setTPreavisMax(int tPreavisMax) {
		this.tPreavisMax = tPreavisMax;
	}

	/**
	 * Gives null when the name is absent.
	 */
	public String getParamString(String nom) {
		return params.get(nom);
	}

	public String getParamString(String nom, String defaut) {
		// A missing name, or one mapped to null, gives defaut: getParamString("x", "5") with no
		// "x" returns "5".
		String valeur = params.get(nom);
		return valeur == null ? defaut : valeur;
	}
}
