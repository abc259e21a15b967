/*
 * Holds one fleet vehicle from the configuration: its identity (registration, fleet code, brand),
 * its type, unit and activities, its dimensions and GNSS antenna offsets, and the
 * messagerieBusCAN, install, ubr and activerAutoDENM settings. Every field is set through a
 * setter, and only the id can be read back.
 */
package com.normetec.prismandroid.service.embeddedscoop.beans;

import java.util.List;

/**
 * A vehicle of the fleet.
 */
public class Vehicule {

	/**
	 * This id keys TabletConfiguration's vehicules map. Utic refers to a vehicle by the same value
	 * through vehiculeId.
	 */
	private long id;
	private String immatriculation;
	private String codeParc;
	private String marque;
	private String messagerieBusCAN;
	private int install;
	/**
	 * The vehicle's own activity list, set as a whole. It is kept apart from the list that its
	 * Type carries.
	 */
	private List<Activite> activites;
	private Type type;
	private int longueur;
	private int largeur;
	private int longueurFLR;
	/**
	 * Antenna offsets on three axes, stored as given with no unit or range check.
	 */
	private int gnssAntennaOffsetX;
	private int gnssAntennaOffsetY;
	private int gnssAntennaOffsetZ;
	private int mitigationOffset;
	private Ua ua;
	private String ubr;
	private boolean activerAutoDENM;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setImmatriculation(String immatriculation) {
		this.immatriculation = immatriculation;
	}

	public void setCodeParc(String codeParc) {
		this.codeParc = codeParc;
	}

	public void setMarque(String marque) {
		this.marque = marque;
	}

	public void setMessagerieBusCAN(String messagerieBusCAN) {
		this.messagerieBusCAN = messagerieBusCAN;
	}

	public void setInstall(int install) {
		this.install = install;
	}

	public void setActivites(List<Activite> activites) {
		this.activites = activites;
	}

	public void setType(Type type) {
		this.type = type;
	}

	public void setLongueur(int longueur) {
		this.longueur = longueur;
	}

	public void setLargeur(int largeur) {
		this.largeur = largeur;
	}

	public void setLongueurFLR(int longueurFLR) {
		this.longueurFLR = longueurFLR;
	}

	public void setGnssAntennaOffsetX(int gnssAntennaOffsetX) {
		this.gnssAntennaOffsetX = gnssAntennaOffsetX;
	}

	public void setGnssAntennaOffsetY(int gnssAntennaOffsetY) {
		this.gnssAntennaOffsetY = gnssAntennaOffsetY;
	}

	public void setGnssAntennaOffsetZ(int gnssAntennaOffsetZ) {
		this.gnssAntennaOffsetZ = gnssAntennaOffsetZ;
	}

	public void setMitigationOffset(int mitigationOffset) {
		this.mitigationOffset = mitigationOffset;
	}

	public void setUa(Ua ua) {
		this.ua = ua;
	}

	public void setUbr(String ubr) {
		this.ubr = ubr;
	}

	public void setActiverAutoDENM(boolean activerAutoDENM) {
		this.activerAutoDENM = activerAutoDENM;
	}
}
