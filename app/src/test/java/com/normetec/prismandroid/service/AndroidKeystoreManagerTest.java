/*
 * Checks AndroidKeystoreManager against Robolectric's "KeystorePrefs" preferences and an installed
 * AndroidKeyStore provider. The tests cover the tablet key pair, the server key and forgetAll.
 * Each test builds fresh managers on the same stored data to prove that keys and names survive a
 * restart. The tablet pair is made once and stored in encrypted hex. A server key given as hex is
 * stored, reloaded and found by its id alone. forgetAll empties the preferences and removes the
 * master key alias.
 */
package com.normetec.prismandroid.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.SharedPreferences;

import androidkeystore.AndroidKeyStoreProvider;

import org.bouncycastle.crypto.CryptoException;
import org.bouncycastle.util.encoders.Hex;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PublicKey;
import java.security.Security;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;

@RunWith(RobolectricTestRunner.class)
public class AndroidKeystoreManagerTest {

	/**
	 * The preference file the manager persists to, read directly to check what it stores.
	 */
	private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
			.getSharedPreferences("KeystorePrefs", Context.MODE_PRIVATE);

	@Before
	public void installerKeyStore() {
		// Registered once per JVM, because the provider stays installed across tests.
		if (Security.getProvider("AndroidKeyStore") == null) {
			Security.addProvider(new AndroidKeyStoreProvider());
		}
	}

	/**
	 * Produces a new EC key on the P-256 curve to play the server's public key.
	 */
	private static PublicKey clePubliqueServeur() throws Exception {
		KeyPairGenerator gen = KeyPairGenerator.getInstance("EC");
		gen.initialize(new ECGenParameterSpec("secp256r1"));
		return gen.generateKeyPair().getPublic();
	}

	@Test
	public void tabletKeyPairMadeOnceEncryptedAndKeptAcrossRestarts() throws Exception {
		AndroidKeystoreManager premier = new AndroidKeystoreManager();
		PublicKey publique = premier.getOwnPublicKey();
		String stockee = prefs.getString("tabletPublicKey", null);
		// The stored entry is lowercase hex that does not contain the public key's own hex, so it
		// is held in transformed form.
		assertTrue(stockee.matches("[0-9a-f]+"));
		assertFalse(stockee.contains(Hex.toHexString(publique.getEncoded())));

		// A second instance reuses the stored entry unchanged and recovers the same public key
		// instead of making a new pair.
		AndroidKeystoreManager second = new AndroidKeystoreManager();
		assertEquals(stockee, prefs.getString("tabletPublicKey", null));
		assertArrayEquals(publique.getEncoded(), second.getOwnPublicKey().getEncoded());

		byte[] message = "bonjour".getBytes(StandardCharsets.UTF_8);
		Signature signature = Signature.getInstance("SHA256withECDSA");
		// Signing with the second instance's private key and verifying with the first instance's
		// public key proves they form one pair.
		signature.initSign(second.getOwnPrivateKey());
		signature.update(message);
		byte[] signe = signature.sign();
		signature.initVerify(publique);
		signature.update(message);
		assertTrue(signature.verify(signe));

		second.storeTabletName("tablette-7");
		// The tablet name is read back by a brand-new instance, so it is persisted.
		assertEquals("tablette-7", new AndroidKeystoreManager().getLastTabletName());
	}

	@Test
	public void serverKeyStoredLoadedAndFoundByItsIdOnly() throws Exception {
		AndroidKeystoreManager manager = new AndroidKeystoreManager();
		// With nothing stored, both the server key and any id lookup give null.
		assertNull(manager.getServerPublicKey());
		assertNull(manager.getPublicKeyById("x"));
		try {
			// Input that is not hex is rejected with CryptoException.
			manager.storeServerPublicKey("pas de l'hexa");
			fail();
		} catch (CryptoException attendue) {
		}

		PublicKey serveur = clePubliqueServeur();
		manager.storeServerPublicKey(Hex.toHexString(serveur.getEncoded()));
		AndroidKeystoreManager relu = new AndroidKeystoreManager();
		assertArrayEquals(serveur.getEncoded(), relu.getServerPublicKey().getEncoded());
		// Lookup by the server key's id returns the loaded key object itself.
		assertSame(relu.getServerPublicKey(), relu.getPublicKeyById(relu.getId(serveur)));
		assertNotEquals(relu.getId(serveur), relu.getId(relu.getOwnPublicKey()));
		try {
			// The tablet's own key has a different id and is not resolvable by id, so the lookup
			// throws.
			relu.getPublicKeyById(relu.getId(relu.getOwnPublicKey()));
			fail();
		} catch (CryptoException attendue) {
		}
	}

	@Test
	public void forgetAllLeavesNothing() throws Exception {
		AndroidKeystoreManager manager = new AndroidKeystoreManager();
		manager.storeServerPublicKey(Hex.toHexString(clePubliqueServeur().getEncoded()));
		// Afterwards the preferences are empty, the master key alias is gone, and a new manager
		// finds no server key.
		manager.forgetAll();
		assertTrue(prefs.getAll().isEmpty());
		KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
		keyStore.load(null);
		assertFalse(keyStore.containsAlias("prism-android-master-key"));
		assertNull(new AndroidKeystoreManager().getServerPublicKey());
	}
}
