/*
 * Lazily creates one instance that feeds fake GPS fixes to PrismLocationManager's test provider.
 * start posts the envoi runnable on a main-looper Handler. Each run reports one position and
 * reposts itself PERIODE ms later, until stop removes it. The handler field doubles as the running
 * flag, so a second start or stop does nothing. nbPositions is never reset, so a restart continues
 * the track where it stopped.
 */
package com.normetec.prismandroid.mockgps;

import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.normetec.prismandroid.service.PrismLocationManager;

/**
 * The demo GPS: while started, it sends once a second a position that moves north-east.
 */
public class PrismMockProvider {

	private static final long PERIODE = 1000;
	private static final double LATITUDE_DEPART = 45.1885;
	private static final double LONGITUDE_DEPART = 5.7245;
	/** About 11 m north and 8 m east each second. */
	private static final double PAS_DEGRES = 0.0001;

	private static PrismMockProvider instance;

	private Handler handler;
	private int nbPositions;

	private final Runnable envoi = new Runnable() {
		@Override
		public void run() {
			Location location = new Location(LocationManager.GPS_PROVIDER);
			// The third fix (nbPositions 2) lands at 45.1887, 5.7247.
			location.setLatitude(LATITUDE_DEPART + nbPositions * PAS_DEGRES);
			location.setLongitude(LONGITUDE_DEPART + nbPositions * PAS_DEGRES);
			location.setTime(System.currentTimeMillis());
			location.setAccuracy(5);
			nbPositions++;
			PrismLocationManager.getInstance().setTestProviderLocation("PrismMockProvider", location);
			handler.postDelayed(this, PERIODE);
		}
	};

	public static synchronized PrismMockProvider getInstance() {
		if (instance == null) {
			instance = new PrismMockProvider();
		}
		return instance;
	}

	public synchronized void start() {
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
			handler.postDelayed(envoi, PERIODE);
		}
	}

	public synchronized void stop() {
		if (handler != null) {
			handler.removeCallbacks(envoi);
			handler = null;
		}
	}
}
