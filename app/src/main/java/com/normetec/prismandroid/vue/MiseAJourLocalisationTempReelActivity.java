/*
 * Shows the last known position in a single text view that a background loop refreshes. The screen
 * passes itself, as the Runnable, to a MiseAJourLocalisationService built around the main
 * activity. onResume starts that service and onPause destroys it, so the loop runs only while the
 * screen is in the foreground.
 */
package com.normetec.prismandroid.vue;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;
import android.widget.TextView;

import com.normetec.prismandroid.service.MiseAJourLocalisationService;
import com.normetec.prismandroid.service.PrismLocationManager;

/**
 * The real-time location screen: while it is shown, the worker of its MiseAJourLocalisationService
 * runs it, showing the last position once a second.
 */
public class MiseAJourLocalisationTempReelActivity extends Activity implements Runnable {

	private static final long PERIODE = 1000;

	private TextView position;
	private MiseAJourLocalisationService service;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		position = new TextView(this);
		setContentView(position);
		service = new MiseAJourLocalisationService(PrismAndroidActivity.getInstance(), this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		service.onStart(getIntent(), 0);
	}

	@Override
	protected void onPause() {
		service.onDestroy();
		super.onPause();
	}

	@Override
	public void run() {
		try {
			// The interrupt flag is checked on each pass, so an interrupt that arrives between
			// sleeps also ends the loop.
			while (!Thread.currentThread().isInterrupted()) {
				final Location location = PrismLocationManager.getInstance().getLastPosition();
				// The location is read on the worker, but the text is set on the UI thread because
				// views may only be touched there; a null position shows "-".
				runOnUiThread(() -> position.setText(location == null ? "-"
						: location.getLatitude() + " ; " + location.getLongitude()));
				Thread.sleep(PERIODE);
			}
		} catch (InterruptedException e) {
			// the service was destroyed
		}
	}
}
