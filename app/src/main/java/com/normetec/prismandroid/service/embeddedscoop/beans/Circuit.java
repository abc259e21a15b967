/*
 * Holds a circuit of the configuration: id, name, its trace as raw bytes and the unit it belongs
 * to. Only the id has a getter.
 */
package com.normetec.prismandroid.service.embeddedscoop.beans;

/**
 * A circuit, with its trace.
 */
public class Circuit {

	private long id;
	private String nom;
	private byte[] trace;
	private Ua ua;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setNom(String nom) {
		this.nom = nom;
	}

	public void setTrace(byte[] trace) {
		this.trace = trace;
	}

	public void setUa(Ua ua) {
		this.ua = ua;
	}
}
