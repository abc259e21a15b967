package com.normetec.prismandroid.model.evenements.champs;

/**
 * Several choices among images; its value is kept as text.
 */
public class ChampChoixImageMultiple extends ChampAbstrait {

	private static final long serialVersionUID = 1L;

	public ChampChoixImageMultiple(String nom) {
		super(nom);
	}

	@Override
	public Object getView(IComposantFactory factory) {
		// Resolves to the factory overload for ChampChoixImageMultiple, which builds its view.
		return factory.createView(this);
	}
}
