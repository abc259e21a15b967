package com.normetec.prismandroid.model.evenements.champs;

/**
 * An alternating traffic field; its value is kept as text.
 */
public class ChampAlternat extends ChampAbstrait {

	private static final long serialVersionUID = 1L;

	public ChampAlternat(String nom) {
		super(nom);
	}

	@Override
	public Object getView(IComposantFactory factory) {
		// Resolves to the factory overload for ChampAlternat, which builds its view.
		return factory.createView(this);
	}
}
