package com.normetec.prismandroid.model.evenements.champs;

/**
 * Builds the view of each kind of field; a field hands itself to the overload of its kind.
 */
public interface IComposantFactory {

	/**
	 * Fields whose views are built after this call are read-only or not.
	 */
	void setChampLectureSeule(boolean lectureSeule);

	/**
	 * Overloads are picked from the static type of the argument, so each new field class needs its
	 * own overload here and its own getView override.
	 */
	Object createView(ChampAlternat champ);

	Object createView(ChampChoixImage champ);

	Object createView(ChampChoixImageMultiple champ);

	Object createView(ChampCoucheBox champ);

	Object createView(ChampDate champ);

	Object createView(ChampDateHeure champ);

	Object createView(ChampDecimal champ);

	Object createView(ChampDocuments champ);

	Object createView(ChampDropListe champ);

	Object createView(ChampEntier champ);

	Object createView(ChampHeure champ);

	Object createView(ChampImages champ);

	Object createView(ChampLabel champ);

	Object createView(ChampLocalisation champ);

	Object createView(ChampMultiCheckBox champ);

	Object createView(ChampMultiple champ);

	Object createView(ChampOneDrive champ);

	Object createView(ChampPatrouilleProcedure champ);

	/**
	 * ChampRadioBouton extends ChampDropListe and overrides getView only so that this overload is
	 * reached.
	 */
	Object createView(ChampRadioBouton champ);

	Object createView(ChampSignature champ);

	Object createView(ChampTexte champ);

	Object createView(ChampVehiculeEnCause champ);

	Object createView(ChampVraiFaux champ);
}
