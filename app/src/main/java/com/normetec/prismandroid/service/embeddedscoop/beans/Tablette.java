/*
 * Holds a tablet's configuration entry: its id, its MAC address and what it is attached to.
 * rattachementId refers to the attached record. Three separate booleans tell whether that record
 * is an agent, a unit or a vehicle, and each is set on its own.
 */
package com.normetec.prismandroid.service.embeddedscoop.beans;

/**
 * A tablet, attached to an agent, a unit or a vehicle.
 */
public class Tablette {

	private long id;
	private String macAddress;
	private long rattachementId;
	private boolean rattachementTypeAgent;
	private boolean rattachementTypeUA;
	private boolean rattachementTypeVehicule;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	public void setRattachementId(long rattachementId) {
		this.rattachementId = rattachementId;
	}

	public void setRattachementTypeAgent(boolean rattachementTypeAgent) {
		this.rattachementTypeAgent = rattachementTypeAgent;
	}

	public void setRattachementTypeUA(boolean rattachementTypeUA) {
		this.rattachementTypeUA = rattachementTypeUA;
	}

	public void setRattachementTypeVehicule(boolean rattachementTypeVehicule) {
		this.rattachementTypeVehicule = rattachementTypeVehicule;
	}
}
