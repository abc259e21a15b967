package com.normetec.prismandroid.model.evenements.champs;

/**
 * A text field; its value is kept as text.
 */
public class ChampTexte extends ChampAbstrait {

	private static final long serialVersionUID = 1L;

	public ChampTexte(String nom) {
		super(nom);
	}

	@Override
	public Object getView(IComposantFactory factory) {
		// Passing this picks the text overload of the factory at compile time.
		return factory.createView(this);
	}
}
