/*
 * Exercises ChampDecimal's parsing, export and decimal count. A valid string gives a ticked value
 * that exports as one name and value pair. An unparsable one falls back to 2, unticked, and
 * exports nothing. The number of decimals follows the step.
 */
package com.normetec.prismandroid.model.evenements.champs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.normetec.prismandroid.model.evenements.valeurchamps.ValeurChampDecimal;

import org.junit.Test;

import java.util.List;

public class ChampDecimalTest {

	@Test
	public void parsesExportsOnlyTickedValuesAndTakesDecimalsFromStep() {
		// The 2 given here is the value an unparsable string falls back to, as the second part
		// checks.
		ChampDecimal champ = new ChampDecimal("hauteur", 2D, 10D, true);
		ValeurChampDecimal bonne = (ValeurChampDecimal) champ.parseValeur("3.5");
		assertEquals(3.5, bonne.getValeur(), 0);
		assertTrue(bonne.isChecked());
		List<String[]> export = champ.valueOf(bonne);
		assertEquals(1, export.size());
		assertEquals("hauteur", export.get(0)[0]);
		assertEquals("3.5", export.get(0)[1]);

		ValeurChampDecimal mauvaise = (ValeurChampDecimal) champ.parseValeur("abc");
		assertEquals(2D, mauvaise.getValeur(), 0);
		assertFalse(mauvaise.isChecked());
		assertTrue(champ.valueOf(mauvaise).isEmpty());

		// With no step set the count is 1. A step of 0.25 gives 2 decimals and 0.5 gives 1, i.e.
		// the digits after the point in the step.
		assertEquals(1, champ.getNbDecimal());
		champ.setPas(0.25);
		assertEquals(2, champ.getNbDecimal());
		champ.setPas(0.5);
		assertEquals(1, champ.getNbDecimal());
	}
}
