package com.normetec.prismandroid.model.evenements.champs;

/**
 * A signature field; its value is kept as text.
 */
public class ChampSignature extends ChampAbstrait {

	private static final long serialVersionUID = 1L;

	public ChampSignature(String nom) {
		super(nom);
	}

	@Override
	public Object getView(IComposantFactory factory) {
		// Each field calls createView itself, so the overload for its own class is the one chosen.
		return factory.createView(this);
	}
}
