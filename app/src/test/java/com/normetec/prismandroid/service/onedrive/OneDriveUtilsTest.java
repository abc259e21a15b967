/*
 * Tests OneDriveUtils listing, caching, tree merging and value helpers, plus the spinner of a
 * OneDrive field, with every Graph call answered by a MockWebServer. graphSurCetteMachine installs
 * the server and an https handler only once and keeps them in a static field, but it refills
 * LISTINGS before every test. The dispatcher answers each request from LISTINGS by its path. Setup
 * also expires the cached root, so each test begins with a fresh listing.
 */
package com.normetec.prismandroid.service.onedrive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.normetec.prismandroid.model.evenements.champs.Champ;
import com.normetec.prismandroid.model.evenements.champs.ChampOneDrive;
import com.normetec.prismandroid.vue.evenements.ChampEvenementListAdapter;
import com.normetec.prismcentral.beans.onedrive.PrismOneDriveFile;
import com.normetec.prismcentral.beans.onedrive.PrismOneDriveFolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Graph is MockWebServer on this machine: the code's https://graph.microsoft.com URLs are sent to
 * it, and the sign-in's hosts can't be reached, so the code goes on with an empty token.
 */
@RunWith(RobolectricTestRunner.class)
public class OneDriveUtilsTest {

	/**
	 * The path prefix of the site drive; the root listing sits under it.
	 */
	private static final String SITE = "/v1.0/sites/SITE_ID";
	/**
	 * Maps a request path to a JSON body; the map is concurrent because MockWebServer dispatches
	 * on its own threads.
	 */
	private static final Map<String, String> LISTINGS = new ConcurrentHashMap<String, String>();
	/**
	 * Static because URL.setURLStreamHandlerFactory may be called only once per JVM, so the server
	 * wired into it must outlive each test instance.
	 */
	private static MockWebServer graph;

	@Before
	public void graphSurCetteMachine() throws Exception {
		if (graph == null) {
			graph = new MockWebServer();
			graph.setDispatcher(new Dispatcher() {
				@Override
				public MockResponse dispatch(RecordedRequest request) {
					String corps = LISTINGS.get(request.getPath());
					// Any path without a listing gets a 404, which errorStatusGivesAnEmptyFolder
					// relies on.
					return corps == null ? new MockResponse().setResponseCode(404).setBody("{\"error\":\"itemNotFound\"}")
							: new MockResponse().setBody(corps);
				}
			});
			graph.start();
			// Returning null for other protocols keeps the JDK's default handlers; an https
			// request to the Graph host is opened as plain http on the local server, with path and
			// query taken from getFile.
			URL.setURLStreamHandlerFactory(protocole -> !"https".equals(protocole) ? null : new URLStreamHandler() {
				@Override
				protected URLConnection openConnection(URL url) throws IOException {
					if (!"graph.microsoft.com".equals(url.getHost())) {
						throw new IOException(url.getHost() + " can't be reached here");
					}
					return graph.url(url.getFile()).url().openConnection();
				}
			});
		}
		LISTINGS.clear();
		// The root holds folders F1, with one child, and F2, with none, plus file X1; only F1 has
		// a listing of its own, under drive D1.
		LISTINGS.put(SITE + "/drive/root/children", "{\"value\":[" + dossier("F1", "Plans", 1) + "," + dossier("F2", "Vide", 0)
				+ "," + fichier("X1", "note.PDF") + "]}");
		LISTINGS.put(SITE + "/drives/D1/items/F1/children", "{\"value\":[" + fichier("X2", "photo.jpg") + "]}");
		// Expiring the cached root makes the next getRoot list again; any request made by this
		// call happens before a test reads getRequestCount.
		OneDriveUtils.getInstance().getRoot(false).setExpire(0);
	}

	private static String dossier(String id, String nom, int enfants) {
		// Each folder item gives drive D1 in parentReference and the child count in its folder
		// object.
		return "{\"id\":\"" + id + "\",\"name\":\"" + nom + "\",\"folder\":{\"childCount\":" + enfants
				+ "},\"parentReference\":{\"driveId\":\"D1\"},\"size\":3}";
	}

	private static String fichier(String id, String nom) {
		return "{\"id\":\"" + id + "\",\"name\":\"" + nom + "\",\"file\":{\"mimeType\":\"x\"},\"@microsoft.graph.downloadUrl\":\"https://dl/"
				+ id + "\",\"lastModifiedDateTime\":\"2026-01-02T03:04:05Z\",\"parentReference\":{\"driveId\":\"D1\"}}";
	}

	@Test
	public void rootListedOnceThenServedFromCacheUntilItExpires() throws Exception {
		// Counting from here isolates the requests made by this test.
		int avant = graph.getRequestCount();
		PrismOneDriveFolder racine = OneDriveUtils.getInstance().getRoot(false);
		assertEquals(avant + 1, graph.getRequestCount());
		// The trimmed header is just "Bearer", so the request carried an empty token.
		assertEquals("Bearer", graph.takeRequest().getHeader("Authorization").trim());
		// Folders and files are keyed by item id.
		assertEquals(2, racine.getFoldersMap().size());
		assertEquals("Plans", racine.getFoldersMap().get("F1").getFolderName());
		assertEquals("D1", racine.getFoldersMap().get("F1").getDriveId());
		assertEquals("note.PDF", racine.getFilesMap().get("X1").getFileName());
		assertTrue(racine.getExpire() > System.currentTimeMillis());

		// While expire lies in the future, the same instance comes back with no request; expiring
		// it forces exactly one new listing and a new instance.
		assertSame(racine, OneDriveUtils.getInstance().getRoot(false));
		assertEquals(avant + 1, graph.getRequestCount());
		racine.setExpire(0);
		assertFalse(racine == OneDriveUtils.getInstance().getRoot(false));
		assertEquals(avant + 2, graph.getRequestCount());
	}

	@Test
	public void subfoldersArePlaceholdersUnlessDownloadAll() throws Exception {
		// Empty drive and item ids address the root listing. With false, subfolder F1 is a
		// placeholder without files; with true, its own listing is fetched.
		PrismOneDriveFolder plat = OneDriveUtils.getInstance().getFolder("", "", 0, false);
		assertTrue(plat.getFoldersMap().get("F1").getFilesMap().isEmpty());
		PrismOneDriveFolder tout = OneDriveUtils.getInstance().getFolder("", "", 0, true);
		PrismOneDriveFolder plans = tout.getFoldersMap().get("F1");
		assertEquals("photo.jpg", plans.getFilesMap().get("X2").getFileName());
		assertEquals("Plans", plans.getFolderName());
		// F2 reports no children and stays empty.
		assertTrue(tout.getFoldersMap().get("F2").getFilesMap().isEmpty());
	}

	@Test
	public void errorStatusGivesAnEmptyFolder() throws Exception {
		// F9 has no listing, so the 404 gives an empty folder whose expire is 0, the value setup
		// uses to force a reload.
		PrismOneDriveFolder absent = OneDriveUtils.getInstance().getFolder("D1", "F9", 0, true);
		assertTrue(absent.getFoldersMap().isEmpty());
		assertTrue(absent.getFilesMap().isEmpty());
		assertEquals(0, absent.getExpire());
	}

	@Test
	public void folderOpenedLaterIsMergedIntoTheTreeAndFound() throws Exception {
		PrismOneDriveFolder racine = OneDriveUtils.getInstance().getRoot(false);
		assertTrue(racine.getFoldersMap().get("F1").getFilesMap().isEmpty());
		// Opening F1 later fills the placeholder already in the root tree, so rechercheFolder
		// finds it with its files, name and drive.
		OneDriveUtils.getInstance().getFolder("D1", "F1", 1, false);
		PrismOneDriveFolder trouve = OneDriveUtils.rechercheFolder(racine, "F1");
		assertEquals("photo.jpg", trouve.getFilesMap().get("X2").getFileName());
		assertEquals("Plans", trouve.getFolderName());
		assertEquals("D1", trouve.getDriveId());
		// An empty id returns the root itself; an unknown id gives null.
		assertSame(racine, OneDriveUtils.rechercheFolder(racine, ""));
		assertNull(OneDriveUtils.rechercheFolder(racine, "F9"));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void fieldKeepsItsSavedFolderWhenShownAndWritesThePickedOne() throws Exception {
		Activity activite = Robolectric.buildActivity(Activity.class).setup().get();
		ChampOneDrive champ = new ChampOneDrive("dossier");
		// The saved value names folder F9, which no listing contains, so the spinner has no entry
		// for it.
		champ.setValeurChamp(champ.parseValeur("D1|F9"));
		ViewGroup ligne = (ViewGroup) new ChampEvenementListAdapter(activite, Arrays.<Champ>asList(champ), null, false, true)
				.getView(0, null, null);
		activite.setContentView(ligne);
		// Child 1 of the row is the spinner, and its adapter arrives asynchronously; the loop
		// waits up to five seconds, then 100 ms more lets pending posts run.
		Spinner saisie = (Spinner) ligne.getChildAt(1);
		for (int i = 0; i < 100 && saisie.getAdapter() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// Showing the field leaves the saved value in place; picking Plans then writes D1|F1.
		assertEquals("D1|F9", champ.valueOf(champ.getValeurChamp()).get(0)[1]);
		saisie.setSelection(((ArrayAdapter<String>) saisie.getAdapter()).getPosition("Plans"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals("D1|F1", champ.valueOf(champ.getValeurChamp()).get(0)[1]);
	}

	@Test
	public void noClientSecretShippedInThePackage() {
		Context app = RuntimeEnvironment.getApplication();
		// getIdentifier returns 0 when no resource has that name and type.
		assertEquals(0, app.getResources().getIdentifier("ONE_DRIVE_CLIENT_SECRET", "string", app.getPackageName()));
	}

	@Test
	public void arDpValuesAndFileKinds() {
		// Only drive|item passes; an empty pair, a third part and a missing separator are all
		// rejected.
		assertTrue(OneDriveUtils.isValueValide("D1|F1"));
		assertFalse(OneDriveUtils.isValueValide("|"));
		assertFalse(OneDriveUtils.isValueValide("D1|F1|X"));
		assertFalse(OneDriveUtils.isValueValide("D1"));
		assertEquals("F1", OneDriveUtils.splitValueFrom("D1|F1")[1]);
		// null splits into empty parts, and an empty item id converts to an empty value.
		assertEquals("", OneDriveUtils.splitValueFrom(null)[0]);
		assertEquals("D1|F1", OneDriveUtils.convertValueFrom("D1", "F1"));
		assertEquals("", OneDriveUtils.convertValueFrom("D1", ""));

		PrismOneDriveFile f = new PrismOneDriveFile();
		// Extension matching ignores case: docx maps to DOC, jpeg and png to IMAGE, and anything
		// unlisted to an empty string. One file object is reused, with only its name changing.
		String[][] attendus = { { "a.PDF", "PDF" }, { "b.docx", "DOC" }, { "c.Jpeg", "IMAGE" }, { "d.png", "IMAGE" }, { "e.txt", "" } };
		for (String[] a : attendus) {
			f.setFileName(a[0]);
			assertEquals(a[1], OneDriveUtils.determinerTypeFichier(f));
		}
	}
}
