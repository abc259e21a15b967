package com.normetec.prismandroid.model;

/**
 * The temperatures read by the salting unit's probe, in °C; one not read yet is NaN.
 */
public class DonneesSaleuse {

	/**
	 * NaN rather than 0, so an unread value is not mistaken for a real 0 °C.
	 */
	private double temperatureAir = Double.NaN;
	private double temperatureSol = Double.NaN;
	private double temperaturePointRose = Double.NaN;

	public double getTemperatureAir() {
		return temperatureAir;
	}

	public void setTemperatureAir(double temperatureAir) {
		this.temperatureAir = temperatureAir;
	}

	public double getTemperatureSol() {
		return temperatureSol;
	}

	public void setTemperatureSol(double temperatureSol) {
		this.temperatureSol = temperatureSol;
	}

	public double getTemperaturePointRose() {
		return temperaturePointRose;
	}

	public void setTemperaturePointRose(double temperaturePointRose) {
		this.temperaturePointRose = temperaturePointRose;
	}

	/**
	 * Whether the three temperatures have been read.
	 */
	public boolean estTemperatureValide() {
		// NaN must be tested with isNaN, since NaN == NaN is false.
		return !Double.isNaN(temperatureAir) && !Double.isNaN(temperatureSol) && !Double.isNaN(temperaturePointRose);
	}
}
