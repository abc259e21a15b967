package com.normetec.prismandroid.service.scoop;

import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;

import com.normetec.prismandroid.service.embeddedscoop.config.LoadConfiguration;
import com.normetec.prismandroid.service.embeddedscoop.config.TabletConfiguration;

/**
 * The service that holds the scoop connection while it runs, and the tablet's configuration that
 * it loads when it is created.
 */
public class ScoopService extends Service implements LoadConfiguration.LoadConfigurationListener {

	/**
	 * Set in onCreate and cleared in onDestroy, so callers must check for null.
	 */
	private static ScoopService instance;

	private ScoopConnection scoopConnection;
	private TabletConfiguration configuration;

	/**
	 * The connection to the scoop, open while the service runs.
	 */
	public class ScoopConnection {

		/**
		 * Day, unless the device is in night mode.
		 */
		public boolean isDayLight() {
			// UI_MODE_NIGHT_NO and UI_MODE_NIGHT_UNDEFINED both count as day.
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
		// instance is already set at this point, so getConfiguration can return null until
		// onConfigurationLoaded runs.
		new LoadConfiguration(this, this).execute();
	}

	@Override
	public void onConfigurationLoaded(TabletConfiguration config) {
		configuration = config;
	}

	/**
	 * The loaded configuration, or null while loading or when it could not be loaded.
	 */
	public TabletConfiguration getConfiguration() {
		return configuration;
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
		// Clients cannot bind; the service is reached through getInstance.
		return null;
	}
}
