/*
 * Declares the resource operations the screens rely on, with the image type T left open;
 * RessourcesControleurFactory supplies a Bitmap version. Callers get folder paths, load, compress
 * and delete photos, save module images, and fetch images for business modules, natures, logos and
 * image choices.
 */
package com.normetec.prismandroid.service.ressources;

import com.normetec.prismandroid.model.ModuleMetier;
import com.normetec.prismandroid.model.evenements.NatureOuRaccourci;

import java.io.File;

/**
 * The application's images, photos, logos and storage folders, with images of type T.
 */
public interface IRessourcesControleur<T> {

	T getModuleMetierImage(ModuleMetier mm);

	String getCheminRepertoireStockage();

	String getCheminRepertoireTemporaire();

	String getCheminRepertoirePhotoEvenements();

	String getCheminRepertoireLogo();

	/**
	 * The photo's 200x200 thumbnail.
	 */
	T getPetitePhoto(String fileName);

	T getLogo(String codeFrontiere);

	void supprimerPhoto(String fileName);

	void compressPhoto(String fileName);

	void compressPhoto(File f);

	void compressPhoto(File f, int imageWidth, int quality);

	void saveModuleMetierImage(String mmName, byte[] image);

	T getNatureImage(NatureOuRaccourci nature);

	/**
	 * ComposantChoixImageManager passes the two halves of its "ar|dp" value here.
	 */
	T getChoixImageBitmap(String ar, String dp);

	T loadImage(String cheminImage);
}
