package com.normetec.prismandroid.logs;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * Reads and turns off the device's airplane mode.
 */
public class AirplaneModeManager {

	/**
	 * Logged as a stack trace when the tablet is found in airplane mode.
	 */
	public static class AirplaneModeActivatedException extends Exception {

		private static final long serialVersionUID = 1L;

		public AirplaneModeActivatedException() {
			super("Airplane mode is on");
		}
	}

	/**
	 * An unset value reads as 0, so it counts as off; any non-zero value means on.
	 */
	public static boolean isAirplaneModeOn(Context context) {
		return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
	}

	/**
	 * Only a system application may change the setting; elsewhere the refusal is logged.
	 */
	public static void desactivateAirPlaneMode(Context context) {
		try {
			Settings.Global.putInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);
			// The broadcast carries state false so receivers of ACTION_AIRPLANE_MODE_CHANGED see
			// the mode as off.
			Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
			intent.putExtra("state", false);
			context.sendBroadcast(intent);
			PrismLogs.log("Mode avion désactivé");
		} catch (SecurityException e) {
			// Logged, not rethrown, so callers carry on whether or not the change took effect.
			PrismLogs.log("Impossible de désactiver le mode avion", e);
		}
	}
}
