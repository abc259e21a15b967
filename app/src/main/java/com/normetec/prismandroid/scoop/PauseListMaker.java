/*
 * Builds the ordered list of pause types offered to the user from a semicolon-separated list of
 * keys, using a fixed table that maps each known key to its entries and a localized label. Unknown
 * keys are skipped, and if nothing matches, a single default pause is returned instead.
 */
package com.normetec.prismandroid.scoop;

import android.content.Context;

import com.normetec.prismandroid.R;
import com.neogls.scooptablette.beans.PrismPause;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The pauses available for scoop embedded in own PRISM-Android application
 * 
 *
 */
public class PauseListMaker {

    /**
     * Default used when the configuration gives no list: every key known to generateDefaultMap, in
     * display order.
     */
    private static final String PAUSE_LIST_DEFAUT = "pause;standby;pleincarburant;approabsorbant;approseauxenrobes;entretienvehicule;crevaison;panneelectrique;lavagevehicule;intervention;ronde;sortiecircuit";

    public static List<PrismPause> build(Context context, String pauseListInConfig) {
        List<PrismPause> pauseList = new ArrayList<PrismPause>();
        Map<String, String[]> pauses = generateDefaultMap(context);
        // Only null selects the default; an empty string splits into one empty key, matches
        // nothing and ends in the single-pause fallback.
        String pausesConfig = pauseListInConfig != null?pauseListInConfig:PAUSE_LIST_DEFAUT;
        String[] tabPausesConfig = pausesConfig.split(";");
        if(tabPausesConfig!=null){
            int i = 0;
            for (String n : tabPausesConfig) {
                String[] p = pauses.get(n);
                if( p!=null){
                    // Each pause is built from its position, the key given twice, and the label
                    // read from resources.
                    PrismPause pause = new PrismPause(i, p[0],
                            p[1], p[2]);
                    pauseList.add(pause);
                    // i counts only matched keys, so indexes stay contiguous: for
                    // "ronde;foo;pause", ronde gets 0 and pause gets 1, foo uses no index, and a
                    // repeated key adds a second entry with the next index.
                    i++;
                }
            }
        }
        // Guarantees a non-empty result, so callers always have at least the basic pause.
        if( pauseList.size() == 0) {
            PrismPause pause = new PrismPause(0, "pause",
                    "pause", context.getString(R.string.scoop_action_pause));
            pauseList.add(pause);
        }
        return pauseList;
    }

    /**
     * Labels are read from the given context on each call, so they follow that context's current
     * resources.
     */
    private static Map<String, String[]> generateDefaultMap(Context context){
        Map<String, String[]> pauses = new HashMap<String, String[]>();
        pauses.put("pause", new String[] { "pause", "pause",
                context.getString(R.string.scoop_action_pause) });
        pauses.put("standby", new String[] { "standby", "standby",
                context.getString(R.string.scoop_action_standby) });
        pauses.put("pleincarburant", new String[] { "pleincarburant", "pleincarburant",
                context.getString(R.string.scoop_action_pleincarburant) });
        pauses.put("approabsorbant", new String[] { "approabsorbant", "approabsorbant",
                context.getString(R.string.scoop_action_approabsorbant) });
        pauses.put("approseauxenrobes", new String[] { "approseauxenrobes", "approseauxenrobes",
                context.getString(R.string.scoop_action_approseauxenrobes) });
        pauses.put("entretienvehicule", new String[] { "entretienvehicule", "entretienvehicule",
                context.getString(R.string.scoop_action_entretienvehicule) });
        pauses.put("crevaison", new String[] { "crevaison", "crevaison",
                context.getString(R.string.scoop_action_crevaison) });
        pauses.put("panneelectrique", new String[] { "panneelectrique", "panneelectrique",
                context.getString(R.string.scoop_action_panneelectrique) });
        pauses.put("lavagevehicule", new String[] { "lavagevehicule", "lavagevehicule",
                context.getString(R.string.scoop_action_lavagevehicule) });
        pauses.put("intervention", new String[] { "intervention", "intervention",
                context.getString(R.string.scoop_action_intervention) });
        pauses.put("ronde", new String[] { "ronde", "ronde",
                context.getString(R.string.scoop_action_ronde) });
        pauses.put("sortiecircuit", new String[] { "sortiecircuit", "sortiecircuit",
                context.getString(R.string.scoop_action_sortiecircuit) });
        return pauses;
    }
}
