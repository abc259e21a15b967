package com.normetec.prismandroid.model.evenements.champs;

/**
 * The photos of an event; its value is kept as text.
 */
public class ChampImages extends ChampAbstrait {

	private static final long serialVersionUID = 1L;

	public ChampImages(String nom) {
		super(nom);
	}

	@Override
	public Object getView(IComposantFactory factory) {
		// Resolves to the factory overload for ChampImages, which builds its view.
		return factory.createView(this);
	}
}
