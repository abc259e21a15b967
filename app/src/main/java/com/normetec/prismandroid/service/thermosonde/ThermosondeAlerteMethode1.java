package com.normetec.prismandroid.service.thermosonde;

import com.normetec.prismandroid.R;
import com.normetec.prismandroid.model.DonneesSaleuse;
import com.normetec.prismandroid.vue.util.PrismUtils;

/**
 * Recherche une alerte par comparaison de la température de l'air et du sol à
 * la température du point de rosée
 * 
 */
public class ThermosondeAlerteMethode1 extends IThermosondeAlerteMethode {

    @Override
    public MessageAlerte testAlerte(DonneesSaleuse donneesSaleuse) {
        // With invalid temperatures no alert is raised and null is returned.
        if (donneesSaleuse.estTemperatureValide()) {
            // On récupère les relevés
            double temperatureAir = donneesSaleuse.getTemperatureAir();
            double temperatureSol = donneesSaleuse.getTemperatureSol();
            double pointRosee = donneesSaleuse.getTemperaturePointRose();

            // Si la température de l'air ou du sol est < à la température de
            // rosée alors on alerte
            if ((temperatureAir < pointRosee || temperatureSol < pointRosee)) {
                return MessageAlerte.genere(PrismUtils.getString(R.string.lib_alerte_verglas));
            }
        }
        return null;
    }

}
