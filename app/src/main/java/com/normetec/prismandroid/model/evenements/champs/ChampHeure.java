package com.normetec.prismandroid.model.evenements.champs;

/**
 * A time field; its value is kept as text.
 */
public class ChampHeure extends ChampAbstrait {

	private static final long serialVersionUID = 1L;

	public ChampHeure(String nom) {
		super(nom);
	}

	@Override
	public Object getView(IComposantFactory factory) {
		// Resolves to the factory overload for ChampHeure, which builds its view.
		return factory.createView(this);
	}
}
