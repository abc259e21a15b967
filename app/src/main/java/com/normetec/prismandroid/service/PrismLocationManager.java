/*
 * Process-wide hub for positions: on creation it starts one position source chosen from
 * configuration, and for the internal GPS it registers its own system listener. Incoming fixes go
 * through setTestProviderLocation, which keeps at most about one per second, records it as the
 * last position and hands it on the main thread to every listener added with
 * requestLocationUpdates. Status events from the system GPS are relayed to the same listeners.
 * dispose stops the sources and drops the singleton, so the next getInstance starts over with the
 * configuration current at that time.
 */
package com.normetec.prismandroid.service;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.normetec.prismandroid.PrismApplication;
import com.normetec.prismandroid.R;
import com.normetec.prismandroid.mockgps.PrismMockProvider;
import com.normetec.prismandroid.service.bluetoothgps.ExternalGpsProvider;
import com.normetec.prismandroid.service.preferences.ConfigurationControleurFactory;
import com.normetec.prismandroid.vue.util.PrismUtils;

import java.util.HashSet;
import java.util.Set;

public class PrismLocationManager {
	private final static String LOGCAT_TAG = "PrismLocationManager";

	private LocationManager systemLocationManager;
	/**
	 * nanoTime of the last forwarded fix, used by the throttle in setTestProviderLocation; starts
	 * at zero.
	 */
	private long lastSentPosition;
	/**
	 * Guarded by synchronizing on the set itself; dispatch iterates over array copies taken under
	 * that lock, so listeners can add or remove themselves during a callback.
	 */
	private Set<LocationListener> listeners = new HashSet<LocationListener>();
	/**
	 * Last fix actually forwarded; null until the first one.
	 */
	private Location lastLocation;

	// listener for the system events
	private LocationListener gpsListener;

	// Lazy singleton with double-checked locking
	private static volatile PrismLocationManager _instance;
	/**
	 * The volatile field makes the fully built instance visible to other threads, and the second
	 * null check inside the lock stops two threads from both constructing one.
	 */
	public static PrismLocationManager getInstance() {
		if (_instance==null) {
			synchronized (PrismLocationManager.class) {
				if (_instance==null) {
					_instance = new PrismLocationManager();
				}
			}
		}
		return _instance;
	}

	private PrismLocationManager() {
		// Construction starts the position source, so the first getInstance call has that side
		// effect.
		startProvider();
	}

	/**
	 * The three modes that return false early are exactly those in which startProvider does not
	 * set systemLocationManager; otherwise the result is true exactly when the system GPS provider
	 * is off.
	 */
	public boolean needToEnableGps() {
		if(ConfigurationControleurFactory.getInstance().isDemoGpsMode()
				||ConfigurationControleurFactory.getInstance().isEmbeddedScoopActive()
				||ConfigurationControleurFactory.getInstance().isGpsBluetoothUtilise())
			return false;
		boolean isGpsEnabled = this.systemLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		if (!isGpsEnabled) {
			Log.w(LOGCAT_TAG, "GPS is disabled !");
		}
		// Needed if the GPS is disabled
		return !isGpsEnabled;
	}

	/**
	 * Démarre le provider de position associé au GPS du système ou le provider
	 * mock si c'est ce que configuré ou pas de provider si intégré au scoop.
	 */
	private void startProvider() {
		if (ConfigurationControleurFactory.getInstance().isDemoGpsMode()) {
			Log.i(LOGCAT_TAG, "Start the mock provider");
			PrismMockProvider.getInstance().start();

		} else if (ConfigurationControleurFactory.getInstance()
				.isEmbeddedScoopActive()) {
			Log.i(LOGCAT_TAG, "Start no provider, use EmbeddedScoopService");
		} else if (ConfigurationControleurFactory.getInstance()
				.isGpsBluetoothUtilise()){
			Log.i(LOGCAT_TAG, "Start Bluetooth GPS provider");
			// With Bluetooth GPS selected but no address configured, a toast tells the user and no
			// source starts.
			if (ConfigurationControleurFactory.getInstance().getGpsBtAdress()==null
					|| ConfigurationControleurFactory.getInstance().getGpsBtAdress().equals("")){
				Toast.makeText(PrismUtils.getPrismContext(), R.string.erreur_adresse_gpsbt, Toast.LENGTH_LONG).show();
			}else {
				ExternalGpsProvider.getInstance().start();
			}
		}else {
			Log.i(LOGCAT_TAG, "Start no provider, use internal GPS provider");
			// Only this branch sets systemLocationManager and gpsListener; dispose checks both for
			// null.
			this.systemLocationManager = (LocationManager) PrismApplication.getContext().getSystemService(Context.LOCATION_SERVICE);

			// Without either location permission the method returns before registering, leaving
			// gpsListener null and no system fixes arriving.
			if (ActivityCompat.checkSelfPermission(PrismApplication.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
					ActivityCompat.checkSelfPermission(PrismApplication.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				return;
			}
			this.gpsListener = new LocationListener() {
				@Override
				public void onLocationChanged(Location location) {
					// System fixes go through the same throttle and dispatch as any other source.
					PrismLocationManager.this.setTestProviderLocation(LocationManager.GPS_PROVIDER, location);
				}

				@Override
				public void onStatusChanged(final String provider, final int status, final Bundle extras) {
					// Each status event is reposted to the main thread and delivered to a snapshot
					// of the listeners; an exception from one listener is logged and ends that
					// round for the rest.
					new Handler(Looper.getMainLooper()).post(() -> {
						try {
							Log.e(LOGCAT_TAG, "onStatusChanged");
							LocationListener[] listenersArray;
							synchronized (listeners) {
								listenersArray = listeners.toArray(new LocationListener[listeners.size()]);
							}

							if (listenersArray != null) {
								for (LocationListener listener : listenersArray) {
									Log.e(LOGCAT_TAG, "onStatusChanged debut : " + provider);
									listener.onStatusChanged(provider, status, extras);
									Log.e(LOGCAT_TAG, "onStatusChanged fin: " + provider);
								}
							}
						} catch (Exception t) {
							Log.e(LOGCAT_TAG, "onStatusChanged error", t);
						}
					});
				}

				@Override
				public void onProviderEnabled(final String provider) {
					// Same main-thread relay as onStatusChanged, for the provider-enabled event.
					new Handler(Looper.getMainLooper()).post(() -> {
						try {
							Log.e(LOGCAT_TAG, "onProviderEnabled");
							LocationListener[] listenersArray;
							synchronized (listeners) {
								listenersArray = listeners.toArray(new LocationListener[listeners.size()]);
							}

							if (listenersArray != null) {
								for (LocationListener listener : listenersArray) {
									Log.e(LOGCAT_TAG, "onProviderEnabled debut : " + provider);
									listener.onProviderEnabled(provider);
									Log.e(LOGCAT_TAG, "onProviderEnabled fin : " + provider);
								}
							}
						} catch (Exception t) {
							Log.e(LOGCAT_TAG, "onProviderEnabled error", t);
						}
					});
				}

				@Override
				public void onProviderDisabled(final String provider) {
					new Handler(Looper.getMainLooper()).post(() -> {
						try {
							Log.e(LOGCAT_TAG, "onProviderDisabled");
							LocationListener[] listenersArray;
							synchronized (listeners) {
								listenersArray = listeners.toArray(new LocationListener[listeners.size()]);
							}

							if (listenersArray != null) {
								for (LocationListener listener : listenersArray) {
									Log.e(LOGCAT_TAG, "onProviderDisabled debut : " + provider);
									listener.onProviderDisabled(provider);
									Log.e(LOGCAT_TAG, "onProviderDisabled fin : " + provider);
								}
							}
						} catch (Exception t) {
							Log.e(LOGCAT_TAG, "onProviderDisabled error", t);
						}
					});
				}
			};
			// Zero minimum time and distance request every fix; rate limiting happens afterwards
			// in setTestProviderLocation.
			this.systemLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this.gpsListener);
		}
	}

	/**
	 * Supprime le listener des listeners de position du provider
	 * 
	 * @param listener
	 *            listener à supprimer
	 */
	public void removeUpdates(LocationListener listener) {
		// Removing a listener that was never added has no effect.
		try {
			synchronized (this.listeners) {
				Log.e(LOGCAT_TAG, "removeUpdates " + listener);
				this.listeners.remove(listener);
			}
		} catch (Exception t) {
			Log.e(LOGCAT_TAG, "removeUpdates error", t);
		}
	}

	/**
	 * Demande d'enregistrement d'un listener de position du provider
	 * 
	 * @param listener
	 *            listener à enregistrer
	 */
	public void requestLocationUpdates(LocationListener listener) {
		try {
			synchronized (this.listeners) {
				Log.e(LOGCAT_TAG, "requestLocationUpdates " + listener);
				// Because this is a set, adding the same listener twice keeps a single
				// registration, and one removeUpdates call unregisters it.
				this.listeners.add(listener);
			}
		} catch (Exception t) {
			Log.e(LOGCAT_TAG, "requestLocationUpdates error", t);
		}
	}


	public void setTestProviderLocation(String provider, final Location location) {
		// On découple du thread envoyant les positions, sinon les listeners
		// sont dans le thread background
		long deltaT = System.nanoTime() - this.lastSentPosition;
		// 950000000 ns is 0.95 s, a margin under one second for a 1 Hz source. Example: after a
		// fix forwarded at time T, a fix at T + 0.5 s is dropped and one at T + 1.0 s is
		// forwarded. Dropped fixes do not update lastLocation either.
		if (deltaT > 950000000) { // pour 1 hertz, avec une marge sur l'horloge ;
			// sinon on sort sans envoyer
			lastSentPosition = System.nanoTime();
			Log.v(LOGCAT_TAG, "Location update (from " + provider + ") : " + location);

			this.lastLocation = location;
			// Listeners are always called on the main thread: directly when already on it,
			// otherwise through a posted task.
			if (Looper.getMainLooper().isCurrentThread()) {
				sendLocationUpdate(location);
			} else {
				new Handler(Looper.getMainLooper()).post(() -> sendLocationUpdate(location));
			}
		}
	}

	/**
	 * Runs on the main thread; an exception from one listener is logged and skips the remaining
	 * listeners for this fix.
	 */
	private void sendLocationUpdate(Location location) {
		try {
			Log.v(LOGCAT_TAG, "sendLocationUpdate");
			LocationListener[] listenersArray;
			synchronized (this.listeners) {
				listenersArray = this.listeners.toArray(new LocationListener[this.listeners.size()]);
			}
			if (listenersArray != null) { // protection extra-rapidité des
				// destruction/construction
				for (LocationListener listener : listenersArray) {
					Log.v(LOGCAT_TAG, "sendLocationUpdate debut " + listener);
					listener.onLocationChanged(location);
					Log.v(LOGCAT_TAG, "sendLocationUpdate fin " + listener);
				}
			}
		} catch (Exception t) {
			Log.e(LOGCAT_TAG, "sendLocationUpdate error", t);
		}
	}

	public void dispose() {
		// The mock provider is stopped in every mode, the Bluetooth provider only when that mode
		// is configured.
		PrismMockProvider.getInstance().stop();
		if (ConfigurationControleurFactory.getInstance().isGpsBluetoothUtilise()){
			ExternalGpsProvider.getInstance().stop();
		}
		try {
			if (this.systemLocationManager!=null && this.gpsListener!=null) {
				this.systemLocationManager.removeUpdates(this.gpsListener);
			}
		} catch (Throwable t) {
			Log.e(LOGCAT_TAG, "LOC MANAGER DISPOSE error", t);
		}
		// With the singleton cleared, the next getInstance builds a new manager with an empty
		// listener set and re-reads the configuration; listeners registered here are not carried
		// over.
		this.gpsListener = null;
		_instance = null;
	}

	/**
	 * Returns the last forwarded fix, or null if none has passed the throttle yet.
	 */
	public Location getLastPosition() {
		return this.lastLocation;
	}
}
