/*
 * Builds a fixed list of twelve pause kinds with ids 0 to 11, each made from one key passed twice
 * plus a label read from the app's string resources through the given Context.
 */
package com.normetec.prismandroid.bouchon;

import android.content.Context;

import com.normetec.prismandroid.R;
import com.neogls.scooptablette.beans.PrismPause;

import java.util.ArrayList;
import java.util.List;

public class PauseListBouchonMaker {
	/**
	 * A new list is created on each call, so a caller may change it without affecting later calls.
	 */
	public static List<PrismPause> build(Context context) {
        List<PrismPause> pauseList = new ArrayList<PrismPause>();
        // Ids follow insertion order, so for every entry the list index equals the id passed here.
        pauseList.add(new PrismPause(0, "pause", "pause", context.getString(R.string.pause_pause)));
        pauseList.add(new PrismPause(1, "standby", "standby", context.getString(R.string.pause_standby)));
        pauseList.add(new PrismPause(2, "pleincarburant", "pleincarburant", context.getString(R.string.pause_pleincarburant)));
        pauseList.add(new PrismPause(3, "approabsorbant", "approabsorbant", context.getString(R.string.pause_approabsorbant)));
        pauseList.add(new PrismPause(4, "approseauxenrobes", "approseauxenrobes", context.getString(R.string.pause_approseauxenrobes)));
        pauseList.add(new PrismPause(5, "entretienvehicule", "entretienvehicule", context.getString(R.string.pause_entretienvehicule)));
        pauseList.add(new PrismPause(6, "crevaison", "crevaison", context.getString(R.string.pause_crevaison)));
        pauseList.add(new PrismPause(7, "panneelectrique", "panneelectrique", context.getString(R.string.pause_panneelectrique)));
        pauseList.add(new PrismPause(8, "lavagevehicule", "lavagevehicule", context.getString(R.string.pause_lavagevehicule)));
        pauseList.add(new PrismPause(9, "intervention", "intervention", context.getString(R.string.pause_intervention)));
        pauseList.add(new PrismPause(10, "ronde", "ronde", context.getString(R.string.pause_ronde)));
        pauseList.add(new PrismPause(11, "sortiecircuit", "sortiecircuit", context.getString(R.string.pause_sortiecircuit)));
        return pauseList;
	}
}
