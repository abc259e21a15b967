package com.normetec.prismandroid.vue.evenements;

/**
 * A screen that runs actions through ActionUtils, one at a time.
 */
public interface ActionEnCours {

	/**
	 * Marks an action as running; setActionTerminee clears the mark, and aActionEnCours reports
	 * it.
	 */
	void setActionEnCours();

	boolean aActionEnCours();

	void setActionTerminee();

	/**
	 * Called back on the main thread when the action is done.
	 */
	boolean action(int action, Object param);
}
