/*
 * Tests the Bitmap resources controller: module images, photo thumbnails and downscaling, logos
 * and choice images. Tests build solid-colour images with image(), write them to disk with ecrire
 * and check one pixel or the size of what comes back. The logo and choice images set on the
 * identification controller are cleared after each test.
 */
package com.normetec.prismandroid.service.ressources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.normetec.prismandroid.model.ModuleMetier;
import com.normetec.prismandroid.service.identification.IdentificationControleurFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RessourcesControleurTest {

	private final IRessourcesControleur<Bitmap> ressources = RessourcesControleurFactory.getInstance();

	/**
	 * PNG output keeps the pixel colour exact; JPEG is used only where the tests check sizes.
	 */
	private static byte[] image(int largeur, int hauteur, int couleur, Bitmap.CompressFormat format) {
		Bitmap b = Bitmap.createBitmap(largeur, hauteur, Bitmap.Config.ARGB_8888);
		b.eraseColor(couleur);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		b.compress(format, 100, out);
		return out.toByteArray();
	}

	private static void ecrire(String chemin, byte[] data) throws IOException {
		try (FileOutputStream out = new FileOutputStream(chemin)) {
			out.write(data);
		}
	}

	@After
	public void oublierIdentification() {
		IdentificationControleurFactory.getInstance().setLogo(null);
		IdentificationControleurFactory.getInstance().setChoixImageImage(null);
	}

	@Test
	public void moduleImageFromBytesFileBuiltInElseNullCached() {
		ModuleMetier avecImage = new ModuleMetier("mmBytes");
		// Sources are checked in turn: bytes carried by the module, then a file saved under its
		// name, then a built-in image for a known name such as fauchage, whose top-left pixel is
		// pinned.
		avecImage.setImage(image(4, 4, Color.RED, Bitmap.CompressFormat.PNG));
		assertEquals(Color.RED, ressources.getModuleMetierImage(avecImage).getPixel(0, 0));

		ressources.saveModuleMetierImage("mmFichier", image(4, 4, Color.BLUE, Bitmap.CompressFormat.PNG));
		assertEquals(Color.BLUE, ressources.getModuleMetierImage(new ModuleMetier("mmFichier")).getPixel(0, 0));

		assertEquals(Color.rgb(0, 153, 204), ressources.getModuleMetierImage(new ModuleMetier("fauchage")).getPixel(0, 0));

		// An unknown name gives null, and the test expects that result to be kept, so a file saved
		// afterwards is not used.
		assertNull(ressources.getModuleMetierImage(new ModuleMetier("mmInconnu")));
		ressources.saveModuleMetierImage("mmInconnu", image(4, 4, Color.BLUE, Bitmap.CompressFormat.PNG));
		assertNull(ressources.getModuleMetierImage(new ModuleMetier("mmInconnu")));
	}

	@Test
	public void thumbnailMadeOnceThenReusedAndDeletedWithPhoto() throws IOException {
		String dossier = ressources.getCheminRepertoirePhotoEvenements();
		ecrire(dossier + "p1.jpg", image(400, 300, Color.GREEN, Bitmap.CompressFormat.JPEG));
		// The 400x300 photo yields a 200x200 thumbnail, saved as p1.jpg.thumb.
		Bitmap petite = ressources.getPetitePhoto("p1.jpg");
		assertEquals(200, petite.getWidth());
		assertEquals(200, petite.getHeight());
		File thumb = new File(dossier + "p1.jpg.thumb");
		assertTrue(thumb.exists());
		// Overwriting the thumbnail with a 10x10 image and getting width 10 back shows that an
		// existing thumbnail is read rather than rebuilt.
		ecrire(thumb.getPath(), image(10, 10, Color.GREEN, Bitmap.CompressFormat.JPEG));
		assertEquals(10, ressources.getPetitePhoto("p1.jpg").getWidth());
		// Deleting the photo removes its thumbnail as well.
		ressources.supprimerPhoto("p1.jpg");
		assertFalse(thumb.exists());
		assertFalse(new File(dossier + "p1.jpg").exists());
	}

	@Test
	public void photosScaledDownInPlace() throws IOException {
		String dossier = ressources.getCheminRepertoirePhotoEvenements();
		ecrire(dossier + "paysage.jpg", image(1280, 960, Color.GRAY, Bitmap.CompressFormat.JPEG));
		// The 1280x960 photo comes back as 640x480, and the 960x1280 portrait as 480x640, each
		// written over its own file with no .tmp file left behind.
		ressources.compressPhoto("paysage.jpg");
		Bitmap paysage = android.graphics.BitmapFactory.decodeFile(dossier + "paysage.jpg");
		assertEquals(640, paysage.getWidth());
		assertEquals(480, paysage.getHeight());

		File portrait = new File(dossier, "portrait.jpg");
		ecrire(portrait.getPath(), image(960, 1280, Color.GRAY, Bitmap.CompressFormat.JPEG));
		ressources.compressPhoto(portrait);
		Bitmap b = android.graphics.BitmapFactory.decodeFile(portrait.getPath());
		assertEquals(480, b.getWidth());
		assertEquals(640, b.getHeight());
		assertFalse(new File(dossier, "portrait.jpg.tmp").exists());

		// Both overloads take a missing photo without throwing and create no temporary file.
		ressources.compressPhoto("absente.jpg");
		ressources.compressPhoto(new File(dossier, "absente.jpg"));
		assertFalse(new File(dossier, "absente.jpg.tmp").exists());
	}

	@Test
	public void logoFromIdentificationFileBuiltInOrDefault() throws IOException {
		// The file is named cg99.jpg but holds PNG bytes, which the lookup still decodes.
		ecrire(ressources.getCheminRepertoireLogo() + "cg99.jpg", image(8, 8, Color.BLUE, Bitmap.CompressFormat.PNG));
		assertEquals(Color.BLUE, ressources.getLogo("cg99").getPixel(0, 0));
		// cg67 and cg01 resolve to built-in logos, with the pixel colours pinned here.
		assertEquals(Color.rgb(0, 51, 153), ressources.getLogo("cg67").getPixel(0, 0));
		assertEquals(Color.rgb(51, 153, 153), ressources.getLogo("cg01").getPixel(0, 0));
		// A logo set on the identification controller wins over the file for cg99.
		IdentificationControleurFactory.getInstance().setLogo(image(4, 4, Color.RED, Bitmap.CompressFormat.PNG));
		assertEquals(Color.RED, ressources.getLogo("cg99").getPixel(0, 0));
	}

	@Test
	public void choiceImageKnownOrBlankDefault() {
		Map<String, Map<String, byte[]>> images = Collections.singletonMap("voie",
				Collections.singletonMap("gauche", image(4, 4, Color.RED, Bitmap.CompressFormat.PNG)));
		IdentificationControleurFactory.getInstance().setChoixImageImage(images);
		// The bytes come from the identification controller, keyed first by choice and then by
		// value.
		Bitmap connue = ressources.getChoixImageBitmap("voie", "gauche");
		assertEquals(Color.RED, connue.getPixel(0, 0));
		// A second call returns the same Bitmap instance, so decoded choice images are cached.
		assertSame(connue, ressources.getChoixImageBitmap("voie", "gauche"));
		// An unknown value or an unknown choice gives a white image, not null.
		assertEquals(Color.WHITE, ressources.getChoixImageBitmap("voie", "droite").getPixel(0, 0));
		assertEquals(Color.WHITE, ressources.getChoixImageBitmap("sens", "gauche").getPixel(0, 0));
	}
}
