package com.neogls.scooptablette.beans;

/**
 * One pause reason offered by the embedded scoop: its id in the list, its code, its name and the
 * label shown to the agent.
 */
public class PrismPause {

	private final int id;
	private final String code;
	private final String nom;
	private final String label;

	/**
	 * All four values are fixed here; with no setters, a pause never changes once built.
	 */
	public PrismPause(int id, String code, String nom, String label) {
		this.id = id;
		this.code = code;
		this.nom = nom;
		this.label = label;
	}

	public int getId() {
		return id;
	}

	public String getCode() {
		return code;
	}

	public String getNom() {
		return nom;
	}

	public String getLabel() {
		return label;
	}
}
