package com.normetec.prismandroid.vue.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

/**
 * Short messages shown at a view.
 */
public class AfficheMessage {

	/**
	 * Shows the message at the view for the given ms.
	 */
	public static void affiche(Activity activite, View vue, String message, int duree) {
		final Toast toast = Toast.makeText(activite, message, Toast.LENGTH_SHORT);
		int[] position = new int[2];
		vue.getLocationOnScreen(position);
		// Placed at the view's left edge, just below it: the view's screen y plus its height.
		toast.setGravity(Gravity.TOP | Gravity.START, position[0], position[1] + vue.getHeight());
		toast.show();
		// Cancelled after duree ms; a longer duree does not make it outlast LENGTH_SHORT.
		vue.postDelayed(toast::cancel, duree);
	}
}
