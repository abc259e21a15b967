package com.normetec.prismcentral.data.filtrejava;

import com.normetec.prismandroid.model.evenements.Evenement;

/**
 * A filter of events on one field of a nature.
 */
public interface FiltreJava {

	boolean accept(Evenement evenement);

	String getChampNom();

	/**
	 * Typed Object; each filter decides what it holds, such as the Integer threshold of
	 * FiltreChampEntier.
	 */
	Object getValeur();

	void setValeur(Object valeur);

	/**
	 * The code of the filtered nature, empty when the filter has none.
	 */
	String getNatureNom();
}
