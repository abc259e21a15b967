package com.normetec.prismandroid.model.evenements.champs;

/**
 * A label shown in the form; its value is kept as text.
 */
public class ChampLabel extends ChampAbstrait {

	private static final long serialVersionUID = 1L;

	public ChampLabel(String nom) {
		super(nom);
	}

	@Override
	public Object getView(IComposantFactory factory) {
		// Resolves to the factory overload for ChampLabel, which builds its view.
		return factory.createView(this);
	}
}
