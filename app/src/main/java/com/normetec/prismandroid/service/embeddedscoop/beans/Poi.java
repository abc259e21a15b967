/*
 * Holds a point of interest by id and name, with its position as latitude and longitude doubles.
 * Only the id has a getter.
 */
package com.normetec.prismandroid.service.embeddedscoop.beans;

/**
 * A point of interest.
 */
public class Poi {

	private long id;
	private String name;
	private double latitude;
	private double longitude;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
}
