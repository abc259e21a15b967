package com.normetec.prismandroid.model.evenements.champs;

/**
 * A layer box, filled from the GPS capture; its value is kept as text.
 */
public class ChampCoucheBox extends ChampAbstrait {

	private static final long serialVersionUID = 1L;

	public ChampCoucheBox(String nom) {
		super(nom);
	}

	@Override
	public Object getView(IComposantFactory factory) {
		// Resolves to the factory overload for ChampCoucheBox, which builds its view.
		return factory.createView(this);
	}
}
