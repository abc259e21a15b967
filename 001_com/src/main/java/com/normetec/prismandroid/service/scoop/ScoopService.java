package com.normetec.prismandroid.service.scoop;

import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;

/**
 * The service that holds the scoop connection while it runs.
 */
public class ScoopService extends Service {

	private static ScoopService instance;

	private ScoopConnection scoopConnection;

	/**
	 * The connection to the scoop, open while the service runs.
	 */
	public class ScoopConnection {

		/**
		 * Day, unless the device is in night mode.
		 */
		public boolean isDayLight() {
			return (getResources().getConfiguration().uiMode
					& Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES;
		}
	}

	/**
	 * The running service, or null.
	 */
	public static ScoopService getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		scoopConnection = new ScoopConnection();
		instance = this;
	}

	@Override
	public void onDestroy() {
		instance = null;
		scoopConnection = null;
		super.onDestroy();
	}

	/**
	 * The open connection, or null.
	 */
	public ScoopConnection getScoopConnection() {
		return scoopConnection;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
