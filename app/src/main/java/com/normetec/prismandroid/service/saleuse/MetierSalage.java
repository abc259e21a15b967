/*
 * Base activity for the snow-plough screen that shows and toggles blade position and manual
 * salting through two buttons and a bound location service. Subclasses must call setContentView,
 * which fetches the two buttons, refreshes their label and icon from the service, then wires click
 * handlers chosen by the "mce.esh.cliclong" setting. A tap or long press asks the service to
 * change state and hands an ACTION_ code to ActionUtils.lancer, and action() maps that code back
 * to the matching display method. The etatLame and etatSalage fields mirror what the buttons show
 * and decide which way the next press toggles.
 */
package com.normetec.prismandroid.service.saleuse;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.Button;
import android.widget.Toast;

import com.normetec.prismandroid.R;
import com.normetec.prismandroid.service.localisation.LocalisationService;
import com.normetec.prismandroid.vue.evenements.ActionEnCours;
import com.normetec.prismandroid.vue.util.ActionUtils;
import com.normetec.prismandroid.vue.util.AfficheMessage;
import com.normetec.prismandroid.vue.util.PrismUtils;

public abstract class MetierSalage extends Activity implements ActionEnCours {

    /**
     * Action codes handed to ActionUtils.lancer and dispatched by action(); each selects one
     * display update for the blade or salting button.
     */
    public static final int ACTION_LAME_BAISSEE = 0;
    public static final int ACTION_LAME_RELEVEE = 1;
    public static final int ACTION_SALAGE = 2;
    public static final int ACTION_PAS_SALAGE = 3;
    public static final String LOGCAT_TAG = "MetierSalage";

    /**
     * Bundle keys used by onSaveInstanceState.
     */
    private static final String ETAT_LAME = "etatLame";
    private static final String ETAT_SALAGE = "etatSalage";

    /**
     * Set and cleared only through the ActionEnCours methods at the end of the class, and read
     * back by aActionEnCours.
     */
    private boolean actionEnCours;

    // Etat modifiable par le biais des boutons de l'écran si salageManuel =
    // true, etat controlé par le boitier sinon
    // Lame : 1 = baissée, 0 = relevée, -1000 = non définie
    private int etatLame = -1000;
    // Salage : 1000 = en cours, 0 = aucun, -1000 = non défini
    private int etatSalage = -1000;

    /**
     * Subclasses supply drawable resource ids for each state in both orientations; setIconButton
     * picks the portrait or landscape one from the current configuration.
     */
    protected abstract int getImageLameBaisseePortrait();

    protected abstract int getImageLameBaisseePaysage();

    protected abstract int getImageLameReleveePortrait();

    protected abstract int getImageLameReleveePaysage();

    protected abstract int getImageSalageEnCoursPortrait();

    protected abstract int getImageSalageEnCoursPaysage();

    protected abstract int getImageAucunSalagePortrait();

    protected abstract int getImageAucunSalagePaysage();

    /**
     * Called by testServiceLocalisation whenever localisationService is null, so it can run on
     * every button press until a connection arrives.
     */
    protected abstract void connectLocalisationService();

    /**
     * Hook run from onServiceConnected after the service has been told the manual salting mode and
     * the buttons have been refreshed.
     */
    protected abstract void serviceConnecte();

    /**
     * Both getters are called once from setContentView, after the layout has been inflated, and
     * their results are kept in btSalage and btDeneigement.
     */
    public abstract Button getBoutonsSalage();

    public abstract Button getBoutonsDeneigement();

    /**
     * Binder to the location service; null before the first connection and again after
     * onServiceDisconnected, which every button handler checks through testServiceLocalisation.
     */
    protected LocalisationService.LocalisationBinder localisationService;
    // Objet UI pour choisir si on déclenche la lame et/ou le salage
    protected Button btDeneigement;
    protected Button btSalage;
    // Informe de l'activation du salage manuel
    protected boolean salageManuel;
    /**
     * Keeps localisationService in step with the binding. On connect it forces manual salting on
     * whenever PrismUtils reports no salt spreader in use, then refreshes the buttons before
     * calling serviceConnecte, so the subclass hook sees up-to-date state.
     */
    protected final ServiceConnection connLocalisation = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(LOGCAT_TAG, "Le service de localisation est maintenant déconnecté");

            // Clearing the binder makes the next button press go through
            // connectLocalisationService again instead of calling a disconnected service.
            localisationService = null;

        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            Log.d(LOGCAT_TAG, "Le service de localisation est connecté !");

            // The cast requires the bound service to return a
            // LocalisationService.LocalisationBinder; any other binder type throws
            // ClassCastException here.
            localisationService = (LocalisationService.LocalisationBinder) binder;
            // en fonction du prisman si pas salgeuse alors forcegeons le salage
            // manuel
            localisationService.activationSalageManuelle(!PrismUtils.estSaleuseUtilisee());
            // On met à jour l'affichage selon l'état du service
            majDonneesManuelles();
            serviceConnecte();
        }
    };

    @Override
    public void setContentView(int layoutResID) {
        // Buttons are looked up only after the layout is set, so the subclass getters can find
        // them in the view hierarchy.
        super.setContentView(layoutResID);

        // Assigned before majDonneesManuelles because the display methods it reaches write
        // straight to btDeneigement and btSalage.
        this.btDeneigement = getBoutonsDeneigement();
        this.btSalage = getBoutonsSalage();

        majDonneesManuelles();
        // Handlers are attached last, once the buttons hold their initial label and icon.
        initActionsBoutons();

    }

    /**
     * With "mce.esh.cliclong" true (default false), each button gets bold text, acts only on a
     * long press, and a plain tap just shows a hint; otherwise a plain tap acts. Both variants
     * follow the same toggle rules; for the blade button the long-press variant passes 200 as the
     * last argument to ActionUtils.lancer where the tap variant passes 500.
     */
    public void initActionsBoutons() {
        if (PrismUtils.getBooleanConfig("mce.esh.cliclong", false)) {
            btDeneigement.setTypeface(null, Typeface.BOLD);
            this.btDeneigement.setOnLongClickListener(new OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    if (testServiceLocalisation()) {
                        // Any state other than lowered (1) means lower: with etatLame 0 or the
                        // undefined -1000, baisser is true and the blade is lowered; only 1 raises
                        // it.
                        boolean baisser = etatLame != 1;
                        // The service is told first; this handler does not change etatLame itself,
                        // which lameBaissee or lameRelevee update when action() receives the
                        // matching code.
                        localisationService.changerPositionLame(baisser);
                         if (baisser) {
                         ActionUtils.lancer(MetierSalage.this,
                         MetierSalage.this, ACTION_LAME_BAISSEE,
                         getString(R.string.libactionlameBaissee),
                         btDeneigement,
                         getString(R.string.libactionlameBaissee), 0, 200);

                         } else {
                         ActionUtils.lancer(MetierSalage.this,
                         MetierSalage.this, ACTION_LAME_RELEVEE,
                         getString(R.string.libactionlameReleve),
                         btDeneigement,
                         getString(R.string.libactionlameReleve), 0, 200);

                         }
                    } else {
                        Toast.makeText(MetierSalage.this, R.string.lib_erreursvcgps, Toast.LENGTH_SHORT).show();
                    }
                    // Returning true consumes the long press, so the click listener set below does
                    // not also fire for it.
                    return true;
                }
            });
            this.btDeneigement.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    // In long-press mode a plain tap only shows the reminder message next to the
                    // button.
                    AfficheMessage.affiche(MetierSalage.this, btDeneigement, getString(R.string.lib_LameClicLong), 500);
                }
            });
        } else {

            btDeneigement.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (testServiceLocalisation()) {
                        // Same toggle rule as the long-press handler: lower unless etatLame is
                        // exactly 1.
                        boolean baisser = etatLame != 1;
                        localisationService.changerPositionLame(baisser);
                         if (baisser) {
                         ActionUtils.lancer(MetierSalage.this,
                         MetierSalage.this, ACTION_LAME_BAISSEE,
                         getString(R.string.libactionlameBaissee), btDeneigement,
                         getString(R.string.libactionlameBaissee), 0, 500);
                         } else {
                         ActionUtils.lancer(MetierSalage.this,
                         MetierSalage.this, ACTION_LAME_RELEVEE,
                         getString(R.string.libactionlameReleve), btDeneigement,
                         getString(R.string.libactionlameReleve), 0, 500);
                         }
                    } else {
                        Toast.makeText(MetierSalage.this, R.string.lib_erreursvcgps, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        if (PrismUtils.getBooleanConfig("mce.esh.cliclong", false)) {
            btSalage.setTypeface(null, Typeface.BOLD);
            this.btSalage.setOnLongClickListener(new OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    if (testServiceLocalisation()) {
                        // Only the running state 1000 stops salting; from 0 or the undefined -1000
                        // a press starts it, e.g. etatSalage -1000 leads to
                        // changerEtatSalageManuel(1000) and ACTION_SALAGE.
                        if (etatSalage == 1000) {
                            localisationService.changerEtatSalageManuel(0);
                            ActionUtils.lancer(MetierSalage.this, MetierSalage.this, ACTION_PAS_SALAGE, getString(R.string.libactionpasalage),
                                    btSalage, getString(R.string.libactionpasalage), 0, 500);
                        } else {
                            localisationService.changerEtatSalageManuel(1000);
                            ActionUtils.lancer(MetierSalage.this, MetierSalage.this, ACTION_SALAGE, getString(R.string.lib_iconesalageon), btSalage,
                                    getString(R.string.lib_iconesalageon), 0, 500);
                        }
                    } else {
                        Toast.makeText(MetierSalage.this, R.string.lib_erreursvcgps, Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
            });

            btSalage.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    AfficheMessage.affiche(MetierSalage.this, btSalage, getString(R.string.lib_SalageClicLong), 500);
                }
            });
        } else {
            btSalage.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (testServiceLocalisation()) {
                        // Same toggle as the long-press handler: 1000 goes to 0, anything else
                        // goes to 1000.
                        if (etatSalage == 1000) {
                            localisationService.changerEtatSalageManuel(0);
                            ActionUtils.lancer(MetierSalage.this, MetierSalage.this, ACTION_PAS_SALAGE, getString(R.string.libactionpasalage),
                                    btSalage, getString(R.string.libactionpasalage), 0, 500);
                        } else {
                            localisationService.changerEtatSalageManuel(1000);
                            ActionUtils.lancer(MetierSalage.this, MetierSalage.this, ACTION_SALAGE, getString(R.string.lib_iconesalageon), btSalage,
                                    getString(R.string.lib_iconesalageon), 0, 500);
                        }
                    } else {
                        Toast.makeText(MetierSalage.this, R.string.lib_erreursvcgps, Toast.LENGTH_SHORT).show();
                    }

                }

            });
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The blade state is always saved; the salting state only when salageManuel is set.
        outState.putInt(ETAT_LAME, etatLame);
        if (salageManuel) {
            // Ne sert que si salage manuel
            outState.putInt(ETAT_SALAGE, etatSalage);
        }
    }

    /**
     * Returns true only when localisationService is non-null after at most one reconnection
     * attempt; an exception from connectLocalisationService is logged and the result then depends
     * on whether the binder is still null.
     */
    public boolean testServiceLocalisation() {
        // Retest si le service est connecté ou non
        try {
            if (localisationService == null) {
                connectLocalisationService();
            }
        } catch (Exception e) {
            Log.e("SALAGE ACTIVITY", "erreur reconnexion service loc", e);
        }
        if (localisationService == null) {
            return false;
        }
        return true;
    }

    /**
     * Dispatches an ACTION_ code to the display method that updates the button and its state
     * field; unknown codes are ignored, and false is returned in every case.
     */
    public boolean action(int action, Object param) {
        switch (action) {
        case ACTION_LAME_BAISSEE:
            lameBaissee();
            break;
        case ACTION_LAME_RELEVEE:
            lameRelevee();
            break;
        case ACTION_PAS_SALAGE:
            pasDeSalage();
            break;
        case ACTION_SALAGE:
            salageEnCours();
            break;
        default:
            break;
        }
        return false;
    }

    /*
     * Mise à jour des données selon les préférences
     */
    private void majDonneesManuelles() {
        // Si la lame est gérée manuellement, les données lues seront manuelles
        // sinon elles proviendront du boitier

        if (salageManuel) {
            // On lit les données actuelles de la lame dans le sevice
            if (testServiceLocalisation()) {
                // Reads blade and salting state back from the service so the buttons match it,
                // only while salageManuel is set.
                etatLame = localisationService.getEtatLame();
                if (salageManuel) {
                    etatSalage = localisationService.getEtatSalageManuel();
                }
            } else {
                // Unreachable service: both states become undefined, and since localisationService
                // is null here, positionLameNonDefinie and salageManuelNonDefini skip notifying
                // it.
                etatLame = -1000;
                if (salageManuel) {
                    etatSalage = -1000;
                }
            }

            // On maj l'affichage de la lame en fonction de son état
            majEtatLame(etatLame);
        }

        // When salageManuel is false neither state is read, and the buttons keep whatever they
        // showed.
        if (salageManuel) {
            // On maj l'affichage du salage ne cours si manuel
            majEtatSalageManuel(etatSalage);
        }
    }

    /**
     * Maps 1, 0 and -1000 to the blade display methods, each of which also rewrites etatLame; any
     * other value leaves button and field unchanged.
     */
    private void majEtatLame(int etatLame) {
        switch (etatLame) {
        case 1:
            lameBaissee();
            break;
        case 0:
            lameRelevee();
            break;
        case -1000:
            positionLameNonDefinie();
            break;
        default:
            break;
        }
    }

    /**
     * Same mapping for salting: 1000 running, 0 none, -1000 undefined; other values do nothing.
     */
    private void majEtatSalageManuel(int etatSalage) {
        switch (etatSalage) {
        case 1000:
            salageEnCours();
            break;
        case 0:
            pasDeSalage();
            break;
        case -1000:
            salageManuelNonDefini();
            break;
        default:
            break;
        }
    }

    private void positionLameNonDefinie() {
        // On notifie le service de localisation que la position est inconnue
        if (localisationService != null) {
            // The service is notified only if currently connected.
            localisationService.changerPositionLameNonDefinie();
        }

        // An undefined blade shows the raised label and icon, but etatLame stays -1000, so the
        // next press lowers it.
        btDeneigement.setText(getString(R.string.libactionlameReleve));
        setIconButton(btDeneigement, getImageLameReleveePortrait(), getImageLameReleveePaysage());
        etatLame = -1000;
    }

    private void salageManuelNonDefini() {
        // On notifie le service de localisation que l'état du salage est inconnu
        if (localisationService != null) {
            localisationService.changerEtatSalageManuelNonDefini();
        }

        // An undefined salting state shows the same label and icon as no salting, while etatSalage
        // stays -1000, so the next press starts salting.
        btSalage.setText(getString(R.string.libactionpasalage));
        setIconButton(btSalage, getImageAucunSalagePortrait(), getImageAucunSalagePaysage());
        etatSalage = -1000;
    }

    /**
     * Display and state are set together, so after lameBaissee or lameRelevee runs, etatLame
     * matches what the button shows.
     */
    private void lameBaissee() {
        btDeneigement.setText(getString(R.string.libactionlameBaissee));
        setIconButton(btDeneigement, getImageLameBaisseePortrait(), getImageLameBaisseePaysage());
        etatLame = 1;
    }

    private void salageEnCours() {
        btSalage.setText(getString(R.string.lib_iconesalageon));
        setIconButton(btSalage, getImageSalageEnCoursPortrait(), getImageSalageEnCoursPaysage());
        etatSalage = 1000;
    }

    /**
     * In portrait the icon goes above the text, in landscape to its left; a 0 resource id in the
     * other slots leaves those sides without a drawable.
     */
    private void setIconButton(Button button, int iconPortrait, int iconLandscape) {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            button.setCompoundDrawablesWithIntrinsicBounds(0, iconPortrait, 0, 0);
        } else {
            button.setCompoundDrawablesWithIntrinsicBounds(iconLandscape, 0, 0, 0);
        }
    }

    private void pasDeSalage() {
        btSalage.setText(getString(R.string.libactionpasalage));
        setIconButton(btSalage, getImageAucunSalagePortrait(), getImageAucunSalagePaysage());

        etatSalage = 0;
    }

    private void lameRelevee() {
        setIconButton(btDeneigement, getImageLameReleveePortrait(), getImageLameReleveePaysage());
        btDeneigement.setText(getString(R.string.libactionlameReleve));
        etatLame = 0;
    }

    /**
     * Marks an action as running; with setActionTerminee and aActionEnCours it is the only access
     * to actionEnCours.
     */
    public void setActionEnCours() {
        this.actionEnCours = true;
    }

    @Override
    public boolean aActionEnCours() {
        return this.actionEnCours;
    }

    @Override
    public void setActionTerminee() {
        this.actionEnCours = false;
    }

}
