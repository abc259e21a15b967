package com.normetec.prismandroid.vue;

import android.app.Activity;
import android.os.Bundle;

/**
 * The launcher activity: it sets the application's services going.
 */
public class PrismAndroidActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
