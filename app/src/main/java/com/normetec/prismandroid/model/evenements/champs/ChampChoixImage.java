package com.normetec.prismandroid.model.evenements.champs;

/**
 * A choice among images, stored as "ar|dp"; its value is kept as text.
 */
public class ChampChoixImage extends ChampAbstrait {

	private static final long serialVersionUID = 1L;

	public ChampChoixImage(String nom) {
		super(nom);
	}

	@Override
	public Object getView(IComposantFactory factory) {
		// Resolves to the factory overload for ChampChoixImage, which builds its view.
		return factory.createView(this);
	}
}
