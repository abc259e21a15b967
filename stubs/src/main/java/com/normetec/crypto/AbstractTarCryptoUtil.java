/*
 * Stand-in for the maker's crypto library, which can't be had: only what AndroidKeystoreManager
 * uses, the id of a public key and the four methods that it implements.
 */
package com.normetec.crypto;

import org.bouncycastle.crypto.CryptoException;
import org.bouncycastle.util.encoders.Hex;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;

public abstract class AbstractTarCryptoUtil {

	public abstract PublicKey getOwnPublicKey();

	protected abstract PrivateKey getOwnPrivateKey();

	protected abstract void log(String message);

	protected abstract PublicKey getPublicKeyById(String pPublicKeyId) throws CryptoException;

	/**
	 * A stable id of a public key: the hex SHA-256 of its encoded form.
	 */
	public String getId(PublicKey publicKey) {
		try {
			return Hex.toHexString(MessageDigest.getInstance("SHA-256").digest(publicKey.getEncoded()));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
