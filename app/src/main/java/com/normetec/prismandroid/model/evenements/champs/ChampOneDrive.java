package com.normetec.prismandroid.model.evenements.champs;

/**
 * A OneDrive folder, stored as "driveId|folderId"; its value is kept as text.
 */
public class ChampOneDrive extends ChampAbstrait {

	private static final long serialVersionUID = 1L;

	public ChampOneDrive(String nom) {
		super(nom);
	}

	@Override
	public Object getView(IComposantFactory factory) {
		// Resolves to the factory overload for ChampOneDrive, which builds its view.
		return factory.createView(this);
	}
}
