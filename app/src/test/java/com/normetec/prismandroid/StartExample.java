package com.normetec.prismandroid;

import com.normetec.prismandroid.logs.PrismLogs;
import com.normetec.prismandroid.service.PrismLocationManager;
import com.normetec.prismandroid.vue.PrismAndroidActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/**
 * The start example, not part of the test run: Robolectric is the host that launches the
 * launcher activity; this prints what it shows and what it set going.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	@Test
	public void start() throws Exception {
		PrismAndroidActivity activity = Robolectric.buildActivity(PrismAndroidActivity.class).setup().get();
		System.out.println("Started: " + activity.getTitle());
		System.out.println("Position relay going; system GPS to switch on: "
				+ PrismLocationManager.getInstance().needToEnableGps());
		for (File log : new File(PrismLogs.getDir()).listFiles()) {
			System.out.println("Log file " + log.getName() + ":\n" + new String(Files.readAllBytes(log.toPath())));
		}
	}
}
