package com.normetec.prismandroid.vue.evenements.manager;

import android.app.Activity;
import android.location.Location;

import com.normetec.prismandroid.model.evenements.champs.ChampLocalisation;
import com.normetec.prismandroid.vue.evenements.ChampEvenementListAdapter;

import java.util.Locale;

/**
 * A location, as "latitude;longitude" in a text box; the first time the screen opens, an empty
 * location that may be edited takes the GPS capture.
 */
public class ComposantLocalisationManager extends ComposantManager {

	public ComposantLocalisationManager(ChampLocalisation champ, Activity context, boolean lectureSeule,
			ChampEvenementListAdapter adapter, boolean premierLancementActivity, Location captureGPS) {
		super(champ, context, lectureSeule, adapter);
		if (premierLancementActivity) {
			// Runs in the constructor, before getView builds the box, so the box opens showing the
			// captured value.
			remplirDepuisCapture(this, captureGPS);
		}
	}

	/**
	 * Writes the capture into the manager's field when it is empty and not read-only.
	 */
	static void remplirDepuisCapture(ComposantManager manager, Location captureGPS) {
		// Without a capture, or on a read-only or non-empty field, nothing is written.
		if (captureGPS != null && !manager.lectureSeule && manager.getTexteValeur().isEmpty()) {
			// Locale.ROOT keeps a dot as decimal mark whatever the device locale; 48.8566 and
			// 2.3522 give "48.856600;2.352200".
			manager.ecrireValeur(String.format(Locale.ROOT, "%.6f;%.6f", captureGPS.getLatitude(), captureGPS.getLongitude()));
		}
	}
}
