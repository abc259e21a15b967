/*
 * Wraps one event's nature values; MetierCommun.estDDP reads the nature code from here to find out
 * whether a situation is DDP.
 */
package com.normetec.prismandroid.model.evenements;

import java.io.Serializable;

/**
 * An event, with its nature's values.
 */
public class Evenement implements Serializable {

	private static final long serialVersionUID = 1L;

	private final ValeurNature valeurNature;

	public Evenement(ValeurNature valeurNature) {
		this.valeurNature = valeurNature;
	}

	public ValeurNature getValeurNature() {
		return valeurNature;
	}
}
