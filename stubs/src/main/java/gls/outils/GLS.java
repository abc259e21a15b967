/*
 * Stand-in for the outside library gls.outils, which can't be had: only the member that the app
 * calls.
 */
package gls.outils;

import java.util.concurrent.ThreadLocalRandom;

public class GLS {

	/**
	 * A random int from min to max, both included.
	 */
	public static int genereIntAleatoire(int min, int max) {
		return ThreadLocalRandom.current().nextInt(min, max + 1);
	}
}
