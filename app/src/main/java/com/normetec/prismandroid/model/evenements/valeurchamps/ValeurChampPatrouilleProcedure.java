package com.normetec.prismandroid.model.evenements.valeurchamps;

/**
 * The procedure of a patrol: the competence that handles it, and whether it is urgent.
 */
public class ValeurChampPatrouilleProcedure extends ValeurChamp {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until set, and while null the field exports nothing. Urgence defaults to false.
	 */
	private String competence;
	private boolean urgence;

	public ValeurChampPatrouilleProcedure(String champ) {
		super(champ);
	}

	public String getCompetence() {
		return competence;
	}

	public void setCompetence(String competence) {
		this.competence = competence;
	}

	public boolean isUrgence() {
		return urgence;
	}

	public void setUrgence(boolean urgence) {
		this.urgence = urgence;
	}
}
