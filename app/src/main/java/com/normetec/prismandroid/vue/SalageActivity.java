/*
 * The salting and snow-clearing screen built on MetierSalage. This subclass supplies the layout,
 * the two buttons and eight blade and salting drawables, one portrait and one landscape for each
 * state, and it binds LocalisationService through the inherited connLocalisation. With a salting
 * unit in use, onCreate makes the binding itself. onDestroy unbinds in both modes.
 */
package com.normetec.prismandroid.vue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.normetec.prismandroid.R;
import com.normetec.prismandroid.service.localisation.LocalisationService;
import com.normetec.prismandroid.service.saleuse.MetierSalage;
import com.normetec.prismandroid.vue.util.PrismUtils;

/**
 * The blade and salting screen; salting is manual when no salting unit is used.
 */
public class SalageActivity extends MetierSalage {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Manual exactly when no salting unit is in use; only in the other case does onCreate bind
		// the service below.
		salageManuel = !PrismUtils.estSaleuseUtilisee();
		setContentView(R.layout.salage);
		// In manual mode setContentView has already bound it, to read the states back.
		if (!salageManuel) {
			connectLocalisationService();
		}
	}

	@Override
	protected void connectLocalisationService() {
		// BIND_AUTO_CREATE creates the service if it is not already running; PrismAndroidActivity
		// also starts it, so the service outlives this binding.
		bindService(new Intent(this, LocalisationService.class), connLocalisation, Context.BIND_AUTO_CREATE);
	}

	@Override
	protected void serviceConnecte() {
		// the buttons already follow the service's states
	}

	@Override
	protected void onDestroy() {
		// Unbinds unconditionally, which matches a binding made either in onCreate or, in manual
		// mode, during setContentView.
		unbindService(connLocalisation);
		super.onDestroy();
	}

	@Override
	public Button getBoutonsSalage() {
		// The button is looked up again on each call rather than kept in a field.
		return (Button) findViewById(R.id.bt_salage);
	}

	@Override
	public Button getBoutonsDeneigement() {
		return (Button) findViewById(R.id.bt_deneigement);
	}

	@Override
	protected int getImageLameBaisseePortrait() {
		return R.drawable.lame_baissee_portrait;
	}

	@Override
	protected int getImageLameBaisseePaysage() {
		return R.drawable.lame_baissee_paysage;
	}

	@Override
	protected int getImageLameReleveePortrait() {
		return R.drawable.lame_relevee_portrait;
	}

	@Override
	protected int getImageLameReleveePaysage() {
		return R.drawable.lame_relevee_paysage;
	}

	@Override
	protected int getImageSalageEnCoursPortrait() {
		return R.drawable.salage_en_cours_portrait;
	}

	@Override
	protected int getImageSalageEnCoursPaysage() {
		return R.drawable.salage_en_cours_paysage;
	}

	@Override
	protected int getImageAucunSalagePortrait() {
		return R.drawable.aucun_salage_portrait;
	}

	@Override
	protected int getImageAucunSalagePaysage() {
		return R.drawable.aucun_salage_paysage;
	}
}
