package com.normetec.prismandroid.model.ig4;

/**
 * Plain holder of one agent's fields, all kept as strings with no parsing or validation; every
 * field starts null until its setter is called.
 */
public class Agent {

	private String nom;
	private String code;
	/**
	 * The five timing fields (departBase, departIntervention, arriveeSite, departSite, retourBase)
	 * are free text, so no ordering between them is enforced here.
	 */
	private String departBase;
	private String departIntervention;
	private String arriveeSite;
	private String departSite;
	private String retourBase;
	private String modalite;
	private String rythme;
	private String centre;
	private String delegation;
	
	/**
	 * @return the nom
	 */
	public String getNom() {
		return nom;
	}
	/**
	 * @param nom the nom to set
	 */
	public void setNom(String nom) {
		this.nom = nom;
	}
	/**
	 * @return the code
	 */
	public String getCode() {
		return code;
	}
	/**
	 * @param code the code to set
	 */
	public void setCode(String code) {
		this.code = code;
	}
	/**
	 * @return the departBase
	 */
	public String getDepartBase() {
		return departBase;
	}
	/**
	 * @param departBase the departBase to set
	 */
	public void setDepartBase(String departBase) {
		this.departBase = departBase;
	}
	/**
	 * @return the departIntervention
	 */
	public String getDepartIntervention() {
		return departIntervention;
	}
	/**
	 * @param departIntervention the departIntervention to set
	 */
	public void setDepartIntervention(String departIntervention) {
		this.departIntervention = departIntervention;
	}
	/**
	 * @return the arriveeSite
	 */
	public String getArriveeSite() {
		return arriveeSite;
	}
	/**
	 * @param arriveeSite the arriveeSite to set
	 */
	public void setArriveeSite(String arriveeSite) {
		this.arriveeSite = arriveeSite;
	}
	/**
	 * @return the departSite
	 */
	public String getDepartSite() {
		return departSite;
	}
	/**
	 * @param departSite the departSite to set
	 */
	public void setDepartSite(String departSite) {
		this.departSite = departSite;
	}
	/**
	 * @return the retourBase
	 */
	public String getRetourBase() {
		return retourBase;
	}
	/**
	 * @param retourBase the retourBase to set
	 */
	public void setRetourBase(String retourBase) {
		this.retourBase = retourBase;
	}
	/**
	 * @return the modalite
	 */
	public String getModalite() {
		return modalite;
	}
	/**
	 * @param modalite the modalite to set
	 */
	public void setModalite(String modalite) {
		this.modalite = modalite;
	}
	/**
	 * @return the rythme
	 */
	public String getRythme() {
		return rythme;
	}
	/**
	 * @param rythme the rythme to set
	 */
	public void setRythme(String rythme) {
		this.rythme = rythme;
	}
	/**
	 * @return the centre
	 */
	public String getCentre() {
		return centre;
	}
	/**
	 * @param centre the centre to set
	 */
	public void setCentre(String centre) {
		this.centre = centre;
	}
	/**
	 * @return the delegation
	 */
	public String getDelegation() {
		return delegation;
	}
	/**
	 * @param delegation the delegation to set
	 */
	public void setDelegation(String delegation) {
		this.delegation = delegation;
	}
	
	
	
}
