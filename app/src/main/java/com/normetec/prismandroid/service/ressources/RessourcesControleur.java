/*
 * Supplies bitmaps and storage paths for the app. It covers module, nature and choice images
 * decoded from bytes or files and kept in in-memory maps, the logo, and event photos with their
 * thumbnails and compressed copies. Every path derives from the configured storage directory, and
 * each directory getter creates its directory before returning it. Images come from byte arrays
 * held by other controllers or from files under that directory, falling back to drawables packaged
 * with the app. Photo compression writes to a '.tmp' file and replaces the original only after
 * that stream is written and closed without an exception.
 */
package com.normetec.prismandroid.service.ressources;

import static android.graphics.Bitmap.createScaledBitmap;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.normetec.prismandroid.R;
import com.normetec.prismandroid.model.ModuleMetier;
import com.normetec.prismandroid.model.evenements.NatureOuRaccourci;
import com.normetec.prismandroid.service.identification.IdentificationControleurFactory;
import com.normetec.prismandroid.service.preferences.ConfigurationControleurFactory;
import com.normetec.prismandroid.vue.util.AndroidUtils;
import com.normetec.prismandroid.vue.util.PrismUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

class RessourcesControleur implements IRessourcesControleur<Bitmap> {

	/**
	 * IMAGE_WIDTH is the target width for compressPhoto(String) and the longer side for
	 * compressPhoto(File). QUALITY is the JPEG quality on the 0 to 100 scale.
	 */
	private static final int IMAGE_WIDTH = 640;
	private static final int QUALITY = 40;
	/**
	 * Keyed by module name. A null result is stored too, so a module with no image is never
	 * decoded again.
	 */
	Map<String, Bitmap> mmCache = new HashMap<>();
	Map<String, Bitmap> natureCache = new HashMap<>();
	// map[ar][dp] -> bitmap
	Map<String, Map<String, Bitmap>> choixImageCache = new HashMap<>();
	/**
	 * Returned by getChoixImageBitmap whenever no image is found; decoded once, in the
	 * constructor.
	 */
	private Bitmap choixImageDefault;

	public RessourcesControleur() {
		choixImageDefault = BitmapFactory.decodeResource(PrismUtils.getPrismContext().getResources(),
				R.drawable.vide);
	}

	@Override
	public Bitmap getModuleMetierImage(ModuleMetier mm) {

		String mmName = mm.getNom();
		Bitmap bmp = mmCache.get(mmName);
		// Tests containsKey rather than checking for null, so a cached null counts as a hit and
		// skips the file and drawable lookups.
		if (!mmCache.containsKey(mmName)) {
			if (mm.getImage() != null) {
				bmp = BitmapFactory.decodeByteArray(mm.getImage(), 0, mm.getImage().length);
			} else {
				Log.d("PrismAndroidActivity", "decode " + mmName + " from file");
				bmp = BitmapFactory.decodeFile(getCheminRepertoireStockage() + "moduleMetier" + File.separator
						+ mmName + ".gif");
				// Built-in fallbacks chosen by name. The first three names compare
				// case-sensitively and the rest ignore case; an unknown name keeps null.
				if (bmp == null) {
					if (mmName.equals("autres"))
						bmp = BitmapFactory.decodeResource(PrismUtils.getPrismContext().getResources(), R.drawable.spb_default_mask);
					if (mmName.equals("fauchage"))
						bmp = BitmapFactory.decodeResource(PrismUtils.getPrismContext().getResources(), R.drawable.spb_holo_pause_mask);

					if (mmName.equals("patrouillage"))
						bmp = BitmapFactory.decodeResource(PrismUtils.getPrismContext().getResources(), R.drawable.spb_holo_stop_mask);
					if (mmName.toLowerCase().equals("patrouillagevh"))
						bmp = BitmapFactory.decodeResource(PrismUtils.getPrismContext().getResources(), R.drawable.spb_black_mask);
					if (mmName.toLowerCase().equals("patrimoine"))
						bmp = BitmapFactory.decodeResource(PrismUtils.getPrismContext().getResources(), R.drawable.spb_orange_holo_mask);
					if (mmName.toLowerCase().equals("espacevert"))
						bmp = BitmapFactory.decodeResource(PrismUtils.getPrismContext().getResources(), R.drawable.spb_green_holo_mask);
					if (mmName.toLowerCase().equals("intervention"))
						bmp = BitmapFactory.decodeResource(PrismUtils.getPrismContext().getResources(), R.drawable.spb_purple_holo_mask);
					if (mmName.toLowerCase().equals("ic"))
						bmp = BitmapFactory.decodeResource(PrismUtils.getPrismContext().getResources(), R.drawable.spb_yellow_mask);
				}
			}
			mmCache.put(mmName, bmp);
		} else {
			Log.d("PrismAndroidActivity", "get " + mmName + " in bitmap cache");
			bmp = mmCache.get(mmName);
		}

		return bmp;

	}

	/**
	 * The subdirectory getters and getFichierBaseDonneeEvenement append names straight to this
	 * string, so the configured path must end with a separator.
	 */
	@Override
	public String getCheminRepertoireStockage() {
		String dirname = ConfigurationControleurFactory.getInstance().getCheminRepertoireStockage();
		new File(dirname).mkdirs();
		return dirname;
	}

	@Override
	public String getCheminRepertoireTemporaire() {
		String dirname = getCheminRepertoireStockage() + "tmp" + File.separator;
		new File(dirname).mkdirs();
		return dirname;
	}

	@Override
	public String getCheminRepertoirePhotoEvenements() {
		String dirname = getCheminRepertoireStockage() + "photos" + File.separator;
		new File(dirname).mkdirs();
		return dirname;
	}

	@Override
	public String getCheminRepertoireLogo() {
		String dirname = getCheminRepertoireStockage() + "logos" + File.separator;
		new File(dirname).mkdirs();
		return dirname;
	}

	public File getFichierBaseDonneeEvenement() {
		String filename = getCheminRepertoireStockage() + "evts.db";
		return new File(filename);
	}

	/**
	 * Creates the thumbnail on the first request and reads it back on later ones. The scale to 200
	 * by 200 ignores the aspect ratio. If saving fails, the bitmap is still returned and the next
	 * call builds it again; any other exception returns the R.drawable.vide image.
	 */
	@Override
	public Bitmap getPetitePhoto(String fileName) {
		Bitmap imgBitmap = null;
		try {
			// Les petites photos sont des images jpeg 200x200 stockées à côté
			// de la photo, avec l'extension .thumb
			File imgSmall = new File(getCheminRepertoirePhotoEvenements() + fileName + ".thumb");
			if (!imgSmall.exists()) {
				Bitmap bitmap = createScaledBitmap(AndroidUtils.rotateBitmap(getCheminRepertoirePhotoEvenements()
						+ fileName), 200, 200, true);
				try {
					BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(imgSmall));
					bitmap.compress(CompressFormat.JPEG, 70, bos);
					bos.flush();
					bos.close();
				} catch (IOException e) {
					Log.e("RessourcesControleur", "", e);
				}
				imgBitmap = bitmap;

			} else {
				imgBitmap = BitmapFactory.decodeFile(imgSmall.getAbsolutePath());
			}
		} catch (Exception e) {
			imgBitmap = BitmapFactory.decodeResource(PrismUtils.getPrismContext().getResources(),
					R.drawable.vide);
		}
		return imgBitmap;
	}

	/**
	 * Lookup order: logo bytes from the identification controller, then '<codeFrontiere>.jpg' in
	 * the logos directory, then a packaged drawable chosen by code, then a default drawable.
	 */
	@Override
	public Bitmap getLogo(String codeFrontiere) {
		Bitmap imgBitmap = null;
		try {
			String fname = getCheminRepertoireLogo() + codeFrontiere + ".jpg";
			File f = new File(fname);
			// le logo fourni par le collecteur est prioritaire
			byte[] logoData = IdentificationControleurFactory.getInstance().getLogo();
			if (logoData != null) {
				imgBitmap = BitmapFactory.decodeByteArray(logoData, 0, logoData.length);
			} else {
				if (!f.exists()) {
					// Remplacer par un logo
					if (codeFrontiere.equals("cg38")) {
						imgBitmap = BitmapFactory.decodeResource(PrismUtils.getPrismContext().getResources(),
								R.drawable.conseilgeneral38approuve);
					} else if (codeFrontiere.equals("cg67")) {
						imgBitmap = BitmapFactory.decodeResource(PrismUtils.getPrismContext().getResources(),
								R.drawable.conseilgeneral67);
					} else if (codeFrontiere.equals("cg50")) {
						imgBitmap = BitmapFactory.decodeResource(PrismUtils.getPrismContext().getResources(),
								R.drawable.cg50_221x109);
					} else {
						// logo par défaut
						imgBitmap = BitmapFactory.decodeResource(PrismUtils.getPrismContext().getResources(),
								R.drawable.logogeoloc260x109);
					}
				} else {
					imgBitmap = BitmapFactory.decodeFile(fname);
				}
			}
		} catch (Exception e) {
			imgBitmap = BitmapFactory.decodeResource(PrismUtils.getPrismContext().getResources(),
					R.drawable.vide);

		}
		return imgBitmap;
	}

	/**
	 * Delete results are ignored, so a missing photo or thumbnail is not an error.
	 */
	@Override
	public void supprimerPhoto(String fileName) {
		File f1 = new File(getCheminRepertoirePhotoEvenements() + fileName);
		File f2 = new File(getCheminRepertoirePhotoEvenements() + fileName + ".thumb");
		f1.delete();
		f2.delete();
	}

	/**
	 * Always scales to a width of 640 and enlarges smaller photos: a 4000x3000 photo gives
	 * 640x480. Unlike the File variant, it decodes without AndroidUtils.rotateBitmap and bases the
	 * scale on the width alone.
	 */
	@Override
	public void compressPhoto(String fileName) {
		// fichier create lors de la prise photo
		String modifiedFileName = getCheminRepertoirePhotoEvenements() + fileName;
		File modifiedFile = new File(modifiedFileName);
		// fichier temporaire
		File tmpFile = new File(modifiedFileName + ".tmp");
		Bitmap b = BitmapFactory.decodeFile(modifiedFileName);
		if (b == null) {
			Log.e("RessourcesControleur", "photo illisible : " + modifiedFileName);
			return;
		}
		// Calcul de l'échelle pour avoir une largeur de 640 et une hauteur
		// proportionnelle
		Bitmap modifiedBitmap = createScaledBitmap(b, IMAGE_WIDTH, (int) (b.getHeight() * 1.0 / b.getWidth()
				* IMAGE_WIDTH), true);
		try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(tmpFile))) {
			modifiedBitmap.compress(CompressFormat.JPEG, QUALITY, bos);
			bos.flush();
			bos.close();
			// The original is deleted only after the temporary file has been written and closed.
			// If writing throws, the original stays and the '.tmp' file may be left behind; the
			// rename result is not checked.
			modifiedFile.delete();
			tmpFile.renameTo(modifiedFile);
		} catch (Exception e) {
			Log.e("RessourcesControleur", "error compressing photo", e);
		}
	}

	/**
	 * Uses the class defaults: longer side 640, quality 40.
	 */
	@Override
	public void compressPhoto(File f) {
		compressPhoto(f, IMAGE_WIDTH, QUALITY);
	}

	@Override
	public void compressPhoto(File f, int imageWidth, int quality) {
		// fichier create lors de la prise photo
		File modifiedFile = f;
		// fichier temporaire
		File tmpFile = new File(modifiedFile.getParent(), modifiedFile.getName() + ".tmp");
		Bitmap b = AndroidUtils.rotateBitmap(modifiedFile.getAbsolutePath());
		if (b == null) {
			Log.e("RessourcesControleur", "photo illisible : " + modifiedFile);
			return;
		}
		// Le plus grand côté est ramené à imageWidth, l'autre est
		// proportionnel
		Bitmap modifiedBitmap;
		// For a portrait 3000x4000 photo with imageWidth 640, the width is (int)(640 * 0.75) = 480
		// and the height is 640. A landscape 4000x3000 photo gives 640x480, and smaller photos are
		// enlarged to the same target.
		if (b.getHeight() > b.getWidth()) {
			modifiedBitmap = createScaledBitmap(b, (int) (imageWidth * (b.getWidth() * 1.0 / b.getHeight())),
					imageWidth, true);
		} else {
			modifiedBitmap = createScaledBitmap(b, imageWidth, (int) (imageWidth * (b.getHeight() * 1.0 / b.getWidth())),
					true);
		}
		try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(tmpFile))) {
			modifiedBitmap.compress(CompressFormat.JPEG, quality, bos);
			bos.flush();
			bos.close();
			modifiedFile.delete();
			tmpFile.renameTo(modifiedFile);
		} catch (Exception e) {
			Log.e("RessourcesControleur", "error compressing photo", e);
		}
	}

	public String getCheminRepertoireModuleMetier() {

		String dirname = getCheminRepertoireStockage() + "moduleMetier" + File.separator;
		new File(dirname).mkdirs();
		return dirname;
	}

	/**
	 * A failed write deletes the partial file. mmCache is not updated, so a module name that is
	 * already cached keeps its earlier bitmap.
	 */
	@Override
	public void saveModuleMetierImage(String mmName, byte[] image) {

		String fname = getCheminRepertoireModuleMetier() + File.separator + mmName + ".gif";
		try (FileOutputStream fos = new FileOutputStream(fname)) {
			fos.write(image);
			fos.flush();
			fos.close();
		} catch (Exception e) {
			Log.e("RessourcesControleur", "Impossible de sauvegarder l'image du mm", e);
			new File(fname).delete();
		}
	}

	/**
	 * Cached by unique id, and the decoded result is stored even when it is null.
	 */
	@Override
	public Bitmap getNatureImage(NatureOuRaccourci nature) {

		if (!natureCache.containsKey(nature.getUniqueId())) {
			Bitmap bitmap = BitmapFactory.decodeByteArray(nature.getImage(), 0, nature.getImage().length);
			natureCache.put(nature.getUniqueId(), bitmap);
		}
		return natureCache.get(nature.getUniqueId());
	}

	/**
	 * Two-level cache, first by ar and then by dp. A null from loadChoixImage is not cached, so
	 * the lookup is retried on every call while choixImageDefault is returned.
	 */
	@Override
	public Bitmap getChoixImageBitmap(String ar, String dp) {

		if (!choixImageCache.containsKey(ar)) {
			choixImageCache.put(ar, new HashMap<String, Bitmap>());
		}
		Map<String, Bitmap> bitmaps = choixImageCache.get(ar);
		Bitmap retour;
		if (!bitmaps.containsKey(dp)) {
			retour = loadChoixImage(ar, dp);
			if (retour != null) {
				bitmaps.put(dp, retour);
			}
		} else {
			retour = bitmaps.get(dp);
		}
		if (retour != null) {
			return retour;
		}
		return choixImageDefault;
	}

	/**
	 * Looks up the bytes in the identification controller's map. A known ar with an unknown dp
	 * logs and returns choixImageDefault, which the caller then caches; a missing map or ar
	 * returns null, which is not cached.
	 */
	private Bitmap loadChoixImage(String ar, String dp) {
		Map<String, Map<String, byte[]>> map = IdentificationControleurFactory.getInstance().getChoixImageImage();
		if (map != null) {
			Map<String, byte[]> data = map.get(ar);
			if (data != null) {
				byte[] bmpData = data.get(dp);
				if (bmpData != null) {
					return BitmapFactory.decodeByteArray(bmpData, 0, bmpData.length);
				} else {
					Log.e("RessourcesCotroleur", "err getbitmap - nom : " + ar + " - valeur " + dp);
					return choixImageDefault;
				}
			}
		}
		return null;
	}

	/**
	 * Not supported by this controller: every call throws.
	 */
	@Override
	public Bitmap loadImage(String cheminImage) {
		throw new RuntimeException("not implemented");
	}

}
