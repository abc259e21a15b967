/*
 * Holds one emission the tablet can send. refId and the cause codes identify it. Relevance
 * distance and traffic direction, destination radius, validity, repetition and update timings
 * shape each message, and icon and title show it. Only refId and icon have getters.
 */
package com.normetec.prismandroid.service.embeddedscoop.beans;

import android.graphics.drawable.Drawable;

/**
 * An emission of the tablet: a message it can send, with its cause codes and timings.
 */
public class UcTx {

	/**
	 * This is the key in TabletConfiguration's ucTx map. Activite.REFID_ALLOWED lists the refIds
	 * that the tablet may trigger.
	 */
	private String refId;
	private int causeCode;
	private int subCauseCode;
	private int relevantDistance;
	private int relevanceTrafficDirection;
	/**
	 * The durations, intervals and radius are plain ints with no unit kept here. The setters store
	 * any value, zero or negative included.
	 */
	private int validityDuration;
	private int destinationAreaCircleRadius;
	private int repetitionDuration;
	private int repetitionInterval;
	private int updateInterval;
	private boolean triggerActivation;
	private Drawable icon;
	private String title;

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

	public void setRelevantDistance(int relevantDistance) {
		this.relevantDistance = relevantDistance;
	}

	public void setRelevanceTrafficDirection(int relevanceTrafficDirection) {
		this.relevanceTrafficDirection = relevanceTrafficDirection;
	}

	public void setValidityDuration(int validityDuration) {
		this.validityDuration = validityDuration;
	}

	public void setDestinationAreaCircleRadius(int destinationAreaCircleRadius) {
		this.destinationAreaCircleRadius = destinationAreaCircleRadius;
	}

	public void setRepetitionDuration(int repetitionDuration) {
		this.repetitionDuration = repetitionDuration;
	}

	public void setRepetitionInterval(int repetitionInterval) {
		this.repetitionInterval = repetitionInterval;
	}

	public void setUpdateInterval(int updateInterval) {
		this.updateInterval = updateInterval;
	}

	public void setTriggerActivation(boolean triggerActivation) {
		this.triggerActivation = triggerActivation;
	}

	public Drawable getIcon() {
		return icon;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
