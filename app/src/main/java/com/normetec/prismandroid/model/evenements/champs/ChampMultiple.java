package com.normetec.prismandroid.model.evenements.champs;

/**
 * A field of several values; its value is kept as text.
 */
public class ChampMultiple extends ChampAbstrait {

	private static final long serialVersionUID = 1L;

	public ChampMultiple(String nom) {
		super(nom);
	}

	@Override
	public Object getView(IComposantFactory factory) {
		// Resolves to the factory overload for ChampMultiple, which builds its view.
		return factory.createView(this);
	}
}
