package com.normetec.prismandroid.model.evenements.champs;

/**
 * A location field, filled from the GPS capture; its value is kept as text.
 */
public class ChampLocalisation extends ChampAbstrait {

	private static final long serialVersionUID = 1L;

	public ChampLocalisation(String nom) {
		super(nom);
	}

	@Override
	public Object getView(IComposantFactory factory) {
		// Resolves to the factory overload for ChampLocalisation, which builds its view.
		return factory.createView(this);
	}
}
