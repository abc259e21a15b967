package com.normetec.prismandroid.model.evenements.champs;

/**
 * A date field; its value is kept as text.
 */
public class ChampDate extends ChampAbstrait {

	private static final long serialVersionUID = 1L;

	public ChampDate(String nom) {
		super(nom);
	}

	@Override
	public Object getView(IComposantFactory factory) {
		// Resolves to the factory overload for ChampDate, which builds its view.
		return factory.createView(this);
	}
}
