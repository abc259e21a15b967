/*
 * Filters events by an integer dynamic field. An event passes only when the field is present,
 * every restriction attached to the field holds, and the value reaches the threshold held in
 * valeur.
 */
package com.normetec.prismcentral.data.filtrejava;

import com.normetec.prismandroid.MetierCommun;
import com.normetec.prismandroid.model.evenements.Evenement;
import com.normetec.prismandroid.model.evenements.Nature;
import com.normetec.prismandroid.model.evenements.champs.Champ;
import com.normetec.prismandroid.model.evenements.champs.restrictions.Restriction;
import com.normetec.prismandroid.model.evenements.valeurchamps.ValeurChampEntier;

import java.util.Iterator;
import java.util.List;

public class FiltreChampEntier extends FiltreJavaChampDynamique {
    /**
     * Builds the threshold from the first string of param. A null or empty list, or a first entry
     * that does not parse as an int, gives a threshold of 0.
     */
    public FiltreChampEntier(Nature nature, Champ champ, List<String> param) {
        super(nature, champ, getValeur(param));
    }

    public FiltreChampEntier(Nature nat, Champ champ, int param) {
        super(nat, champ, param);
    }

    @Override
    public boolean accept(Evenement evenement) {
        // The field value must be a ValeurChampEntier, or the cast throws ClassCastException. When
        // the field is missing, the event is rejected.
        ValeurChampEntier valeur = (ValeurChampEntier) this.getValeurChamp(this.champ.getNom(), evenement);
        if (valeur != null) {
            if (this.champ.getRestrictions() != null) {
                Iterator<Restriction> iterator = MetierCommun.getRestrictionsValeurChamp(this.champ).iterator();

                while (iterator.hasNext()) {
                    Restriction r = iterator.next();
                    if (!r.accept(this.getValeurChamp(r.getNomChamp(), evenement))) {
                        return false;
                    }
                }
            }

            // The bound is inclusive: with threshold 3, the values 3 and 4 pass and 2 fails.
            if (valeur.getValeur() >= (Integer) this.valeur) {
                return true;
            }
        }

        return false;
    }

    private static int getValeur(List<String> param) {
        if (param != null && !param.isEmpty()) {
            try {
                return Integer.valueOf(param.get(0));
            } catch (Exception e) {
                ;
            }
        }

        return 0;
    }
}
