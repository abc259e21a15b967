/*
 * Checks the CSV row of a patrol summary. It has as many columns as titleCSV, with A1 before C1.
 * sobo 1 gives oui and 0 gives non. A null separator gives ;. 5400000 ms gives 01:30 and zero
 * gives empty. 1999 and 1499 give 2 km and 1 km.
 */
package com.normetec.prismcentral.beans;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SynthesePatrouillesVHBeanTest {

	@Test
	public void rowUnderItsTitleWithDurationAndRoundedDistance() {
		SynthesePatrouillesVHBean bean = new SynthesePatrouillesVHBean("C1", "A1", "01/02/2026", "Dupont", "Martin",
				"VH12", 3, 1, "08:00", "09:30", 5400000L, 1999L);
		assertEquals(SynthesePatrouillesVHBean.titleCSV(";").split(";").length, bean.toCSV(";").split(";").length);
		assertEquals("A1;C1;01/02/2026;Dupont;Martin;VH12;3;oui;08:00;09:30;01:30;2 km\n", bean.toCSV(null));
		bean.sobo = 0;
		bean.dureePatrouille = 0;
		bean.distancePatrouille = 1499L;
		assertEquals("A1,C1,01/02/2026,Dupont,Martin,VH12,3,non,08:00,09:30,,1 km\n", bean.toCSV(","));
		// Hours are not wrapped at 24, and the 59 seconds are dropped.
		bean.dureePatrouille = 100L * 3600 * 1000 + 5 * 60 * 1000 + 59 * 1000;
		assertEquals("100:05", bean.toCSV(";").split(";")[10]);
	}
}
