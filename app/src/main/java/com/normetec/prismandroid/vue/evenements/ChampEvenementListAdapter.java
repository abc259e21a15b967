package com.normetec.prismandroid.vue.evenements;

import android.app.Activity;
import android.location.Location;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.normetec.prismandroid.model.evenements.champs.Champ;

import java.util.List;

/**
 * The rows of an event's form: one view a field, of the field's kind, built once by the factory.
 */
public class ChampEvenementListAdapter extends BaseAdapter {

	private final List<Champ> champs;
	private final ComposantsFactory factory;
	private final Location captureGPS;
	/**
	 * One cached view per position, sized when the adapter is built. The list of fields must not
	 * change size afterwards, or the positions fall outside this array.
	 */
	private final View[] lignes;

	/**
	 * @param captureGPS the position captured when the form opened, or null
	 * @param premierLancementActivity false when the screen is rebuilt, so that no position is filled
	 */
	public ChampEvenementListAdapter(Activity context, List<Champ> champs, Location captureGPS, boolean lectureSeule,
			boolean premierLancementActivity) {
		this.champs = champs;
		this.captureGPS = captureGPS;
		this.lignes = new View[champs.size()];
		this.factory = new ComposantsFactory(context, this, premierLancementActivity);
		// Set right after the factory is built and before any getView, so every row is built with
		// this flag.
		this.factory.setChampLectureSeule(lectureSeule);
	}

	public Location getCaptureGPS() {
		return captureGPS;
	}

	@Override
	public int getCount() {
		return champs.size();
	}

	@Override
	public Champ getItem(int position) {
		return champs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so each field keeps the same view object and its state when rows
		// scroll out and back.
		if (lignes[position] == null) {
			lignes[position] = (View) champs.get(position).getView(factory);
		}
		return lignes[position];
	}
}
