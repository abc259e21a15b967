package com.normetec.prismandroid.vue.util;

import com.normetec.prismandroid.model.evenements.champs.Champ;
import com.normetec.prismandroid.service.identification.IdentificationControleurFactory;

import java.util.List;

/**
 * What the identified agent's profile allows.
 */
public class ProfilUtils {

	/**
	 * A field that lists no profile may be changed by all; otherwise only by the profiles listed.
	 */
	public static boolean peutModifierChamp(Champ champ) {
		List<String> profils = champ.getProfilsModification();
		// Null and empty lists both mean no restriction; otherwise the agent's profile must equal
		// one entry exactly.
		return profils == null || profils.isEmpty()
				|| profils.contains(IdentificationControleurFactory.getInstance().getProfil());
	}
}
