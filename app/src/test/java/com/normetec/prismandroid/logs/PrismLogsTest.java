/*
 * Checks PrismLogs against real files under Robolectric. The tests cover the header and entry
 * format, the switch that stops writing, rollover to a new file, and uploads to a MockWebServer
 * whose URLs are placed in the default preferences. Before each test, initLogs points the logger
 * at a folder, empties it and calls uploadLogs2. Because PrismLogs is static and keeps its folder
 * across tests, the setup reuses the folder of any earlier init rather than a new temp one.
 */
package com.normetec.prismandroid.logs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.provider.Settings;

import com.normetec.prismandroid.stacktraces.ExceptionHandler;
import com.normetec.prismandroid.stacktraces.G;
import com.normetec.prismandroid.vue.PrismAndroidActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class PrismLogsTest {

	private File dir;

	@Before
	public void initLogs() {
		// Once initialised, the existing folder is kept. Otherwise a fixed folder under
		// java.io.tmpdir is used.
		String chemin = PrismLogs.initialised() ? PrismLogs.getDir()
				: new File(System.getProperty("java.io.tmpdir"), "prism-logs-test").getPath();
		// "ZR1" appears in the file names, as the first test checks with "-ZR1-". The true flag
		// enables writing.
		PrismLogs.init(chemin, "ZR1", true);
		dir = new File(PrismLogs.getDir());
		dir.mkdirs();
		for (File f : dir.listFiles()) {
			f.delete();
		}
		PrismLogs.uploadLogs2();
	}

	private String[] logs() {
		// Counts only live log files, so the ".sent" markers left by an upload are excluded.
		return dir.list((d, name) -> name.endsWith(".logs.txt"));
	}

	private String contenu(String name) throws Exception {
		return new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void entriesWithHeaderAndStackTraceOnlyWhenActivated() throws Exception {
		PrismLogs.log("premier message");
		PrismLogs.log("second message", new IllegalStateException("panne"));
		String[] fichiers = logs();
		assertEquals(1, fichiers.length);
		assertTrue(fichiers[0].startsWith("-ZR1-"));
		String texte = contenu(fichiers[0]);
		// Each file begins with two header lines, the Android version and the phone model, before
		// any entry.
		assertTrue(texte.startsWith(G.ANDROID_VERSION + "\n" + G.PHONE_MODEL + "\n"));
		assertTrue(texte.contains("premier message\n"));
		// An entry with an exception is the message, then the exception's simple class name, then
		// its stack trace starting with its toString.
		assertTrue(texte.contains("second message\nIllegalStateException\njava.lang.IllegalStateException: panne"));

		// Re-initialising with false leaves the existing file untouched by later log calls.
		PrismLogs.init(dir.getPath(), "ZR1", false);
		PrismLogs.log("non écrit");
		assertFalse(contenu(fichiers[0]).contains("non écrit"));
	}

	@Test
	public void newFilePast500KB() throws Exception {
		StringBuilder gros = new StringBuilder();
		// Each string is 300 × 1024 = 307200 characters. After two writes the file holds about 600
		// KiB yet is still one file, so the size limit is checked before a write, and only the
		// third write opens a second file.
		for (int i = 0; i < 300 * 1024; i++) {
			gros.append('x');
		}
		PrismLogs.log(gros.toString());
		PrismLogs.log(gros.toString());
		assertEquals(1, logs().length);
		Thread.sleep(5);
		PrismLogs.log("suite");
		assertEquals(2, logs().length);
	}

	@Test
	public void launcherSendsItsLogsAtStart() throws Exception {
		try (MockWebServer server = new MockWebServer()) {
			server.enqueue(new MockResponse());
			server.start();
			PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
					.putString("mce.config.monitoring.logs.url", server.url("/logs").toString()).commit();
			Robolectric.buildActivity(PrismAndroidActivity.class).setup();
			RecordedRequest logs = server.takeRequest(5, TimeUnit.SECONDS);
			// The body is URL-encoded form data, so it is decoded before the airplane-mode check
			// line is searched for.
			assertTrue(URLDecoder.decode(logs.getBody().readUtf8(), "UTF-8").contains("Mode avion désactivé...ok\n"));
		}
	}

	@Test
	public void uploadSendsEachFileOnceThenStackTraces() throws Exception {
		try (MockWebServer server = new MockWebServer()) {
			server.enqueue(new MockResponse());
			server.enqueue(new MockResponse());
			server.start();
			PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
					.putString("mce.config.monitoring.logs.url", server.url("/logs").toString())
					.putString("mce.config.monitoring.stacktraces.url", server.url("/stacktraces").toString()).commit();
			PrismLogs.log("à envoyer");
			String nom = logs()[0];
			// Turns airplane mode on in global settings. After logAirplane, the test requires the
			// mode to read as off and the warning line to be in the current file.
			Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
			PrismLogs.logAirplane(RuntimeEnvironment.getApplication());
			assertFalse(AirplaneModeManager.isAirplaneModeOn(RuntimeEnvironment.getApplication()));
			assertTrue(contenu(nom).contains("ATTENTION : MODE AVION ACTIVE !"));

			// Blocks until both uploads have been made, so the requests below are already queued.
			ExceptionHandler.submitLogs().join();
			RecordedRequest logs = server.takeRequest(5, TimeUnit.SECONDS);
			assertEquals("/logs", logs.getPath());
			String corps = logs.getBody().readUtf8();
			// The file name travels URL-encoded, with spaces written as %20.
			assertTrue(corps.contains("name=" + nom.replace(" ", "%20")));
			assertTrue(corps.contains("MODE%20AVION"));
			// Log files are sent before stack traces; the airplane-mode event reaches the trace
			// endpoint as an AirplaneModeActivatedException.
			RecordedRequest trace = server.takeRequest(5, TimeUnit.SECONDS);
			assertEquals("/stacktraces", trace.getPath());
			assertTrue(trace.getBody().readUtf8().contains("AirplaneModeActivatedException"));
			// A sent file leaves no .logs.txt behind but gets a marker named after it plus
			// ".sent".
			assertEquals(0, logs().length);
			assertTrue(new File(dir, nom + ".sent").exists());

			PrismLogs.uploadLogs2();
			// A second upload finds nothing left to send, so no request arrives within 200 ms.
			assertNull(server.takeRequest(200, TimeUnit.MILLISECONDS));
		}
	}
}
