/*
 * Plain holder for one agent of the tablet configuration: names, unit, profile, three separate
 * admin flags and a password. Every field is written through its setter, but only the id can be
 * read back here. Each admin flag is stored on its own, with no check between them.
 */
package com.normetec.prismandroid.service.embeddedscoop.beans;

/**
 * An agent who may use the tablet.
 */
public class Agent {

	private long id;
	private String nom;
	private String prenom;
	private Ua ua;
	private Profil profil;
	private boolean adminTablette;
	private boolean adminUA;
	private boolean superAdmin;
	private String motDePasse;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setNom(String nom) {
		this.nom = nom;
	}

	public void setPrenom(String prenom) {
		this.prenom = prenom;
	}

	public void setUa(Ua ua) {
		this.ua = ua;
	}

	public void setProfil(Profil profil) {
		this.profil = profil;
	}

	public void setAdminTablette(boolean adminTablette) {
		this.adminTablette = adminTablette;
	}

	public void setAdminUA(boolean adminUA) {
		this.adminUA = adminUA;
	}

	public void setSuperAdmin(boolean superAdmin) {
		this.superAdmin = superAdmin;
	}

	public void setMotDePasse(String motDePasse) {
		this.motDePasse = motDePasse;
	}
}
