package com.normetec.prismandroid;

import android.app.Application;
import android.content.Context;

/**
 * The application, declared in the manifest; it keeps its context for the classes that have none
 * of their own.
 */
public class PrismApplication extends Application {

	private static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		// Null until onCreate runs, so getContext() called earlier returns null.
		context = getApplicationContext();
	}

	public static Context getContext() {
		return context;
	}
}
