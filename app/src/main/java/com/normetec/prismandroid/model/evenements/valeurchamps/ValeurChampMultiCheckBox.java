/*
 * Holds the ticked choices in a list that starts empty. The getter returns that same list, so
 * callers can tick a choice by adding to it, and ChampMultiCheckBox.valueOf reads the list from
 * there.
 */
package com.normetec.prismandroid.model.evenements.valeurchamps;

import java.util.ArrayList;
import java.util.List;

/**
 * The values ticked among a field's choices.
 */
public class ValeurChampMultiCheckBox extends ValeurChamp {

	private static final long serialVersionUID = 1L;

	private List<String> valeursSelectionnee = new ArrayList<String>();

	public ValeurChampMultiCheckBox(String champ) {
		super(champ);
	}

	public List<String> getValeursSelectionnee() {
		return valeursSelectionnee;
	}

	public void setValeursSelectionnee(List<String> valeursSelectionnee) {
		this.valeursSelectionnee = valeursSelectionnee;
	}
}
