/*
 * Reads a Bluetooth GPS on its own thread and hands each active RMC fix to PrismLocationManager.
 * start() runs lire(), which connects an RFCOMM socket to the configured address and passes each
 * ASCII line through parseRmc(). stop() interrupts the thread and closes the shared socket, so a
 * blocked read also ends.
 */
package com.normetec.prismandroid.service.bluetoothgps;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import com.normetec.prismandroid.service.PrismLocationManager;
import com.normetec.prismandroid.service.preferences.ConfigurationControleurFactory;
import com.normetec.prismandroid.vue.util.PrismUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * The Bluetooth GPS: connects to it at the configured address (serial port profile), reads its
 * NMEA sentences and sends each valid RMC fix to PrismLocationManager until stopped.
 */
public class ExternalGpsProvider {

	private static final String TAG = "ExternalGpsProvider";
	private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	/**
	 * Knots to metres per second: a speed field of 10 knots becomes 5.14444 m/s.
	 */
	private static final float METRES_SECONDE_PAR_NOEUD = 0.514444f;

	private static ExternalGpsProvider instance;

	private Thread thread;
	private BluetoothSocket socket;

	public static synchronized ExternalGpsProvider getInstance() {
		if (instance == null) {
			instance = new ExternalGpsProvider();
		}
		return instance;
	}

	/**
	 * Keeps a single reader thread. While the field is set, a second call does nothing, even if
	 * that thread has already ended; only stop() clears the field.
	 */
	public synchronized void start() {
		if (thread == null) {
			thread = new Thread(this::lire, TAG);
			thread.start();
		}
	}

	public synchronized void stop() {
		if (thread != null) {
			thread.interrupt();
			thread = null;
		}
		try {
			if (socket != null) {
				socket.close();
			}
		} catch (IOException e) {
			Log.w(TAG, "close", e);
		}
		socket = null;
	}

	private void lire() {
		String adresse = ConfigurationControleurFactory.getInstance().getGpsBtAdress();
		try {
			BluetoothManager manager = (BluetoothManager) PrismUtils.getPrismContext()
					.getSystemService(Context.BLUETOOTH_SERVICE);
			BluetoothDevice device = manager.getAdapter().getRemoteDevice(adresse);
			BluetoothSocket s = device.createRfcommSocketToServiceRecord(SERIAL_PORT);
			// Published under the lock before connect(), so that stop() can close it while the
			// connection is still pending.
			synchronized (this) {
				socket = s;
			}
			s.connect();
			BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.US_ASCII));
			String ligne;
			while (!Thread.currentThread().isInterrupted() && (ligne = reader.readLine()) != null) {
				Location location;
				try {
					location = parseRmc(ligne);
				} catch (RuntimeException e) {
					Log.w(TAG, "Sentence skipped: " + ligne, e);
					continue;
				}
				if (location != null) {
					PrismLocationManager.getInstance().setTestProviderLocation(TAG, location);
				}
			}
		} catch (IOException | RuntimeException e) {
			Log.e(TAG, "Bluetooth GPS " + adresse + " lost", e);
		}
	}

	/**
	 * The fix of an RMC sentence ($GPRMC, $GNRMC...), or null for any other sentence or a fix
	 * marked void; a sentence that doesn't parse throws.
	 */
	static Location parseRmc(String ligne) {
		// Cuts off the checksum after '*'. The -1 limit keeps empty trailing fields, so a sentence
		// with no speed or course still has every field at its usual index.
		String[] champs = ligne.trim().split("\\*")[0].split(",", -1);
		// Field 9 is the last one read, hence the check for at least 10 fields. Only status "A" is
		// taken as a fix.
		if (champs.length < 10 || !champs[0].endsWith("RMC") || !"A".equals(champs[2])) {
			return null;
		}
		Location location = new Location(LocationManager.GPS_PROVIDER);
		// A latitude of "4807.038" with 2 degree digits gives 48 + 7.038/60 = 48.1173, negated for
		// S.
		location.setLatitude(degres(champs[3], 2, "S".equals(champs[4])));
		location.setLongitude(degres(champs[5], 3, "W".equals(champs[6])));
		if (!champs[7].isEmpty()) {
			location.setSpeed(Float.parseFloat(champs[7]) * METRES_SECONDE_PAR_NOEUD);
		}
		if (!champs[8].isEmpty()) {
			location.setBearing(Float.parseFloat(champs[8]));
		}
		SimpleDateFormat format = new SimpleDateFormat("ddMMyyHHmmss", Locale.ROOT);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		try {
			// Reads the ddmmyy date followed by hhmmss, with fractional seconds dropped, as UTC.
			// If the pair doesn't parse, the device clock is used instead.
			location.setTime(format.parse(champs[9] + champs[1].split("\\.")[0]).getTime());
		} catch (ParseException e) {
			location.setTime(System.currentTimeMillis());
		}
		return location;
	}

	/** "ddmm.mmmm" (or "dddmm.mmmm") to signed decimal degrees. */
	private static double degres(String valeur, int chiffresDegres, boolean negatif) {
		// A longitude of "01131.000" with 3 degree digits gives 11 + 31.000/60 = 11.5167. An empty
		// or too short field throws, and lire() then skips the sentence.
		double d = Integer.parseInt(valeur.substring(0, chiffresDegres))
				+ Double.parseDouble(valeur.substring(chiffresDegres)) / 60;
		return negatif ? -d : d;
	}
}
