/*
 * An immutable alert text that can be built only through genere, because the constructor is
 * private.
 */
package com.normetec.prismandroid.service.thermosonde;

/**
 * A road-ice alert, with its text.
 */
public class MessageAlerte {

	private final String texte;

	private MessageAlerte(String texte) {
		this.texte = texte;
	}

	public static MessageAlerte genere(String texte) {
		return new MessageAlerte(texte);
	}

	public String getTexte() {
		return texte;
	}
}
