/*
 * Checks the pause lists built from a configuration string and the fixed bouchon list under
 * Robolectric. It covers order, dropped names, gapless ids and labels taken from resources, plus
 * the null and empty cases.
 */
package com.normetec.prismandroid.scoop;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.neogls.scooptablette.beans.PrismPause;
import com.normetec.prismandroid.bouchon.PauseListBouchonMaker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PauseListMakerTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void configuredOrderWithUnknownNamesDroppedAndNoIdGap() {
		// The names are separated by ';'. The unknown "inconnu" is skipped without taking an id,
		// so "pleincarburant" gets id 1, not 2.
		List<PrismPause> pauses = PauseListMaker.build(context, "ronde;inconnu;pleincarburant");
		assertEquals(2, pauses.size());
		assertEquals(0, pauses.get(0).getId());
		assertEquals("ronde", pauses.get(0).getCode());
		// The label comes from the application's resources, not from the configured name.
		assertEquals("Ronde", pauses.get(0).getLabel());
		assertEquals(1, pauses.get(1).getId());
		assertEquals("pleincarburant", pauses.get(1).getNom());
	}

	@Test
	public void nullConfigGivesTheDefaultListAndEmptyConfigASinglePause() {
		// Null yields the 12-entry default list, ending with "sortiecircuit"; an empty string
		// instead yields the single "pause" entry.
		List<PrismPause> defaut = PauseListMaker.build(context, null);
		assertEquals(12, defaut.size());
		assertEquals("sortiecircuit", defaut.get(11).getCode());
		List<PrismPause> vide = PauseListMaker.build(context, "");
		assertEquals(1, vide.size());
		assertEquals("pause", vide.get(0).getCode());
		assertEquals("Pause", vide.get(0).getLabel());
	}

	@Test
	public void bouchonListHasTwelveIdsInOrder() {
		// The bouchon list numbers its 12 pauses 0 to 11 in list order, with "Crevaison" at index
		// 6.
		List<PrismPause> pauses = PauseListBouchonMaker.build(context);
		assertEquals(12, pauses.size());
		for (int i = 0; i < pauses.size(); i++) {
			assertEquals(i, pauses.get(i).getId());
		}
		assertEquals("Crevaison", pauses.get(6).getLabel());
	}
}
