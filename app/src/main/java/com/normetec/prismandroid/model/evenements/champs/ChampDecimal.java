/*
 * Describes a numeric form field whose current value and checked flag live in a
 * ValeurChampDecimal, alongside a minimum, a maximum, a step and a decimal count. Views are built
 * by handing this field to a component factory. parseValeur turns a string into a new value that
 * is checked only if the string parses. valueOf emits a name/value pair only for checked values,
 * so an unparsable string produces no output. setPas derives nbDecimal from the scale of the step.
 */
package com.normetec.prismandroid.model.evenements.champs;

import com.normetec.prismandroid.model.evenements.valeurchamps.ValeurChamp;
import com.normetec.prismandroid.model.evenements.valeurchamps.ValeurChampDecimal;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ChampDecimal extends ChampAbstrait {

	private static final long serialVersionUID = 692630123514755339L;
	/**
	 * Replaced wholesale by setValeurChamp, which needs a ValeurChampDecimal or throws
	 * ClassCastException.
	 */
	private ValeurChampDecimal valeur;

	private double valeurMin;
	private double valeurMax;
	private double pas;
	/**
	 * Starts at 1 and is changed only by setPas.
	 */
	private int nbDecimal = 1;
	private boolean checkbox;

	/**
	 * Bounds default to 0 and 50 with a step of 1; the value keeps whatever ValeurChampDecimal
	 * starts with.
	 */
	public ChampDecimal(String nom) {
		super(nom);
		this.valeur = new ValeurChampDecimal(nom);
		this.valeurMin = 0D;
		this.valeurMax = 50D;
		this.pas = 1D;
	}

	/**
	 * The step is not set here, so it stays 0; checked goes to the checkbox field, not to the
	 * value's checked flag.
	 */
	public ChampDecimal(String nom, double valeurMin, double valeurMax, boolean checked) {
		super(nom);
		this.valeur = new ValeurChampDecimal(nom);
		this.valeur.setValeur(valeurMin);
		this.valeurMin = valeurMin;
		this.valeurMax = valeurMax;
		this.checkbox = checked;
	}

	/**
	 * @return the valeur
	 */
	public double getValeur() {
		return valeur.getValeur();
	}
	
	/**
	 * @param valeur the valeur to set
	 */
	public void setValeur(double valeur) {
		this.valeur.setValeur(valeur);
	}
	
	
	
	public boolean isChecked() {
		return valeur.isChecked();
	}

	public void setChecked(boolean checked) {
		this.valeur.setChecked(checked);
	}

	/**
	 * The factory overload for ChampDecimal is chosen at compile time from this static type.
	 */
	@Override
	public Object getView(IComposantFactory factory) {
		return factory.createView(this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.normetec.prismandroid.model.evenements.champs.ChampAbstrait#
	 * getValeurChamp()
	 */
	@Override
	public ValeurChamp getValeurChamp() {
		return valeur;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.normetec.prismandroid.model.evenements.champs.ChampAbstrait#
	 * setValeurChamp
	 * (com.normetec.prismandroid.model.evenements.valeurchamps.ValeurChamp)
	 */
	@Override
	public void setValeurChamp(ValeurChamp valeur) {
		this.valeur = (ValeurChampDecimal) valeur;
	}

	@Override
	public List<String[]> valueOf(ValeurChamp valeur) {
		List<String[]> ret = new ArrayList<String[]>();
		ValeurChampDecimal valeurChampDecimal = ((ValeurChampDecimal) valeur);
		if (valeurChampDecimal.isChecked()) {
			// String.valueOf on a double keeps a decimal point, e.g. 2.5 gives "2.5" and 3 gives
			// "3.0".
			ret.add(this.valueOf(this.nom, String.valueOf(valeurChampDecimal.getValeur())));
		}
		return ret;
	}

	/**
	 * @return the valeurMin
	 */
	public double getValeurMin() {
		return valeurMin;
	}

	/**
	 * @param valeurMin the valeurMin to set
	 */
	public void setValeurMin(double valeurMin) {
		this.valeurMin = valeurMin;
	}

	/**
	 * @return the valeurMax
	 */
	public double getValeurMax() {
		return valeurMax;
	}

	/**
	 * @param valeurMax the valeurMax to set
	 */
	public void setValeurMax(double valeurMax) {
		this.valeurMax = valeurMax;
	}


	/**
	 * @return the checkbox
	 */
	public boolean isCheckbox() {
		return checkbox;
	}

	/**
	 * @param checkbox the checkbox to set
	 */
	public void setCheckbox(boolean checkbox) {
		this.checkbox = checkbox;
	}

	/* (non-Javadoc)
	 * @see com.normetec.prismandroid.model.evenements.champs.ChampAbstrait#parseValeur(java.lang.String)
	 */
	@Override
	public ValeurChamp parseValeur(String str) {
		ValeurChampDecimal valeurChamp = new ValeurChampDecimal(nom);
		try {
			valeurChamp.setValeur(Double.parseDouble(str));
			valeurChamp.setChecked(true);
		} catch (NumberFormatException nfe) {
			// An unparsable string such as "abc" gives valeurMin, left unchecked.
			valeurChamp.setValeur(this.getValeurMin());
			valeurChamp.setChecked(false);
		}
		return valeurChamp;
	}

	public double getPas() {
		return pas;
	}

	public void setPas(double pas) {
		this.pas = pas;
		try {
			// BigDecimal.valueOf goes through Double.toString, so 0.25 gives scale 2 and 1.0 gives
			// scale 1, while 1e10 gives a negative scale and leaves nbDecimal unchanged; NaN or
			// infinity throw and are ignored.
			BigDecimal big = BigDecimal.valueOf(pas);
			int scale = big.scale();
			if (scale > 0) {
				nbDecimal = scale;
			}
		} catch (Exception e) {

		}
	}

	public int getNbDecimal() {
		return nbDecimal;
	}



}
