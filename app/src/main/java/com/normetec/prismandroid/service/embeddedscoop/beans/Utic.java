package com.normetec.prismandroid.service.embeddedscoop.beans;

/**
 * An on-board unit, in a vehicle, with the Wi-Fi network it opens.
 */
public class Utic {

	private String numSerie;
	/**
	 * May name no known vehicle. The ssid index then maps to null.
	 */
	private long vehiculeId;
	/**
	 * Only utics with an ssid are put in the loader's ssid-to-vehicle index. A later duplicate
	 * ssid replaces an earlier one.
	 */
	private String ssid;

	public void setNumSerie(String numSerie) {
		this.numSerie = numSerie;
	}

	public long getVehiculeId() {
		return vehiculeId;
	}

	public void setVehiculeId(long vehiculeId) {
		this.vehiculeId = vehiculeId;
	}

	public String getSsid() {
		return ssid;
	}

	public void setSsid(String ssid) {
		this.ssid = ssid;
	}
}
