/*
 * Tests ChampEvenementListAdapter under Robolectric. Each test builds the adapter over a list of
 * fields, takes rows from getView and reads their children by index: the title is at 0 and the
 * input at 1. Changes made on those views are then read back from the field objects. Profiles and
 * choice images live in the IdentificationControleurFactory singleton, so tests that set them
 * depend on arreterScoop to clear them.
 */
package com.normetec.prismandroid.vue.evenements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.normetec.prismandroid.R;
import com.normetec.prismandroid.model.evenements.champs.Champ;
import com.normetec.prismandroid.model.evenements.champs.ChampChoixImage;
import com.normetec.prismandroid.model.evenements.champs.ChampDecimal;
import com.normetec.prismandroid.model.evenements.champs.ChampEntier;
import com.normetec.prismandroid.model.evenements.champs.ChampLabel;
import com.normetec.prismandroid.model.evenements.champs.ChampLocalisation;
import com.normetec.prismandroid.model.evenements.champs.ChampPatrouilleProcedure;
import com.normetec.prismandroid.model.evenements.champs.ChampTexte;
import com.normetec.prismandroid.model.evenements.champs.ChampVraiFaux;
import com.normetec.prismandroid.model.evenements.valeurchamps.ValeurChampEntier;
import com.normetec.prismandroid.model.evenements.valeurchamps.ValeurChampTexte;
import com.normetec.prismandroid.model.evenements.valeurchamps.ValeurChampVraiFaux;
import com.normetec.prismandroid.service.identification.IdentificationControleurFactory;
import com.normetec.prismandroid.service.scoop.ScoopService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ComposantsFactoryTest {

	private final Activity activite = Robolectric.buildActivity(Activity.class).setup().get();
	private final ChampTexte texte = new ChampTexte("observation");
	private final ChampEntier entier = new ChampEntier("blesses");
	private final ChampVraiFaux vraiFaux = new ChampVraiFaux("balise");
	private final ChampLocalisation localisation = new ChampLocalisation("position");
	private final ChampPatrouilleProcedure procedure = new ChampPatrouilleProcedure("procedure");
	private ServiceController<ScoopService> scoop;

	/**
	 * Runs after every test. It destroys any created ScoopService and clears the singleton's
	 * profile and choice images, which would otherwise carry into the next test and change how
	 * rows are enabled or drawn.
	 */
	@After
	public void arreterScoop() {
		if (scoop != null) {
			scoop.destroy();
		}
		IdentificationControleurFactory.getInstance().setProfil(null);
		IdentificationControleurFactory.getInstance().setChoixImageImage(null);
	}

	/**
	 * Builds six rows in a fixed order that the tests index into: 0 text, 1 integer, 2 true/false,
	 * 3 label, 4 location, 5 patrol procedure. Each call parses the text and integer values again,
	 * so it also resets those two fields. The adapter gets the Location at 45.5, 5.25 as the
	 * capture.
	 */
	private ChampEvenementListAdapter formulaire(boolean lectureSeule) {
		texte.setValeurChamp(texte.parseValeur("chaussée glissante"));
		entier.setValeurChamp(entier.parseValeur("3"));
		Location capture = new Location("gps");
		capture.setLatitude(45.5);
		capture.setLongitude(5.25);
		return new ChampEvenementListAdapter(activite, Arrays.<Champ>asList(texte, entier, vraiFaux, new ChampLabel("Consignes"),
				localisation, procedure), capture, lectureSeule, true);
	}

	private static ViewGroup ligne(ChampEvenementListAdapter adapter, int position) {
		return (ViewGroup) adapter.getView(position, null, null);
	}

	@Test
	public void oneRowPerFieldWithItsTitleAndValueAndEditsWrittenBack() {
		ChampEvenementListAdapter adapter = formulaire(false);
		assertEquals(6, adapter.getCount());
		ViewGroup rowTexte = ligne(adapter, 0);
		assertEquals("observation", ((TextView) rowTexte.getChildAt(0)).getText().toString());
		EditText saisie = (EditText) rowTexte.getChildAt(1);
		assertEquals("chaussée glissante", saisie.getText().toString());
		// No commit call follows, because the adapter stores the edit into the field's value as
		// the text changes.
		saisie.setText("verglas");
		assertEquals("verglas", ((ValeurChampTexte) texte.getValeurChamp()).getValeur());

		EditText nombre = (EditText) ligne(adapter, 1).getChildAt(1);
		assertEquals("3", nombre.getText().toString());
		nombre.setText("7");
		assertEquals(7, ((ValeurChampEntier) entier.getValeurChamp()).getValeur());

		CheckBox coche = (CheckBox) ligne(adapter, 2).getChildAt(1);
		assertFalse(coche.isChecked());
		// No value was set on the true/false field, so the box starts unchecked, and one click
		// stores true.
		coche.performClick();
		assertTrue(((ValeurChampVraiFaux) vraiFaux.getValeurChamp()).isValeur());

		ViewGroup label = ligne(adapter, 3);
		assertEquals(1, label.getChildCount());
		assertEquals("Consignes", ((TextView) label.getChildAt(0)).getText().toString());

		EditText position = (EditText) ligne(adapter, 4).getChildAt(1);
		// The capture is written as latitude;longitude with six decimals, so 45.5 gives 45.500000.
		assertEquals("45.500000;5.250000", position.getText().toString());
		// Clearing the text and then building row 4 again gives an empty text, not the capture, so
		// a cleared position stays cleared.
		position.setText("");
		assertEquals("", ((EditText) ligne(adapter, 4).getChildAt(1)).getText().toString());
	}

	@Test
	public void decimalStepsWithinItsBoundsWithItsDecimalsAndItsTickBox() {
		// This row's input has four children: child 0, whose click stores the value, then minus,
		// the value shown with two decimals, and plus. The largeur input has only minus, value and
		// plus, and shows one decimal.
		ChampDecimal hauteur = new ChampDecimal("hauteur", 0D, 0.5D, true);
		hauteur.setPas(0.25);
		ChampDecimal largeur = new ChampDecimal("largeur");
		ChampEvenementListAdapter adapter = new ChampEvenementListAdapter(activite, Arrays.<Champ>asList(hauteur, largeur), null, false, true);
		ViewGroup saisie = (ViewGroup) ligne(adapter, 0).getChildAt(1);
		TextView valeur = (TextView) saisie.getChildAt(2);
		assertEquals("0.00", valeur.getText().toString());
		// Three steps of 0.25 from 0.00 give 0.25, then 0.50, then 0.75. The last is over the
		// bound 0.5, so the display stays at 0.50.
		for (int i = 0; i < 3; i++) {
			saisie.getChildAt(3).performClick();
		}
		assertEquals("0.50", valeur.getText().toString());
		// Stepping alone changes only the display, and the field has no value until child 0 is
		// clicked.
		assertTrue(hauteur.valueOf(hauteur.getValeurChamp()).isEmpty());
		saisie.getChildAt(0).performClick();
		assertEquals("0.5", hauteur.valueOf(hauteur.getValeurChamp()).get(0)[1]);
		saisie.getChildAt(1).performClick();
		assertEquals("0.25", valeur.getText().toString());

		ViewGroup sansCoche = (ViewGroup) ligne(adapter, 1).getChildAt(1);
		// On largeur, minus leaves 0.0 on display, and plus then stores 1.0 directly, with no
		// separate control to store it.
		sansCoche.getChildAt(0).performClick();
		assertEquals("0.0", ((TextView) sansCoche.getChildAt(1)).getText().toString());
		sansCoche.getChildAt(2).performClick();
		assertEquals("1.0", largeur.valueOf(largeur.getValeurChamp()).get(0)[1]);
	}

	@Test
	public void choiceImageShowsTheImageOfItsPair() {
		// A 2x2 red PNG is registered under field cote and choice droit, the two parts of the
		// value cote|droit set below. The row decodes those bytes into the ImageView at child 0 of
		// its input.
		Bitmap rouge = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
		rouge.eraseColor(Color.RED);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		rouge.compress(Bitmap.CompressFormat.PNG, 100, png);
		IdentificationControleurFactory.getInstance().setChoixImageImage(
				Collections.singletonMap("cote", Collections.singletonMap("droit", png.toByteArray())));
		ChampChoixImage choix = new ChampChoixImage("cote");
		choix.setValeurChamp(choix.parseValeur("cote|droit"));
		ViewGroup saisie = (ViewGroup) ligne(new ChampEvenementListAdapter(activite, Arrays.<Champ>asList(choix), null, false, true), 0).getChildAt(1);
		ImageView image = (ImageView) saisie.getChildAt(0);
		assertEquals(Color.RED, ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0));
	}

	@Test
	public void readOnlyByTheFormOrByTheProfile() {
		// Each formulaire(true) builds a new read-only adapter, whose text and checkbox inputs are
		// disabled. Row 4 shows no text here, unlike the editable form, which shows the capture.
		assertFalse(ligne(formulaire(true), 0).getChildAt(1).isEnabled());
		assertFalse(ligne(formulaire(true), 2).getChildAt(1).isEnabled());
		assertEquals("", ((EditText) ligne(formulaire(true), 4).getChildAt(1)).getText().toString());

		// With profile agent, a field whose modification list names only chef gets a disabled
		// input. The integer field has no list and stays enabled, and the procedure row stays
		// enabled too.
		IdentificationControleurFactory.getInstance().setProfil("agent");
		texte.setProfilsModification(Collections.singletonList("chef"));
		procedure.setProfilsModification(Collections.singletonList("chef"));
		ChampEvenementListAdapter adapter = formulaire(false);
		assertFalse(ligne(adapter, 0).getChildAt(1).isEnabled());
		assertTrue(ligne(adapter, 1).getChildAt(1).isEnabled());
		assertTrue(ligne(adapter, 5).getChildAt(1).isEnabled());
		// The profile is read when rows are built, so a new form made after switching to chef
		// enables the text input.
		IdentificationControleurFactory.getInstance().setProfil("chef");
		assertTrue(ligne(formulaire(false), 0).getChildAt(1).isEnabled());
	}

	@Test
	public void scoopConnectionStylesTitlesAndBordersByDayAndNight() {
		View sansScoop = ligne(formulaire(false), 0);
		assertNull(sansScoop.getBackground());

		scoop = Robolectric.buildService(ScoopService.class).create();
		ChampEvenementListAdapter adapter = formulaire(false);
		ViewGroup row = ligne(adapter, 0);
		TextView titre = (TextView) row.getChildAt(0);
		assertEquals(activite.getColor(R.color.scoop_tv_bg), ((ColorDrawable) titre.getBackground()).getColor());
		assertEquals(activite.getColor(R.color.scoop_tv_color), titre.getCurrentTextColor());
		assertEquals(R.drawable.bordurechampscoop, shadowOf(row.getBackground()).getCreatedFromResId());
		assertNull(ligne(adapter, 5).getBackground());

		// Adds the night qualifier to the running configuration. Resources built after this come
		// from the night variants, so a new form shows the night border.
		RuntimeEnvironment.setQualifiers("+night");
		assertEquals(R.drawable.bordurechampscoopnight, shadowOf(ligne(formulaire(false), 0).getBackground()).getCreatedFromResId());
	}
}
