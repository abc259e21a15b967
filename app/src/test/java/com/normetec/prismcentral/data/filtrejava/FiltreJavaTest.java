/*
 * Runs the filtrejava filters on events built from stored texts by the evenement helper. Each
 * assertion asks a filter's accept whether one event passes, or for FiltreJavaSituationDDP whether
 * one Situation passes. Events that lack the filtered field are checked as well, and every such
 * case here is rejected.
 */
package com.normetec.prismcentral.data.filtrejava;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.normetec.prismandroid.model.evenements.Evenement;
import com.normetec.prismandroid.model.evenements.Nature;
import com.normetec.prismandroid.model.evenements.Situation;
import com.normetec.prismandroid.model.evenements.ValeurNature;
import com.normetec.prismandroid.model.evenements.champs.Champ;
import com.normetec.prismandroid.model.evenements.champs.ChampAbstrait;
import com.normetec.prismandroid.model.evenements.champs.ChampDecimal;
import com.normetec.prismandroid.model.evenements.champs.ChampDropListe;
import com.normetec.prismandroid.model.evenements.champs.ChampEntier;
import com.normetec.prismandroid.model.evenements.champs.ChampMultiCheckBox;
import com.normetec.prismandroid.model.evenements.champs.ChampPatrouilleProcedure;
import com.normetec.prismandroid.model.evenements.champs.ChampTexte;
import com.normetec.prismandroid.model.evenements.champs.ChampVehiculeEnCause;
import com.normetec.prismandroid.model.evenements.champs.ChampVraiFaux;
import com.normetec.prismandroid.model.evenements.champs.restrictions.Restriction;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class FiltreJavaTest {

	/**
	 * Every filter gets this ACC nature, yet the patrol-procedure filter still accepts events of
	 * nature PAT.
	 */
	private final Nature nature = new Nature("ACC");
	private final ChampEntier blesses = new ChampEntier("blesses");
	private final ChampDropListe gravite = new ChampDropListe("gravite");
	private final ChampVraiFaux balise = new ChampVraiFaux("balise");

	/** An event built from stored texts, field by field, through each field's parseValeur. */
	private static Evenement evenement(String codeNature, Object... champsEtTextes) {
		ValeurNature vn = new ValeurNature(codeNature);
		// Reads the arguments as field, text pairs, so they must come in even numbers. With no
		// pairs the event holds no value, which the tests use for an absent field.
		for (int i = 0; i < champsEtTextes.length; i += 2) {
			vn.getValeurs().add(((Champ) champsEtTextes[i]).parseValeur((String) champsEtTextes[i + 1]));
		}
		return new Evenement(vn);
	}

	@Test
	public void integerThresholdWithRestrictionsOnAChoiceOrADecimalAndAbsentField() {
		FiltreChampEntier filtre = new FiltreChampEntier(nature, blesses, Arrays.asList("2"));
		// With threshold 2, a count of 3 passes and 1 fails. An event with no blesses value also
		// fails.
		assertTrue(filtre.accept(evenement("ACC", blesses, "3")));
		assertFalse(filtre.accept(evenement("ACC", blesses, "1")));
		assertFalse(filtre.accept(evenement("ACC", gravite, "grave")));
		// Once blesses carries a restriction on gravite, the integer check alone is not enough:
		// the event must also hold gravite with a listed value.
		blesses.setRestrictions(Arrays.asList(new Restriction("gravite", Arrays.asList("grave"))));
		assertTrue(filtre.accept(evenement("ACC", blesses, "3", gravite, "grave")));
		assertFalse(filtre.accept(evenement("ACC", blesses, "3", gravite, "leger")));
		ChampDecimal hauteur = new ChampDecimal("hauteur");
		blesses.setRestrictions(Arrays.asList(new Restriction("hauteur", Arrays.asList("3.5"))));
		// The restriction text 3.5 matches a decimal parsed from 3.5, and an empty decimal fails
		// it.
		assertTrue(filtre.accept(evenement("ACC", blesses, "3", hauteur, "3.5")));
		assertFalse(filtre.accept(evenement("ACC", blesses, "3", hauteur, "")));
	}

	@Test
	public void textContainsIgnoringCase() {
		ChampTexte obs = new ChampTexte("obs");
		FiltreChampTexte filtre = new FiltreChampTexte(nature, obs, Arrays.asList("huile"));
		// HUILE is found inside the text even though the filter was given huile.
		assertTrue(filtre.accept(evenement("ACC", obs, "Flaque d'HUILE")));
		assertFalse(filtre.accept(evenement("ACC", obs, "gravier")));
	}

	@Test
	public void singleMultipleAndTrueFalseChoices() {
		FiltreCollectionChoixUnique unique = new FiltreCollectionChoixUnique(nature, gravite, Arrays.asList("grave", "moyen"));
		assertTrue(unique.accept(evenement("ACC", gravite, "moyen")));
		assertFalse(unique.accept(evenement("ACC", gravite, "leger")));
		FiltreCollectionChoixUnique oui = new FiltreCollectionChoixUnique(nature, balise, Arrays.asList("oui"));
		// On a true/false field, the choice oui matches the stored true and not false.
		assertTrue(oui.accept(evenement("ACC", balise, "true")));
		assertFalse(oui.accept(evenement("ACC", balise, "false")));

		ChampMultiCheckBox voies = new ChampMultiCheckBox("voies");
		FiltreCollectionChoixMultiple multiple = new FiltreCollectionChoixMultiple(nature, voies, Arrays.asList("BAU"));
		// A multiple choice passes when its stored list, here VL;BAU, contains the wanted BAU.
		assertTrue(multiple.accept(evenement("ACC", voies, "VL;BAU")));
		assertFalse(multiple.accept(evenement("ACC", voies, "VL;VR")));

		assertTrue(new FiltreJavaChampChoixUnique(nature, "gravite", "grave").accept(evenement("ACC", gravite, "grave")));
		// The event holds only balise, so a filter on gravite rejects it.
		assertFalse(new FiltreJavaChampChoixUnique(nature, "gravite", "grave").accept(evenement("ACC", balise, "true")));
		// The stored boolean must equal the filter's: false passes a false filter and fails a true
		// one.
		assertTrue(new FiltreJavaChampVraiFaux(nature, "balise", false).accept(evenement("ACC", balise, "false")));
		assertFalse(new FiltreJavaChampVraiFaux(nature, "balise", true).accept(evenement("ACC", balise, "false")));
	}

	@Test
	public void patrolProcedureCompetenceInvertedByBangAndUrgence() {
		ChampPatrouilleProcedure pp = new ChampPatrouilleProcedure("pp");
		// The stored SDIS;true gives competence SDIS, read with pp-competence, and urgence true,
		// read with pp-urgence.
		Evenement evt = evenement("PAT", pp, "SDIS;true");
		assertTrue(new FiltreJavaChampPatrouilleProcedure(nature, "pp", "pp-competence", "SDIS").accept(evt));
		assertFalse(new FiltreJavaChampPatrouilleProcedure(nature, "pp", "pp-competence", "GEND").accept(evt));
		// A leading ! inverts the competence check, so !SDIS fails and !GEND passes.
		assertFalse(new FiltreJavaChampPatrouilleProcedure(nature, "pp", "pp-competence", "!SDIS").accept(evt));
		assertTrue(new FiltreJavaChampPatrouilleProcedure(nature, "pp", "pp-competence", "!GEND").accept(evt));
		assertTrue(new FiltreJavaChampPatrouilleProcedure(nature, "pp", "pp-urgence", "true").accept(evt));
		assertFalse(new FiltreJavaChampPatrouilleProcedure(nature, "pp", "pp-urgence", "false").accept(evt));
		// With no pp value both filters fail, even !GEND and urgence false.
		assertFalse(new FiltreJavaChampPatrouilleProcedure(nature, "pp", "pp-competence", "!GEND").accept(evenement("PAT")));
		assertFalse(new FiltreJavaChampPatrouilleProcedure(nature, "pp", "pp-urgence", "false").accept(evenement("PAT")));
	}

	@Test
	public void vehiclesInvolvedMinimumsWithUnknownKeyIgnored() {
		ChampVehiculeEnCause vec = new ChampVehiculeEnCause("vec");
		Evenement evt = evenement("ACC", vec, "VL:2;PL:1");
		// Each listed type is a minimum, and the stored VL:2 meets VL:2. INCONNU is absent from
		// the event and is ignored rather than rejecting it.
		assertTrue(new FiltreJavaChampVehiculeEnCause(nature, vec, Arrays.asList("VL:2", "INCONNU:9")).accept(evt));
		// PL:2 exceeds the single stored PL. One unmet minimum rejects the event even though VL is
		// met.
		assertFalse(new FiltreJavaChampVehiculeEnCause(nature, vec, Arrays.asList("VL:1", "PL:2")).accept(evt));
		assertFalse(new FiltreJavaChampVehiculeEnCause(nature, vec, Arrays.asList("VL:1")).accept(evenement("ACC")));
	}

	@Test
	public void situationDdpBothWays() {
		Nature ddp = new Nature("DDP");
		// The map by code lets the filter find each event's Nature. DDP is flagged and ACC is not.
		ddp.setDdp(true);
		Map<String, Nature> natures = new HashMap<String, Nature>();
		natures.put("DDP", ddp);
		natures.put("ACC", nature);
		ChampAbstrait champDdp = new ChampDropListe("ddp-ddp");
		Situation parNature = new Situation();
		parNature.getEvenements().add(evenement("DDP"));
		Situation parChamp = new Situation();
		parChamp.getEvenements().add(evenement("ACC", champDdp, "Oui"));
		Situation aucune = new Situation();
		aucune.getEvenements().add(evenement("ACC", champDdp, "Non"));

		// With true and Oui, a situation passes when one of its events has a DDP nature or holds
		// ddp-ddp equal to Oui. Non fails.
		FiltreJavaSituationDDP estDdp = new FiltreJavaSituationDDP(natures, true, "Oui");
		assertTrue(estDdp.accept(parNature));
		assertTrue(estDdp.accept(parChamp));
		assertFalse(estDdp.accept(aucune));
		// With false and no value, the situation with the DDP nature fails, while the one marked
		// only by its field passes.
		FiltreJavaSituationDDP pasDdp = new FiltreJavaSituationDDP(natures, false, null);
		assertFalse(pasDdp.accept(parNature));
		assertTrue(pasDdp.accept(parChamp));
	}
}
