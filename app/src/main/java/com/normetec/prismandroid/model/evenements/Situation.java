/*
 * Holds a situation's events in a list that starts empty; the setter can replace it with null,
 * which MetierCommun.estDDP treats as not DDP.
 */
package com.normetec.prismandroid.model.evenements;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A situation on the road, made of events.
 */
public class Situation implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<Evenement> evenements = new ArrayList<Evenement>();

	public List<Evenement> getEvenements() {
		return evenements;
	}

	public void setEvenements(List<Evenement> evenements) {
		this.evenements = evenements;
	}
}
