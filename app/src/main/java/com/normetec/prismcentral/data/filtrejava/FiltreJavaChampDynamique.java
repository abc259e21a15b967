package com.normetec.prismcentral.data.filtrejava;

import com.normetec.prismandroid.model.evenements.Nature;
import com.normetec.prismandroid.model.evenements.champs.Champ;

/**
 * A filter on a field known by its definition, whose restrictions the filter honours.
 */
public abstract class FiltreJavaChampDynamique extends FiltreJavaChamp {

	protected Champ champ;

	public FiltreJavaChampDynamique(Nature nature, Champ champ, Object valeur) {
		// champ must be non-null, since its name is read before it is stored.
		super(nature, champ.getNom(), valeur);
		this.champ = champ;
	}

	@Override
	public String getNatureNom() {
		return n == null ? "" : n.getCode();
	}
}
