/*
 * Builds the launcher activity under Robolectric and prints what it shows and starts. It lists the
 * buttons that share a parent with the salting button, then reads the last permission request and
 * grants every permission in it, both in the shadow and through onRequestPermissionsResult. It
 * then prints whether the position relay wants GPS switched on, prints the first service the
 * activity started, and dumps each log file. Each step depends on the previous one having produced
 * something, so an empty result throws rather than prints.
 */
package com.normetec.prismandroid;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.normetec.prismandroid.logs.PrismLogs;
import com.normetec.prismandroid.service.PrismLocationManager;
import com.normetec.prismandroid.vue.PrismAndroidActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * The start example, not part of the test run: Robolectric is the host that launches the
 * launcher activity; this prints what it shows, asks for and set going.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	@Test
	public void start() throws Exception {
		// setup() drives the activity through creation to a resumed, visible state before anything
		// is read.
		PrismAndroidActivity activity = Robolectric.buildActivity(PrismAndroidActivity.class).setup().get();
		System.out.println("Started: " + activity.getTitle());
		// The parent of the salting button is taken as the button screen. The cast inside the loop
		// requires every child to be a Button, otherwise it throws ClassCastException.
		LinearLayout ecran = (LinearLayout) activity.findViewById(R.id.bt_ecran_salage).getParent();
		for (int i = 0; i < ecran.getChildCount(); i++) {
			System.out.println("Button: " + ((Button) ecran.getChildAt(i)).getText());
		}
		// Null if the activity asked for nothing, which would throw on the next line.
		PermissionsRequest demande = shadowOf(activity).getLastRequestedPermission();
		System.out.println("Asks for " + Arrays.toString(demande.requestedPermissions) + "; the user grants them");
		// Granting in the shadow first makes later permission checks agree with the result
		// delivered below.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(demande.requestedPermissions);
		int[] accordees = new int[demande.requestedPermissions.length];
		Arrays.fill(accordees, PackageManager.PERMISSION_GRANTED);
		// Every requested permission is reported as PERMISSION_GRANTED, mirroring a user who
		// accepts all of them.
		activity.onRequestPermissionsResult(demande.requestCode, demande.requestedPermissions, accordees);
		System.out.println("Position relay going; system GPS to switch on: "
				+ PrismLocationManager.getInstance().needToEnableGps());
		// Throws if the activity started no service.
		System.out.println("Services started: " + shadowOf(activity).getNextStartedService().getComponent().getClassName());
		// listFiles returns null when the log folder does not exist, which would throw here.
		for (File log : new File(PrismLogs.getDir()).listFiles()) {
			System.out.println("Log file " + log.getName() + ":\n" + new String(Files.readAllBytes(log.toPath())));
		}
	}
}
