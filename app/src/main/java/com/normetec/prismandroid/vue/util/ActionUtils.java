package com.normetec.prismandroid.vue.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;

import com.normetec.prismandroid.vue.evenements.ActionEnCours;

/**
 * Runs a screen's action on one of its buttons.
 */
public class ActionUtils {

	/**
	 * Unless an action is already running: marks it in progress, shows the message at the button
	 * and the label on it, disabled, then after the delay (ms) calls back action(action, param) on
	 * the main thread and marks it done.
	 */
	public static void lancer(Activity activite, final ActionEnCours actionEnCours, final int action, String message,
			final Button bouton, String libelle, final int param, int delai) {
		// A tap while an action is running is dropped, so only one action runs at a time.
		if (actionEnCours.aActionEnCours()) {
			return;
		}
		actionEnCours.setActionEnCours();
		AfficheMessage.affiche(activite, bouton, message, delai);
		bouton.setText(libelle);
		// The button stays disabled for the whole delay, so it cannot be tapped again meanwhile.
		bouton.setEnabled(false);
		// Posted on the main looper whatever thread calls, so the action may touch views.
		new Handler(Looper.getMainLooper()).postDelayed(() -> {
			bouton.setEnabled(true);
			actionEnCours.action(action, param);
			// The action is marked done only once it has returned.
			actionEnCours.setActionTerminee();
		}, delai);
	}
}
