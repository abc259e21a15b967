/*
 * Tests the salting screen against a LocalisationService bound through Robolectric, and the
 * road-ice alert rule. lierService creates the service and registers its binder so that
 * SalageActivity's bind succeeds, so it must run before the activity is built. Clicks change the
 * service's blade and manual-salting states, while labels and icons update only after idle
 * advances the main looper. Preferences turn on a salting unit or long-click mode.
 */
package com.normetec.prismandroid.service.saleuse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Button;

import com.normetec.prismandroid.R;
import com.normetec.prismandroid.model.DonneesSaleuse;
import com.normetec.prismandroid.service.localisation.LocalisationService;
import com.normetec.prismandroid.service.thermosonde.MessageAlerte;
import com.normetec.prismandroid.service.thermosonde.ThermosondeAlerteMethode1;
import com.normetec.prismandroid.vue.PrismAndroidActivity;
import com.normetec.prismandroid.vue.SalageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MetierSalageTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Used both to register the binder and to check which service the launcher starts.
	 */
	private final ComponentName composant = new ComponentName(app, LocalisationService.class);

	private LocalisationService.LocalisationBinder lierService() {
		LocalisationService.LocalisationBinder binder = (LocalisationService.LocalisationBinder) Robolectric
				.setupService(LocalisationService.class).onBind(null);
		// Every bindService for this component now receives this binder, so the screen and the
		// test share one service.
		shadowOf(app).setComponentNameAndServiceForBindService(composant, binder);
		return binder;
	}

	private static void idle(long ms) {
		// idle(0) runs tasks due now, such as the service connection callback; larger values
		// advance the looper clock so delayed updates run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void clicksLowerThenRaiseTheBladeAndStartThenStopSalting() {
		LocalisationService.LocalisationBinder service = lierService();
		SalageActivity ecran = Robolectric.buildActivity(SalageActivity.class).setup().get();
		idle(0);
		Button lame = ecran.getBoutonsDeneigement();
		Button salage = ecran.getBoutonsSalage();
		assertEquals(app.getString(R.string.libactionlameReleve), lame.getText().toString());

		lame.performClick();
		// The blade state changes on the click itself, while the label and the top drawable at
		// index 1 follow after 500 ms.
		assertEquals(1, service.getEtatLame());
		idle(500);
		assertEquals(app.getString(R.string.libactionlameBaissee), lame.getText().toString());
		assertEquals(R.drawable.lame_baissee_portrait, shadowOf(lame.getCompoundDrawables()[1]).getCreatedFromResId());
		lame.performClick();
		idle(500);
		assertEquals(0, service.getEtatLame());
		assertEquals(app.getString(R.string.libactionlameReleve), lame.getText().toString());

		salage.performClick();
		idle(500);
		// Manual salting reads 1000 when on and 0 when off.
		assertEquals(1000, service.getEtatSalageManuel());
		assertEquals(app.getString(R.string.lib_iconesalageon), salage.getText().toString());
		salage.performClick();
		idle(500);
		assertEquals(0, service.getEtatSalageManuel());
		assertEquals(app.getString(R.string.libactionpasalage), salage.getText().toString());
	}

	@Test
	public void launcherStartsTheServiceSoTheBladeStaysLoweredWhenTheScreenIsReopened() {
		PrismAndroidActivity accueil = Robolectric.buildActivity(PrismAndroidActivity.class).setup().get();
		// The first service the launcher starts is LocalisationService.
		assertEquals(composant, shadowOf(app).getNextStartedService().getComponent());
		accueil.findViewById(R.id.bt_ecran_salage).performClick();
		Intent ouverture = shadowOf(accueil).getNextStartedActivity();
		assertEquals(SalageActivity.class.getName(), ouverture.getComponent().getClassName());

		// Both screens built after this bind to the same binder, so the lowered blade survives the
		// destroyed screen and the reopened one shows it lowered.
		lierService();
		ActivityController<SalageActivity> ecran = Robolectric.buildActivity(SalageActivity.class, ouverture).setup();
		idle(0);
		ecran.get().getBoutonsDeneigement().performClick();
		idle(500);
		ecran.pause().stop().destroy();
		SalageActivity rouvert = Robolectric.buildActivity(SalageActivity.class, ouverture).setup().get();
		idle(0);
		assertEquals(app.getString(R.string.libactionlameBaissee), rouvert.getBoutonsDeneigement().getText().toString());
	}

	@Test
	public void withASaltingUnitTheFirstPressActs() {
		// With a salting unit enabled, the test expects the first click to lower the blade (state
		// 1).
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("mce.esh.saleuse", true).commit();
		LocalisationService.LocalisationBinder service = lierService();
		SalageActivity ecran = Robolectric.buildActivity(SalageActivity.class).setup().get();
		idle(0);
		ecran.getBoutonsDeneigement().performClick();
		assertEquals(1, service.getEtatLame());
	}

	@Test
	public void longClickModeActsOnlyOnLongClick() {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("mce.esh.cliclong", true).commit();
		LocalisationService.LocalisationBinder service = lierService();
		SalageActivity ecran = Robolectric.buildActivity(SalageActivity.class).setup().get();
		idle(0);
		ecran.getBoutonsDeneigement().performClick();
		// In long-click mode a plain click leaves the blade state at -1000 and only shows a toast,
		// each button with its own message.
		assertEquals(-1000, service.getEtatLame());
		assertEquals(app.getString(R.string.lib_LameClicLong), ShadowToast.getTextOfLatestToast());
		ecran.getBoutonsSalage().performClick();
		assertEquals(app.getString(R.string.lib_SalageClicLong), ShadowToast.getTextOfLatestToast());

		// Long clicks do act: the blade is lowered within 200 ms and salting is on within 500 ms.
		ecran.getBoutonsDeneigement().performLongClick();
		idle(200);
		assertEquals(1, service.getEtatLame());
		ecran.getBoutonsSalage().performLongClick();
		idle(500);
		assertEquals(1000, service.getEtatSalageManuel());
	}

	@Test
	public void withoutServiceAClickOnlyShowsTheMessage() {
		// Binding now fails, so a click only shows the lib_erreursvcgps message and the label
		// stays raised.
		shadowOf(app).declareComponentUnbindable(composant);
		SalageActivity ecran = Robolectric.buildActivity(SalageActivity.class).setup().get();
		idle(0);
		ecran.getBoutonsDeneigement().performClick();
		idle(500);
		assertEquals(app.getString(R.string.lib_erreursvcgps), ShadowToast.getTextOfLatestToast());
		assertEquals(app.getString(R.string.libactionlameReleve), ecran.getBoutonsDeneigement().getText().toString());
	}

	private static DonneesSaleuse donnees(double air, double sol, double rosee) {
		DonneesSaleuse d = new DonneesSaleuse();
		d.setTemperatureAir(air);
		d.setTemperatureSol(sol);
		d.setTemperaturePointRose(rosee);
		return d;
	}

	@Test
	public void roadIceAlertWhenAirOrRoadBelowDewPoint() {
		ThermosondeAlerteMethode1 methode = new ThermosondeAlerteMethode1();
		// Air at 1.5 below a dew point of 2 alerts, and so does road at 1.5; with both above (3
		// and 2.5) there is none, nor with no temperatures set.
		MessageAlerte alerte = methode.testAlerte(donnees(1.5, 3, 2));
		assertNotNull(alerte);
		assertEquals(app.getString(R.string.lib_alerte_verglas), alerte.getTexte());
		assertNotNull(methode.testAlerte(donnees(3, 1.5, 2)));
		assertNull(methode.testAlerte(donnees(3, 2.5, 2)));
		assertNull(methode.testAlerte(new DonneesSaleuse()));
	}
}
