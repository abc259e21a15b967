package com.normetec.prismandroid.vue.evenements.manager;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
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
		afficherImage();
		saisie.addView(image);
		EditText texte = (EditText) super.creerSaisie();
		texte.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				afficherImage();
			}
		});
		saisie.addView(texte);
		return saisie;
	}

	private void afficherImage() {
		String[] arDp = OneDriveUtils.splitValueFrom(getTexteValeur());
		image.setImageBitmap(RessourcesControleurFactory.getInstance().getChoixImageBitmap(arDp[0], arDp[1]));
	}
}
