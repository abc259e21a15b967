package com.normetec.prismandroid.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.normetec.prismandroid.vue.MiseAJourLocalisationTempReelActivity;
import com.normetec.prismandroid.vue.PrismAndroidActivity;

/**
 * Starts the real-time activity's Runnable on a background thread.
 */
public class MiseAJourLocalisationService extends Service {

	private Thread thread = null;
	private PrismAndroidActivity prismActivity;
	private MiseAJourLocalisationTempReelActivity tempReelActivity;

	/**
	 * Used when the system instantiates the service: it then has no screen, and its worker does
	 * nothing.
	 */
	public MiseAJourLocalisationService() {
	}

	/**
	 * Used when the class is built by hand, by the screen that the worker runs.
	 */
	public MiseAJourLocalisationService(PrismAndroidActivity prismActivity, MiseAJourLocalisationTempReelActivity tempReelActivity){
		this.prismActivity = prismActivity;
		this.tempReelActivity = tempReelActivity;
	}

	@Override
	public void onStart(Intent intent, int startid) {
		// With a null activity the thread runs nothing.
		thread = new Thread(tempReelActivity);
		thread.start();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Interrupting the worker ends its Runnable.
		thread.interrupt();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}
