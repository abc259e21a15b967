package com.normetec.prismandroid.service.embeddedscoop.beans;

import java.util.List;

/**
 * An administrative unit, within its parent and with its children.
 */
public class Ua {

	private long id;
	private String nom;
	private String telephone;
	/**
	 * Parent and children are separate references. setParent does not add this unit to the
	 * parent's enfants list, so both sides must be set. The parent is null until set.
	 */
	private Ua parent;
	private List<Ua> enfants;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setNom(String nom) {
		this.nom = nom;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public Ua getParent() {
		return parent;
	}

	public void setParent(Ua parent) {
		this.parent = parent;
	}

	public List<Ua> getEnfants() {
		return enfants;
	}

	public void setEnfants(List<Ua> enfants) {
		this.enfants = enfants;
	}
}
