package com.normetec.prismandroid.service.embeddedscoop.beans;

import java.util.List;

/**
 * A type of vehicle, with the activities it may carry out.
 */
public class Type {

	private long id;
	private String nom;
	/**
	 * Null when the file's activitesId is JSON null. An entry is null for an unknown activity id.
	 */
	private List<Activite> activites;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setNom(String nom) {
		this.nom = nom;
	}

	public void setActivites(List<Activite> activites) {
		this.activites = activites;
	}
}
