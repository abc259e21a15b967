package com.normetec.prismandroid.model.evenements.valeurchamps;

/**
 * A decimal value, counted only when it is ticked.
 */
public class ValeurChampDecimal extends ValeurChamp {

	private static final long serialVersionUID = 1L;

	private double valeur;
	/**
	 * False by default, so a new value renders empty until ticked, whatever valeur holds.
	 */
	private boolean checked;

	public ValeurChampDecimal(String champ) {
		super(champ);
	}

	public double getValeur() {
		return valeur;
	}

	public void setValeur(double valeur) {
		this.valeur = valeur;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	/**
	 * The value as its field exports it: empty when it is not ticked.
	 */
	@Override
	public String toString() {
		// A ticked 2.5 renders "2.5", and a ticked 2 renders "2.0".
		return checked ? String.valueOf(valeur) : "";
	}
}
