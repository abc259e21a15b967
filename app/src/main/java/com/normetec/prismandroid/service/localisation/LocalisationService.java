package com.normetec.prismandroid.service.localisation;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * The bound service that keeps the blade position and the manual salting state.
 */
public class LocalisationService extends Service {

	/** Blade: 1 lowered, 0 raised, -1000 unknown. */
	private int etatLame = -1000;
	/** Manual salting: 1000 salting, 0 none, -1000 unknown. */
	private int etatSalageManuel = -1000;
	/**
	 * Set by activationSalageManuelle only. That call leaves etatSalageManuel unchanged, so the
	 * two can disagree.
	 */
	private boolean salageManuel;

	/**
	 * One binder per service, so every bound screen reads and changes the same state.
	 */
	private final LocalisationBinder binder = new LocalisationBinder();

	/**
	 * What the screens bound to the service call.
	 */
	public class LocalisationBinder extends Binder {

		public void activationSalageManuelle(boolean active) {
			salageManuel = active;
		}

		public void changerPositionLame(boolean baissee) {
			etatLame = baissee ? 1 : 0;
		}

		public void changerPositionLameNonDefinie() {
			etatLame = -1000;
		}

		public int getEtatLame() {
			return etatLame;
		}

		/**
		 * Any int is stored. The 1000, 0 and -1000 meanings are not checked here.
		 */
		public void changerEtatSalageManuel(int etat) {
			etatSalageManuel = etat;
		}

		public void changerEtatSalageManuelNonDefini() {
			etatSalageManuel = -1000;
		}

		public int getEtatSalageManuel() {
			return etatSalageManuel;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
}
