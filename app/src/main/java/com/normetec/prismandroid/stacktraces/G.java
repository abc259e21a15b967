package com.normetec.prismandroid.stacktraces;

import android.os.Build;

/**
 * The device's description, written with every log and stack trace.
 */
public class G {

	/**
	 * Read once when the class loads; both values stay the same for the process.
	 */
	public static final String ANDROID_VERSION = Build.VERSION.RELEASE;
	public static final String PHONE_MODEL = Build.MODEL;
}
