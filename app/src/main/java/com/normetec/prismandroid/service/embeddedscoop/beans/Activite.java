package com.normetec.prismandroid.service.embeddedscoop.beans;

import android.graphics.drawable.Drawable;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * An activity of the crews, with the emissions it offers (by order), the receptions it shows and
 * its circuits.
 */
public class Activite {

	/**
	 * The refIds of the emissions that the tablet may trigger.
	 */
	public static final Set<String> REFID_ALLOWED = Collections.unmodifiableSet(new HashSet<String>(
			Arrays.asList("TRAVAUX", "VEHICULE_LENT", "SALAGE", "DENEIGEMENT")));

	private long id;
	private String nom;
	private boolean hasAuthentification;
	private Drawable logo;
	/**
	 * Each pair holds the order from usageEmission and the emission. The emission is null when the
	 * refid matched none. Pairs are kept in file order, not sorted.
	 */
	private final List<Pair<Integer, UcTx>> emissions = new ArrayList<Pair<Integer, UcTx>>();
	/**
	 * Filled by LoadConfiguration from each reception's activitesId. One refId may appear twice if
	 * the file repeats it.
	 */
	private final List<UcRx> receptions = new ArrayList<UcRx>();
	private final List<Circuit> circuits = new ArrayList<Circuit>();

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setNom(String nom) {
		this.nom = nom;
	}

	public void setHasAuthentification(boolean hasAuthentification) {
		this.hasAuthentification = hasAuthentification;
	}

	public Drawable getLogo() {
		return logo;
	}

	public void setLogo(Drawable logo) {
		this.logo = logo;
	}

	/**
	 * Returns the live list, not a copy. The loader adds to it directly.
	 */
	public List<Pair<Integer, UcTx>> getEmissions() {
		return emissions;
	}

	public List<UcRx> getReceptions() {
		return receptions;
	}

	public List<Circuit> getCircuits() {
		return circuits;
	}
}
