package com.normetec.prismandroid.vue.evenements.manager;

import android.app.Activity;
import android.location.Location;

import com.normetec.prismandroid.model.evenements.champs.ChampCoucheBox;
import com.normetec.prismandroid.vue.evenements.ChampEvenementListAdapter;

/**
 * A layer box, as "latitude;longitude" in a text box; an empty one that may be edited takes the GPS
 * capture.
 */
public class ComposantCoucheBoxManager extends ComposantManager {

	public ComposantCoucheBoxManager(ChampCoucheBox champ, Activity context, boolean lectureSeule,
			ChampEvenementListAdapter adapter, Location captureGPS) {
		super(champ, context, lectureSeule, adapter);
		// The capture may be null when none was taken. It is passed on only after super has built
		// the base manager.
		ComposantLocalisationManager.remplirDepuisCapture(this, captureGPS);
	}
}
