/*
 * Checks PrismLocationManager's position sources under Robolectric: system GPS, demo mode, a
 * Bluetooth NMEA receiver and a test provider. It also covers the launcher and real-time screen
 * that use the manager. The manager is a singleton. Its source is chosen from default preferences
 * and granted permissions when getInstance first builds it, so each test sets those before the
 * first call. dispose after each test unregisters the manager and lets the next getInstance build
 * afresh. Timing checks advance both the wall clock and the main looper, because relayed fixes are
 * rate-limited and some work runs on other threads.
 */
package com.normetec.prismandroid.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.normetec.prismandroid.R;
import com.normetec.prismandroid.vue.MiseAJourLocalisationTempReelActivity;
import com.normetec.prismandroid.vue.PrismAndroidActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class PrismLocationManagerTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final LocationManager systemLm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
	/**
	 * Every fix the test listener receives, in order.
	 */
	private final List<Location> recues = new ArrayList<Location>();
	/**
	 * Providers the listener was told were disabled.
	 */
	private final List<String> desactives = new ArrayList<String>();
	private final LocationListener listener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			recues.add(location);
		}

		@Override
		public void onProviderDisabled(String provider) {
			desactives.add(provider);
		}
	};

	@After
	public void dispose() {
		// Without this the singleton and its registration would leak into the next test.
		PrismLocationManager.getInstance().dispose();
	}

	/**
	 * A GPS-provider fix at the given latitude with longitude fixed at 5.7.
	 */
	private static Location fix(double lat) {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(5.7);
		return l;
	}

	private static void idle(long ms) {
		// Advances the main looper's clock by ms and runs the tasks that fall due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void systemGpsFixesRelayedThinnedToOneASecondUntilRemovedAndDisposed() throws Exception {
		// Fine location must be granted before the first getInstance, otherwise no system listener
		// is registered (see the next test).
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		PrismLocationManager plm = PrismLocationManager.getInstance();
		assertEquals(1, shadowOf(systemLm).getLocationUpdateListeners().size());
		plm.requestLocationUpdates(listener);
		shadowOf(systemLm).simulateLocation(fix(45.1));
		// Two fixes arrive within one second, so only the first is relayed, and the last position
		// stays 45.1.
		shadowOf(systemLm).simulateLocation(fix(45.2));
		idle(0);
		assertEquals(1, recues.size());
		assertEquals(45.1, plm.getLastPosition().getLatitude(), 0);
		Thread.sleep(1000);
		// Both clocks move a full second, so the next fix is past the one-second gap.
		idle(1000);
		shadowOf(systemLm).simulateLocation(fix(45.3));
		idle(0);
		assertEquals(2, recues.size());
		assertEquals(45.3, recues.get(1).getLatitude(), 0);

		// Disabling GPS reaches the listener through onProviderDisabled and makes needToEnableGps
		// true.
		shadowOf(systemLm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		idle(0);
		assertEquals(Arrays.asList(LocationManager.GPS_PROVIDER), desactives);
		assertTrue(plm.needToEnableGps());

		plm.removeUpdates(listener);
		// The wait passes the one-second gap, so the count staying 2 is due to the removal, not
		// the rate limit.
		Thread.sleep(1000);
		idle(1000);
		shadowOf(systemLm).simulateLocation(fix(45.4));
		idle(0);
		assertEquals(2, recues.size());

		// dispose removes the system listener and clears the singleton, so the next instance is
		// new and has no last position.
		plm.dispose();
		assertTrue(shadowOf(systemLm).getLocationUpdateListeners().isEmpty());
		assertNotSame(plm, PrismLocationManager.getInstance());
		assertNull(PrismLocationManager.getInstance().getLastPosition());
	}

	@Test
	public void noLocationPermissionRegistersNothing() {
		PrismLocationManager.getInstance();
		assertTrue(shadowOf(systemLm).getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void launcherCreatesTheRelayOnceLocationIsGrantedAndOpensTheRealTimeScreen() {
		PrismAndroidActivity accueil = Robolectric.buildActivity(PrismAndroidActivity.class).setup().get();
		PermissionsRequest demande = shadowOf(accueil).getLastRequestedPermission();
		assertTrue(Arrays.asList(demande.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
		// Nothing is registered before the permission result is delivered.
		assertTrue(shadowOf(systemLm).getLocationUpdateListeners().isEmpty());
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
		// The result denies the first requested permission and grants the second. With coarse
		// location granted in the shadow, one system listener is then registered.
		accueil.onRequestPermissionsResult(demande.requestCode, demande.requestedPermissions, new int[] { -1, 0 });
		assertEquals(1, shadowOf(systemLm).getLocationUpdateListeners().size());

		// The location button opens the real-time position screen.
		accueil.findViewById(R.id.bt_ecran_localisation).performClick();
		assertEquals(MiseAJourLocalisationTempReelActivity.class.getName(),
				shadowOf(accueil).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void demoGpsSendsAMovingPositionEachSecond() throws Exception {
		// In demo mode no system GPS is needed, so needToEnableGps is false.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("mce.config.gps.demo", true).commit();
		PrismLocationManager plm = PrismLocationManager.getInstance();
		plm.requestLocationUpdates(listener);
		assertFalse(plm.needToEnableGps());
		idle(1000);
		Thread.sleep(1000);
		idle(1000);
		// Two seconds give two fixes, the latitude rising between them. After dispose, three more
		// seconds add none.
		assertEquals(2, recues.size());
		assertTrue(recues.get(1).getLatitude() > recues.get(0).getLatitude());
		plm.dispose();
		idle(3000);
		assertEquals(2, recues.size());
	}

	@Test
	public void bluetoothGpsNeedsAnAddressThenFeedsItsNmeaFixesSkippingBadSentences() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("mce.config.gps.bluetooth", true).commit();
		PrismLocationManager.getInstance();
		// Bluetooth GPS with no address configured only raises an error toast.
		assertEquals(app.getString(R.string.erreur_adresse_gpsbt), ShadowToast.getTextOfLatestToast());
		PrismLocationManager.getInstance().dispose();

		shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
		// Once an address is set, the shadow socket for that device and UUID is preloaded with the
		// NMEA text the manager will read.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("mce.config.gps.bluetooth.adresse", "00:11:22:33:44:55").commit();
		BluetoothSocket socket = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()
				.getRemoteDevice("00:11:22:33:44:55")
				.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
		// The first sentence is GGA, the second is RMC with a malformed latitude that must be
		// skipped, and the third is a valid RMC whose fields the checks below expect.
		shadowOf(socket).getInputStreamFeeder().write(("$GPGGA,123519,4807.038,N,01131.000,E,1,08,0.9,545.4,M,46.9,M,,*47\r\n"
				+ "$GPRMC,123519,A,45X4.300,N,01131.000,W,022.4,084.4,230394,003.1,W*6A\r\n"
				+ "$GPRMC,123519,A,4807.038,N,01131.000,W,022.4,084.4,230394,003.1,W*6A\r\n").getBytes(StandardCharsets.US_ASCII));
		PrismLocationManager plm = PrismLocationManager.getInstance();
		// Reading happens on another thread, so the test polls for up to 50 × 100 ms = 5 s.
		for (int i = 0; i < 50 && plm.getLastPosition() == null; i++) {
			Thread.sleep(100);
		}
		Location l = plm.getLastPosition();
		// 4807.038 N is 48 + 7.038 / 60 ≈ 48.1173, and 01131.000 W is −(11 + 31 / 60) ≈ −11.5167.
		assertEquals(48.1173, l.getLatitude(), 1e-4);
		assertEquals(-11.5167, l.getLongitude(), 1e-4);
		// 22.4 knots × 0.514444 ≈ 11.524 m/s, and the time is the RMC's time and date fields as
		// epoch milliseconds.
		assertEquals(22.4 * 0.514444, l.getSpeed(), 1e-3);
		assertEquals(764426119000L, l.getTime());
	}

	@Test
	public void realTimeScreenShowsThePositionAndItsWorkerStopsWhenClosed() throws Exception {
		// Sets embeddedscoop so the real-time screen takes the path this test exercises, fed by
		// the test provider below.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("mce.config.embeddedscoop", true).commit();
		PrismLocationManager.getInstance().setTestProviderLocation("test", fix(45.5));
		ActivityController<MiseAJourLocalisationTempReelActivity> ecran = Robolectric
				.buildActivity(MiseAJourLocalisationTempReelActivity.class).setup();
		TextView texte = (TextView) ((ViewGroup) ecran.get().findViewById(android.R.id.content)).getChildAt(0);
		Thread.sleep(300);
		idle(0);
		// The screen shows latitude and longitude separated by " ; ".
		assertEquals("45.5 ; 5.7", texte.getText().toString());
		ecran.pause();
		Thread.sleep(1000);
		idle(1000);
		PrismLocationManager.getInstance().setTestProviderLocation("test", fix(46.5));
		Thread.sleep(1500);
		idle(0);
		// After pause, a new test position is never shown, so the screen's worker has stopped.
		assertEquals("45.5 ; 5.7", texte.getText().toString());
	}

	@Test
	public void updateServiceStartedByTheSystemRunsAndStops() {
		// The service must survive create, one start command and destroy without throwing.
		Robolectric.buildService(MiseAJourLocalisationService.class).create().startCommand(0, 1).destroy();
	}
}
