package com.normetec.prismandroid.service.thermosonde;

import com.normetec.prismandroid.model.DonneesSaleuse;

/**
 * A way of finding a road-ice alert in the salting unit's readings.
 */
public abstract class IThermosondeAlerteMethode {

	/**
	 * The alert, or null when there is none.
	 */
	public abstract MessageAlerte testAlerte(DonneesSaleuse donneesSaleuse);
}
