/*
 * Builds the Android view for each kind of event field. Each createView overload creates the
 * matching Composant...Manager from the field, the activity, a read-only flag and the shared list
 * adapter, then returns that manager's view. The read-only flag is the negation of estModifiable,
 * which combines the factory-wide lectureSeule switch with the profile check in ProfilUtils. Most
 * overloads then hand the manager and its view to changeBackgroundScoop, which restyles the field
 * when a Scoop connection exists. setChampLectureSeule only affects views created after it is
 * called, so it must run before the views that should become read-only are built.
 */
package com.normetec.prismandroid.vue.evenements;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.normetec.prismandroid.model.evenements.champs.Champ;
import com.normetec.prismandroid.model.evenements.champs.ChampAlternat;
import com.normetec.prismandroid.model.evenements.champs.ChampChoixImage;
import com.normetec.prismandroid.model.evenements.champs.ChampChoixImageMultiple;
import com.normetec.prismandroid.model.evenements.champs.ChampCoucheBox;
import com.normetec.prismandroid.model.evenements.champs.ChampDate;
import com.normetec.prismandroid.model.evenements.champs.ChampDateHeure;
import com.normetec.prismandroid.model.evenements.champs.ChampDecimal;
import com.normetec.prismandroid.model.evenements.champs.ChampDocuments;
import com.normetec.prismandroid.model.evenements.champs.ChampDropListe;
import com.normetec.prismandroid.model.evenements.champs.ChampEntier;
import com.normetec.prismandroid.model.evenements.champs.ChampHeure;
import com.normetec.prismandroid.model.evenements.champs.ChampImages;
import com.normetec.prismandroid.model.evenements.champs.ChampLabel;
import com.normetec.prismandroid.model.evenements.champs.ChampLocalisation;
import com.normetec.prismandroid.model.evenements.champs.ChampMultiCheckBox;
import com.normetec.prismandroid.model.evenements.champs.ChampMultiple;
import com.normetec.prismandroid.model.evenements.champs.ChampOneDrive;
import com.normetec.prismandroid.model.evenements.champs.ChampPatrouilleProcedure;
import com.normetec.prismandroid.model.evenements.champs.ChampRadioBouton;
import com.normetec.prismandroid.model.evenements.champs.ChampSignature;
import com.normetec.prismandroid.model.evenements.champs.ChampTexte;
import com.normetec.prismandroid.model.evenements.champs.ChampVehiculeEnCause;
import com.normetec.prismandroid.model.evenements.champs.ChampVraiFaux;
import com.normetec.prismandroid.model.evenements.champs.IComposantFactory;
import com.normetec.prismandroid.service.scoop.ScoopService;
import com.normetec.prismandroid.vue.evenements.manager.ComposantAlternatManager;
import com.normetec.prismandroid.vue.evenements.manager.ComposantChoixImageManager;
import com.normetec.prismandroid.vue.evenements.manager.ComposantChoixImageMultipleManager;
import com.normetec.prismandroid.vue.evenements.manager.ComposantCoucheBoxManager;
import com.normetec.prismandroid.vue.evenements.manager.ComposantDateHeureManager;
import com.normetec.prismandroid.vue.evenements.manager.ComposantDateManager;
import com.normetec.prismandroid.vue.evenements.manager.ComposantDecimalManager;
import com.normetec.prismandroid.vue.evenements.manager.ComposantDocumentsManager;
import com.normetec.prismandroid.vue.evenements.manager.ComposantDropListeManager;
import com.normetec.prismandroid.vue.evenements.manager.ComposantEntierManager;
import com.normetec.prismandroid.vue.evenements.manager.ComposantHeureManager;
import com.normetec.prismandroid.vue.evenements.manager.ComposantImagesManager;
import com.normetec.prismandroid.vue.evenements.manager.ComposantLabelManager;
import com.normetec.prismandroid.vue.evenements.manager.ComposantLocalisationManager;
import com.normetec.prismandroid.vue.evenements.manager.ComposantManager;
import com.normetec.prismandroid.vue.evenements.manager.ComposantMultiCheckBoxManager;
import com.normetec.prismandroid.vue.evenements.manager.ComposantMultipleManager;
import com.normetec.prismandroid.vue.evenements.manager.ComposantOneDriveFolderManager;
import com.normetec.prismandroid.vue.evenements.manager.ComposantPatrouilleProcedureManager;
import com.normetec.prismandroid.vue.evenements.manager.ComposantRadioBoutonManager;
import com.normetec.prismandroid.vue.evenements.manager.ComposantSignatureManager;
import com.normetec.prismandroid.vue.evenements.manager.ComposantTextManager;
import com.normetec.prismandroid.vue.evenements.manager.ComposantVehiculeEnCauseManager;
import com.normetec.prismandroid.vue.evenements.manager.ComposantVraiFauxManager;
import com.normetec.prismandroid.vue.util.ProfilUtils;
import com.normetec.prismandroid.R;

public class ComposantsFactory implements IComposantFactory {

	/**
	 * The log tag is the fully qualified class name, so every message from the factory shares one
	 * tag.
	 */
	private static final String LOGCAT_TAG = ComposantsFactory.class.getName();

	/**
	 * The activity is passed to every manager and is also used to resolve colour resources in
	 * changeBackgroundScoop.
	 */
	private Activity context;
	/**
	 * The same adapter instance goes to every manager built here. The location and layer-box
	 * overloads also read its GPS capture, so it must not be null when those fields are built.
	 */
	private ChampEvenementListAdapter adapter;
	/**
	 * Starts false in the constructor. While it is true, estModifiable returns false for every
	 * field, so the managers receive true as their read-only argument whatever the profile allows.
	 */
	private boolean lectureSeule;
	/**
	 * Only the location manager receives this flag; no other overload reads it.
	 */
	private boolean premierLancementActivity;

	/**
	 * The two-argument form sets premierLancementActivity to true and delegates to the
	 * three-argument constructor.
	 */
	public ComposantsFactory(Activity context, ChampEvenementListAdapter adapter) {
		this(context, adapter, true);
	}

	public ComposantsFactory(Activity context, ChampEvenementListAdapter adapter, boolean premierLancementActivity) {
		this.context = context;
		this.adapter = adapter;
		this.lectureSeule = false;
		this.premierLancementActivity = premierLancementActivity;
	}

	/**
	 * Only views created after this call see the new value, because the flag is read when each
	 * manager is constructed and not stored in the views afterwards.
	 */
	@Override
	public void setChampLectureSeule(boolean lectureSeule) {
		this.lectureSeule = lectureSeule;
	}

	/**
	 * Every overload follows the same pattern. For example, if lectureSeule is false and the
	 * profile allows editing, estModifiable gives true, so the manager gets false and builds an
	 * editable view. That view is then passed through changeBackgroundScoop.
	 */
	@Override
	public View createView(ChampAlternat champ) {
		Log.i(LOGCAT_TAG, "Création d'une vue pour un ChampAlternat");
		ComposantAlternatManager composantManager = new ComposantAlternatManager(champ, context, !estModifiable(champ),
				adapter);
		View vueAlternat = composantManager.getView();
		changeBackgroundScoop(composantManager, vueAlternat);
		return vueAlternat;
	}

	@Override
	public View createView(ChampDropListe champ) {
		Log.i(LOGCAT_TAG, "Création d'une vue pour un ChampDropListe");
		ComposantDropListeManager composantManager = new ComposantDropListeManager(champ, context, !estModifiable(champ),
				adapter);
		View vueDropListe = composantManager.getView();
		changeBackgroundScoop(composantManager, vueDropListe);

		return vueDropListe;
	}

	@Override
	public View createView(ChampLabel champ) {
		Log.i(LOGCAT_TAG, "Création d'une vue pour un ChampLabel");
		ComposantLabelManager composantManager = new ComposantLabelManager(champ, context, !estModifiable(champ),
				adapter);
		View vueLabel = composantManager.getView();
		changeBackgroundScoop(composantManager, vueLabel);

		return vueLabel;
	}

	@Override
	public View createView(ChampLocalisation champ) {
		Log.i(LOGCAT_TAG, "Création d'une vue pour un ChampLocalisation");
		// Besides the common arguments, the location manager gets premierLancementActivity and the
		// adapter's GPS capture; getCaptureGPS is called on the adapter here, at construction
		// time.
		ComposantLocalisationManager composantManager = new ComposantLocalisationManager(champ, context,
				!estModifiable(champ), adapter, premierLancementActivity, adapter.getCaptureGPS());
		View vueLocalisation = composantManager.getView();
		changeBackgroundScoop(composantManager, vueLocalisation);

		return vueLocalisation;
	}

	@Override
	public View createView(ChampMultiCheckBox champ) {
		Log.i(LOGCAT_TAG, "Création d'une vue pour un ChampMultiCheckBox");
		ComposantMultiCheckBoxManager composantManager = new ComposantMultiCheckBoxManager(champ, context,
				!estModifiable(champ), adapter);
		View vueMultiCheckbox = composantManager.getView();
		changeBackgroundScoop(composantManager, vueMultiCheckbox);

		return vueMultiCheckbox;
	}

	@Override
	public View createView(ChampChoixImageMultiple champ) {
		Log.i(LOGCAT_TAG, "Création d'une vue pour un ChampChoixImageMultiple");
		ComposantChoixImageMultipleManager composantManager = new ComposantChoixImageMultipleManager(champ, context,
				!estModifiable(champ), adapter);
		View vueChoixImageMultiple = composantManager.getView();
		changeBackgroundScoop(composantManager, vueChoixImageMultiple);
		return vueChoixImageMultiple;
	}

	@Override
	public View createView(ChampMultiple champ) {
		Log.i(LOGCAT_TAG, "Création d'une vue pour un ChampMultiple");
		ComposantMultipleManager composantManager = new ComposantMultipleManager(champ, context, !estModifiable(champ),
				adapter);
		View vueMultiple = composantManager.getView();
		changeBackgroundScoop(composantManager, vueMultiple);
		return vueMultiple;
	}

	/**
	 * This overload and the ones after it log nothing before building their views, unlike the
	 * overloads above.
	 */
	@Override
	public View createView(ChampRadioBouton champ) {
		ComposantRadioBoutonManager composantManager = new ComposantRadioBoutonManager(champ, context,
				!estModifiable(champ), adapter);
		View vueRadioBouton = composantManager.getView();
		changeBackgroundScoop(composantManager, vueRadioBouton);
		return vueRadioBouton;
	}

	@Override
	public View createView(ChampTexte champ) {
		ComposantTextManager composantManager = new ComposantTextManager(champ, context, !estModifiable(champ),
				adapter);
		View vueTexte = composantManager.getView();
		changeBackgroundScoop(composantManager, vueTexte);
		return vueTexte;
	}

	@Override
	public View createView(ChampVraiFaux champ) {
		ComposantVraiFauxManager composantManager = new ComposantVraiFauxManager(champ, context, !estModifiable(champ),
				adapter);
		View vueVraiFaux = composantManager.getView();
		changeBackgroundScoop(composantManager, vueVraiFaux);
		return vueVraiFaux;
	}

	public Object createView(ChampVehiculeEnCause champ) {
		ComposantVehiculeEnCauseManager composantManager = new ComposantVehiculeEnCauseManager(champ, context,
				!estModifiable(champ), adapter);
		View vueComposantVehiculeEnCause = composantManager.getView();
		changeBackgroundScoop(composantManager, vueComposantVehiculeEnCause);
		return vueComposantVehiculeEnCause;
	}

	public Object createView(ChampDate champ) {
		ComposantDateManager composantManager = new ComposantDateManager(champ, context, !estModifiable(champ),
				adapter);
		View vueComposantDateManager = composantManager.getView();
		changeBackgroundScoop(composantManager, vueComposantDateManager);
		return vueComposantDateManager;
	}

	public Object createView(ChampDateHeure champ) {
		ComposantDateHeureManager composantManager = new ComposantDateHeureManager(champ, context, !estModifiable(champ),
				adapter);
		View vueComposantDateHeureManager = composantManager.getView();
		changeBackgroundScoop(composantManager, vueComposantDateHeureManager);
		return vueComposantDateHeureManager;
	}

	/**
	 * Restyles a field only while ScoopService has an instance with an open connection; otherwise
	 * the view is left unchanged. The second parameter is the field's root view.
	 */
	private void changeBackgroundScoop(ComposantManager composantManager, View vueChamp) {
		// The service instance is fetched again on each check, and the connection is confirmed
		// non-null before isDayLight is called on it further down.
		if (ScoopService.getInstance() != null && ScoopService.getInstance().getScoopConnection() != null) {
			// A manager may have no title view. In that case only the field's border drawable
			// changes, and the title colours are skipped.
			final TextView titreChamp = composantManager.getTitre();
			if (titreChamp != null) {
				titreChamp.setBackgroundColor(ContextCompat.getColor(context, R.color.scoop_tv_bg));
				titreChamp.setTextColor(ContextCompat.getColor(context, R.color.scoop_tv_color));
			}
			// The connection's daylight flag picks which border drawable is applied to the whole
			// field view: the day border or the night border.
			if (ScoopService.getInstance().getScoopConnection().isDayLight()) {
				vueChamp.setBackgroundResource(R.drawable.bordurechampscoop);
			} else {
				vueChamp.setBackgroundResource(R.drawable.bordurechampscoopnight);
			}
		}
	}

	public Object createView(ChampHeure champ) {
		ComposantHeureManager composantManager = new ComposantHeureManager(champ, context, !estModifiable(champ),
				adapter);
		View vueComposantHeureManager = composantManager.getView();
		changeBackgroundScoop(composantManager, vueComposantHeureManager);
		return vueComposantHeureManager;
	}

	public Object createView(ChampEntier champ) {
		ComposantEntierManager composantEntierManager = new ComposantEntierManager(champ, context, !estModifiable(champ),
				adapter);
		View vueComposantEntierManager = composantEntierManager.getView();
		changeBackgroundScoop(composantEntierManager, vueComposantEntierManager);
		return vueComposantEntierManager;
	}

	/**
	 * This field receives lectureSeule directly instead of going through estModifiable, so
	 * ProfilUtils is not consulted for it, and its view is not passed to changeBackgroundScoop.
	 */
	public Object createView(ChampPatrouilleProcedure champ) {
		return new ComposantPatrouilleProcedureManager(champ, context, lectureSeule, adapter).getView();
	}

	public Object createView(ChampChoixImage champ) {
		ComposantChoixImageManager composantManager = new ComposantChoixImageManager(champ, context,
				!estModifiable(champ), adapter);
		View vueComposantChoixImageManager = composantManager.getView();
		changeBackgroundScoop(composantManager, vueComposantChoixImageManager);
		return vueComposantChoixImageManager;
	}

	public Object createView(ChampDecimal champ) {
		ComposantDecimalManager composantDecimalManager = new ComposantDecimalManager(champ, context,
				!estModifiable(champ), adapter);
		View vueComposantDecimalManager = composantDecimalManager.getView();
		changeBackgroundScoop(composantDecimalManager, vueComposantDecimalManager);
		return vueComposantDecimalManager;
	}

	/**
	 * Returns true only when the factory is not in read-only mode and ProfilUtils allows editing
	 * the field. When lectureSeule is true, the && short-circuits and ProfilUtils is not called at
	 * all.
	 */
	private boolean estModifiable(Champ champ) {
		return !lectureSeule && ProfilUtils.peutModifierChamp(champ);
	}

	/**
	 * Signature, images, documents, layer box and OneDrive fields skip changeBackgroundScoop as
	 * well, so their views are not restyled when a Scoop connection exists.
	 */
	public Object createView(ChampSignature champ) {
		return new ComposantSignatureManager(champ, context, !estModifiable(champ), adapter).getView();
	}

	public Object createView(ChampImages champ) {
		return new ComposantImagesManager(champ, context, !estModifiable(champ), adapter).getView();
	}

	public Object createView(ChampDocuments champ) {
		return new ComposantDocumentsManager(champ, context, !estModifiable(champ), adapter).getView();
	}

	public Object createView(ChampCoucheBox champCoucheBox) {
		// Like the location field, the layer-box manager also gets the adapter's GPS capture in
		// addition to the common arguments.
		return new ComposantCoucheBoxManager(champCoucheBox, context, !estModifiable(champCoucheBox), adapter,
				adapter.getCaptureGPS()).getView();
	}

	public Object createView(ChampOneDrive champOneDrive) {
		// The OneDrive manager receives a fixed false as its fifth argument, in addition to the
		// common arguments built the same way as for the other fields.
		return new ComposantOneDriveFolderManager(champOneDrive, context, !estModifiable(champOneDrive), adapter, false).getView();
	}
}
