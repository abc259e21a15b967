package com.normetec.prismandroid.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.normetec.prismandroid.vue.MiseAJourLocalisationTempReelActivity;
import com.normetec.prismandroid.vue.PrismAndroidActivity;

/**
 * Starts the temporary-real-time activity's Runnable on a background thread.
 */
public class MiseAJourLocalisationService extends Service {

	private Thread thread = null;
	private PrismAndroidActivity prismActivity;
	private MiseAJourLocalisationTempReelActivity tempReelActivity;

	/**
	 * Android instantiates services through a no-argument constructor, so this constructor is only
	 * used when the class is built by hand.
	 */
	public MiseAJourLocalisationService(PrismAndroidActivity prismActivity, MiseAJourLocalisationTempReelActivity tempReelActivity){
		this.prismActivity = prismActivity;
		this.tempReelActivity = tempReelActivity;
	}

	@Override
	public void onStart(Intent intent, int startid) {
		// The cast requires tempReelActivity to implement Runnable; a null activity fails here.
		thread = new Thread((Runnable) tempReelActivity);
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
