/*
 * Shows an image choice as the chosen picture beside the default text box, and redraws the picture
 * each time the typed value is written back into the field.
 */
package com.normetec.prismandroid.vue.evenements.manager;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.normetec.prismandroid.model.evenements.champs.ChampChoixImage;
import com.normetec.prismandroid.service.onedrive.OneDriveUtils;
import com.normetec.prismandroid.service.ressources.RessourcesControleurFactory;
import com.normetec.prismandroid.vue.evenements.ChampEvenementListAdapter;

/**
 * A choice among images: the "ar|dp" value in a text box, and the image of that pair.
 */
public class ComposantChoixImageManager extends ComposantManager {

	private ImageView image;

	public ComposantChoixImageManager(ChampChoixImage champ, Activity context, boolean lectureSeule,
			ChampEvenementListAdapter adapter) {
		super(champ, context, lectureSeule, adapter);
	}

	@Override
	protected View creerSaisie() {
		LinearLayout saisie = new LinearLayout(context);
		image = new ImageView(context);
		// The image view must exist before afficherImage draws into it, and before the text box
		// whose edits call ecrireValeur and redraw it.
		afficherImage();
		saisie.addView(image);
		saisie.addView(super.creerSaisie());
		return saisie;
	}

	@Override
	protected void ecrireValeur(String texte) {
		super.ecrireValeur(texte);
		afficherImage();
	}

	private void afficherImage() {
		// Splits the stored value into its "ar" and "dp" parts; the bitmap is looked up again on
		// every write.
		String[] arDp = OneDriveUtils.splitValueFrom(getTexteValeur());
		image.setImageBitmap(RessourcesControleurFactory.getInstance().getChoixImageBitmap(arDp[0], arDp[1]));
	}
}
