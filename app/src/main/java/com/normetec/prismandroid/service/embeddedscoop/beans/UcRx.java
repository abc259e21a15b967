/*
 * Holds one reception from the configuration. refId and the cause codes identify the message; the
 * other fields say how it is shown (icon, title, popup, display priorities, timings, sound) and
 * for which activities. Only refId, icon and tpreavis have getters.
 */
package com.normetec.prismandroid.service.embeddedscoop.beans;

import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * A reception: a message the tablet may receive, and how it is shown.
 */
public class UcRx {

	/**
	 * This is the key under which TabletConfiguration's ucRx map holds the reception.
	 */
	private String refId;
	private int causeCode;
	private int subCauseCode;
	private Drawable icon;
	private int tmin;
	/**
	 * Notice time of this reception. TabletConfiguration keeps the largest such value in
	 * tPreavisMax, but only when it is set from outside through setTPreavisMax.
	 */
	private int tpreavis;
	private String title;
	private int dzero;
	private boolean popup;
	private boolean showTitle;
	private int prioriteDAffichage;
	private int prioriteAgtDAffichage;
	private int dureeEcranNoir;
	private List<Activite> activites;
	private String soundAlertB64;

	public String getRefId() {
		return refId;
	}

	public void setRefId(String refId) {
		this.refId = refId;
	}

	public void setCauseCode(int causeCode) {
		this.causeCode = causeCode;
	}

	public void setSubCauseCode(int subCauseCode) {
		this.subCauseCode = subCauseCode;
	}

	public Drawable getIcon() {
		return icon;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public void setTmin(int tmin) {
		this.tmin = tmin;
	}

	public int getTpreavis() {
		return tpreavis;
	}

	public void setTpreavis(int tpreavis) {
		this.tpreavis = tpreavis;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDzero(int dzero) {
		this.dzero = dzero;
	}

	public void setPopup(boolean popup) {
		this.popup = popup;
	}

	public void setShowTitle(boolean showTitle) {
		this.showTitle = showTitle;
	}

	public void setPrioriteDAffichage(int prioriteDAffichage) {
		this.prioriteDAffichage = prioriteDAffichage;
	}

	public void setPrioriteAgtDAffichage(int prioriteAgtDAffichage) {
		this.prioriteAgtDAffichage = prioriteAgtDAffichage;
	}

	public void setDureeEcranNoir(int dureeEcranNoir) {
		this.dureeEcranNoir = dureeEcranNoir;
	}

	public void setActivites(List<Activite> activites) {
		this.activites = activites;
	}

	public void setSoundAlertB64(String soundAlertB64) {
		this.soundAlertB64 = soundAlertB64;
	}
}
