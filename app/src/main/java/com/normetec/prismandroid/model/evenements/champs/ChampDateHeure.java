package com.normetec.prismandroid.model.evenements.champs;

/**
 * A date and time field; its value is kept as text.
 */
public class ChampDateHeure extends ChampAbstrait {

	private static final long serialVersionUID = 1L;

	public ChampDateHeure(String nom) {
		super(nom);
	}

	@Override
	public Object getView(IComposantFactory factory) {
		// Resolves to the factory overload for ChampDateHeure, which builds its view.
		return factory.createView(this);
	}
}
