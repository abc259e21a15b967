/*
 * Base of every field: it holds the field's name, restrictions, editing profiles and current
 * value, and gives the text-value export and parsing. Each field starts with a ValeurChampTexte
 * under its own name. Subclasses whose value has another type replace that value in their
 * constructor and override valueOf and parseValeur to match. getView stays abstract so that each
 * subclass passes itself to its own IComposantFactory overload.
 */
package com.normetec.prismandroid.model.evenements.champs;

import com.normetec.prismandroid.model.evenements.champs.restrictions.Restriction;
import com.normetec.prismandroid.model.evenements.valeurchamps.ValeurChamp;
import com.normetec.prismandroid.model.evenements.valeurchamps.ValeurChampTexte;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the fields. A field whose value has no class of its own keeps it as text: that is the
 * behaviour here, which the other fields override.
 */
public abstract class ChampAbstrait implements Champ, Serializable {

	private static final long serialVersionUID = 1L;

	protected String nom;
	private List<Restriction> restrictions;
	private List<String> profilsModification;
	private ValeurChamp valeurChamp;

	public ChampAbstrait(String nom) {
		this.nom = nom;
		this.valeurChamp = new ValeurChampTexte(nom);
	}

	@Override
	public String getNom() {
		return nom;
	}

	@Override
	public List<Restriction> getRestrictions() {
		return restrictions;
	}

	public void setRestrictions(List<Restriction> restrictions) {
		this.restrictions = restrictions;
	}

	@Override
	public List<String> getProfilsModification() {
		return profilsModification;
	}

	public void setProfilsModification(List<String> profilsModification) {
		this.profilsModification = profilsModification;
	}

	@Override
	public abstract Object getView(IComposantFactory factory);

	@Override
	public ValeurChamp getValeurChamp() {
		return valeurChamp;
	}

	@Override
	public void setValeurChamp(ValeurChamp valeur) {
		this.valeurChamp = valeur;
	}

	/**
	 * A text value is exported when it is not empty.
	 */
	@Override
	public List<String[]> valueOf(ValeurChamp valeur) {
		List<String[]> ret = new ArrayList<String[]>();
		// The cast throws ClassCastException for any value that is not a ValeurChampTexte, so a
		// subclass that changes its value type must override this method.
		String texte = ((ValeurChampTexte) valeur).getValeur();
		if (texte != null && !texte.isEmpty()) {
			ret.add(valueOf(nom, texte));
		}
		return ret;
	}

	@Override
	public ValeurChamp parseValeur(String str) {
		// The new value always takes this field's name, whatever the text, so its getChamp matches
		// the field.
		ValeurChampTexte valeur = new ValeurChampTexte(nom);
		valeur.setValeur(str);
		return valeur;
	}

	protected String[] valueOf(String nom, String valeur) {
		return new String[] { nom, valeur };
	}
}
