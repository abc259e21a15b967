package com.normetec.prismandroid.model.evenements.champs;

/**
 * The documents attached to an event; its value is kept as text.
 */
public class ChampDocuments extends ChampAbstrait {

	private static final long serialVersionUID = 1L;

	public ChampDocuments(String nom) {
		super(nom);
	}

	@Override
	public Object getView(IComposantFactory factory) {
		// Resolves to the factory overload for ChampDocuments, which builds its view.
		return factory.createView(this);
	}
}
