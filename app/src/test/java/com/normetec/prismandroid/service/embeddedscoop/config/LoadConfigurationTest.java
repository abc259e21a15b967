/*
 * Tests that configuration loading downloads a file when none exists, promotes or drops a pending
 * update, deletes an unreadable current file, follows a changed server address and skips image
 * decoding in quick-check mode. Each test stores the server address in the default preferences and
 * may write files first. It then runs a loader through charger, which waits until the listener has
 * set recu and resultat. One test instead goes through the launcher activity and the ScoopService
 * it starts.
 */
package com.normetec.prismandroid.service.embeddedscoop.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.normetec.prismandroid.service.embeddedscoop.EmbeddedScoopCommonUtils;
import com.normetec.prismandroid.service.embeddedscoop.beans.Activite;
import com.normetec.prismandroid.service.embeddedscoop.beans.Ua;
import com.normetec.prismandroid.service.scoop.ScoopService;
import com.normetec.prismandroid.vue.PrismAndroidActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class LoadConfigurationTest {

	/**
	 * A loopback address on port 1 rather than a mock server; the tests that use it write their
	 * files first, so the result they check comes from disk.
	 */
	private static final String SERVEUR = "http://127.0.0.1:1/";
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The pending update is kept apart from config.json, and the tests expect it to be gone once a
	 * load has finished.
	 */
	private final File update = new File(EmbeddedScoopCommonUtils.getFileUpdateDirectory(), "update.json");
	private final File current = new File(EmbeddedScoopCommonUtils.getFileParentDirectory(), "config.json");
	/**
	 * Only the listener writes recu and resultat, and charger polls them; JUnit builds a new
	 * instance for each test, so recu starts out false.
	 */
	private boolean recu;
	private TabletConfiguration resultat;
	/** Held here: LoadConfiguration keeps its listener weakly. */
	private final LoadConfiguration.LoadConfigurationListener listener = config -> {
		recu = true;
		resultat = config;
	};

	/**
	 * Substitutes both placeholders in the test resource, so config(url, 42) yields a file whose
	 * host is url and whose lastModification is 42.
	 */
	private static String config(String scoopHost, long lastModification) throws Exception {
		try (InputStream in = LoadConfigurationTest.class.getResourceAsStream("/tablet-config.json")) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("SCOOP_HOST", scoopHost)
					.replace("LAST_MODIFICATION", String.valueOf(lastModification));
		}
	}

	private void serveur(String url) {
		// commit() writes synchronously, so the address is stored before the loader reads it.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("server_url", url).commit();
	}

	/**
	 * Polls up to 100 times at 50 ms, about five seconds, idling the main looper each round so
	 * that callbacks posted there run; fails if the listener never fired.
	 */
	private TabletConfiguration charger(boolean quickCheck) throws Exception {
		LoadConfiguration load = new LoadConfiguration(app, listener);
		if (quickCheck) {
			load.setQuickCheckMode();
		}
		load.execute();
		for (int i = 0; i < 100 && !recu; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(recu);
		return resultat;
	}

	@Test
	public void noFileDownloadsLoadsAppliesAndLinksTheSections() throws Exception {
		try (MockWebServer server = new MockWebServer()) {
			String url = server.url("/").toString();
			server.enqueue(new MockResponse().setBody(config(url, 42)));
			serveur(url);
			TabletConfiguration c = charger(false);
			// With no local file the request carries lastModification=-1, and the served file is
			// then saved as config.json.
			assertEquals("/configuration?lastModification=-1", server.takeRequest().getPath());
			assertEquals(42, c.lastModification);
			assertTrue(current.exists());
			assertFalse(update.exists());

			// The assertSame checks show that sections are linked by reference: an emission's
			// second element is the very object held in getUcTx, and circuit 8 is shared by the
			// activity and the circuits map.
			Activite a = c.getActivites().get(1L);
			assertEquals(2, a.getEmissions().size());
			assertEquals(Integer.valueOf(2), a.getEmissions().get(0).first);
			assertSame(c.getUcTx().get("TRAVAUX"), a.getEmissions().get(0).second);
			assertEquals(2, a.getReceptions().size());
			assertSame(c.getCircuits().get(8L), a.getCircuits().get(0));
			// Ua 10 is the parent of 11, lists it as its first child and has no parent itself.
			Ua centre = c.getUas().get(11L);
			assertSame(c.getUas().get(10L), centre.getParent());
			assertSame(centre, centre.getParent().getEnfants().get(0));
			assertNull(centre.getParent().getParent());
			assertSame(c.getVehicules().get(7L), c.getSsidVehicules().get("WIFI-7"));
			assertEquals(1, c.getSsidVehicules().size());
			assertEquals(90, c.getTPreavisMax());
			// Outside quick-check mode icons and logos are decoded, unlike in
			// quickCheckModeDecodesNoImages.
			assertNotNull(c.getUcTx().get("TRAVAUX").getIcon());
			assertNotNull(a.getLogo());
			assertNotNull(c.getUcRx().get("R1").getIcon());
		}
	}

	@Test
	public void launcherStartsTheScoopServiceWhichLoadsTheServedConfiguration() throws Exception {
		try (MockWebServer server = new MockWebServer()) {
			String url = server.url("/").toString();
			server.enqueue(new MockResponse().setBody(config(url, 42)));
			serveur(url);
			// With this preference set, the test expects the launcher to start ScoopService as its
			// second service.
			PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("mce.config.embeddedscoop", true).commit();
			Robolectric.buildActivity(PrismAndroidActivity.class).setup();
			// The first started service is skipped; MetierSalageTest shows that it is
			// LocalisationService.
			shadowOf(app).getNextStartedService();
			Intent demarre = shadowOf(app).getNextStartedService();
			assertEquals(new ComponentName(app, ScoopService.class), demarre.getComponent());
			// create() runs only onCreate, and the loop then waits up to five seconds for the
			// service's configuration to arrive.
			ServiceController<ScoopService> service = Robolectric.buildService(ScoopService.class, demarre).create();
			for (int i = 0; i < 100 && service.get().getConfiguration() == null; i++) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertEquals(42, service.get().getConfiguration().lastModification);
			service.destroy();
		}
	}

	@Test
	public void pendingUpdateReplacesTheCurrentFile() throws Exception {
		serveur(SERVEUR);
		Files.write(current.toPath(), config(SERVEUR, 1).getBytes(StandardCharsets.UTF_8));
		// update.json carries the newer value 2, so after the load its content replaces
		// config.json, as the raw-text check confirms.
		Files.write(update.toPath(), config(SERVEUR, 2).getBytes(StandardCharsets.UTF_8));
		assertEquals(2, charger(false).lastModification);
		assertFalse(update.exists());
		assertTrue(new String(Files.readAllBytes(current.toPath()), StandardCharsets.UTF_8).contains("\"lastModification\":2"));
	}

	@Test
	public void brokenUpdateIsDeletedAndTheCurrentFileLoaded() throws Exception {
		serveur(SERVEUR);
		Files.write(current.toPath(), config(SERVEUR, 1).getBytes(StandardCharsets.UTF_8));
		// Truncated JSON that cannot be parsed.
		Files.write(update.toPath(), "{\"emissions\":".getBytes(StandardCharsets.UTF_8));
		assertEquals(1, charger(false).lastModification);
		assertFalse(update.exists());
	}

	@Test
	public void brokenCurrentFileIsDeletedAndNullHandedOn() throws Exception {
		serveur(SERVEUR);
		// This parses as JSON yet is rejected: the listener receives null and the file is removed.
		Files.write(current.toPath(), "{}".getBytes(StandardCharsets.UTF_8));
		assertNull(charger(false));
		assertFalse(current.exists());
	}

	@Test
	public void changedScoopHostReloadsFromThatServer() throws Exception {
		try (MockWebServer ancien = new MockWebServer(); MockWebServer nouveau = new MockWebServer()) {
			String urlNouveau = nouveau.url("/").toString();
			// The old server serves a file that names the new server as host, so the loader
			// fetches once more from nouveau and stores that address as server_url.
			ancien.enqueue(new MockResponse().setBody(config(urlNouveau, 1)));
			nouveau.enqueue(new MockResponse().setBody(config(urlNouveau, 3)));
			serveur(ancien.url("/").toString());
			assertEquals(3, charger(false).lastModification);
			assertEquals(1, nouveau.getRequestCount());
			assertEquals(urlNouveau, PreferenceManager.getDefaultSharedPreferences(app).getString("server_url", ""));
		}
	}

	@Test
	public void quickCheckModeDecodesNoImages() throws Exception {
		serveur(SERVEUR);
		Files.write(current.toPath(), config(SERVEUR, 1).getBytes(StandardCharsets.UTF_8));
		// Passing true calls setQuickCheckMode before execute, and the result then holds no
		// decoded images.
		TabletConfiguration c = charger(true);
		assertNull(c.getUcTx().get("TRAVAUX").getIcon());
		assertNull(c.getActivites().get(1L).getLogo());
		assertNull(c.getUcRx().get("R1").getIcon());
	}
}
