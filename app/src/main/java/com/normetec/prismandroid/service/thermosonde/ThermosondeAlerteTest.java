/*
 * Test alert source that ignores the readings: it returns a black-ice alert message when
 * GLS.genereIntAleatoire(1, 10) yields 2, and null, meaning no alert, otherwise.
 */
package com.normetec.prismandroid.service.thermosonde;

import com.normetec.prismandroid.R;
import com.normetec.prismandroid.model.DonneesSaleuse;
import com.normetec.prismandroid.vue.util.PrismUtils;

import gls.outils.GLS;

public class ThermosondeAlerteTest extends IThermosondeAlerteMethode {

    @Override
    public MessageAlerte testAlerte(DonneesSaleuse donneesSaleuse) {
        // Alerte déclenchée aléatoirement, pour test
        if (GLS.genereIntAleatoire(1, 10) == 2) {
            return MessageAlerte.genere(PrismUtils.getString(R.string.lib_alerte_verglas));
        }
        return null;
    }

}
