package com.normetec.prismandroid.model.evenements.champs;

/**
 * Radio buttons: one choice among the field's values, as in a drop-down list.
 */
public class ChampRadioBouton extends ChampDropListe {

	private static final long serialVersionUID = 1L;

	public ChampRadioBouton(String nom) {
		super(nom);
	}

	@Override
	public Object getView(IComposantFactory factory) {
		// Overridden so the factory gets the radio-button overload and not the drop-down one
		// inherited from ChampDropListe.
		return factory.createView(this);
	}
}
