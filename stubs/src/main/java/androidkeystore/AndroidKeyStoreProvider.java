/*
 * Stand-in for the device's Android key store, which Robolectric lacks: a JCA provider named
 * "AndroidKeyStore" with a KeyStore and an AES KeyGenerator taking a KeyGenParameterSpec, keys held
 * in memory for the process. A test or run installs it with Security.addProvider, as the platform
 * does; the app never does.
 */
package androidkeystore;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

public class AndroidKeyStoreProvider extends Provider {

	private static final long serialVersionUID = 1L;

	/** The secret keys by alias, kept as long as the process. */
	private static final Map<String, SecretKey> CLES = new ConcurrentHashMap<String, SecretKey>();

	public AndroidKeyStoreProvider() {
		super("AndroidKeyStore", "1.0", "In-memory stand-in for the Android key store");
		putService(new Service(this, "KeyStore", "AndroidKeyStore", MemoryKeyStore.class.getName(), null, null) {
			@Override
			public Object newInstance(Object parametre) {
				return new MemoryKeyStore();
			}
		});
		putService(new Service(this, "KeyGenerator", "AES", AesKeyGenerator.class.getName(), null, null) {
			@Override
			public Object newInstance(Object parametre) {
				return new AesKeyGenerator();
			}
		});
	}

	static class AesKeyGenerator extends KeyGeneratorSpi {

		private KeyGenParameterSpec spec;

		@Override
		protected void engineInit(AlgorithmParameterSpec params, SecureRandom random)
				throws InvalidAlgorithmParameterException {
			if (!(params instanceof KeyGenParameterSpec)) {
				throw new InvalidAlgorithmParameterException("KeyGenParameterSpec required");
			}
			spec = (KeyGenParameterSpec) params;
		}

		@Override
		protected void engineInit(SecureRandom random) {
			throw new UnsupportedOperationException("KeyGenParameterSpec required");
		}

		@Override
		protected void engineInit(int keysize, SecureRandom random) {
			throw new UnsupportedOperationException("KeyGenParameterSpec required");
		}

		/**
		 * Only the alias and key size are taken from the spec. Its purposes, block modes and
		 * paddings are ignored, whereas the Android key store enforces them on each use of the
		 * key.
		 */
		@Override
		protected SecretKey engineGenerateKey() {
			try {
				KeyGenerator aes = KeyGenerator.getInstance("AES");
				aes.init(spec.getKeySize() > 0 ? spec.getKeySize() : 256);
				SecretKey cle = aes.generateKey();
				CLES.put(spec.getKeystoreAlias(), cle);
				return cle;
			} catch (NoSuchAlgorithmException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	static class MemoryKeyStore extends KeyStoreSpi {

		@Override
		public KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter protParam) {
			SecretKey cle = CLES.get(alias);
			return cle == null ? null : new KeyStore.SecretKeyEntry(cle);
		}

		@Override
		public Key engineGetKey(String alias, char[] password) {
			return CLES.get(alias);
		}

		@Override
		public Certificate[] engineGetCertificateChain(String alias) {
			return null;
		}

		@Override
		public Certificate engineGetCertificate(String alias) {
			return null;
		}

		@Override
		public Date engineGetCreationDate(String alias) {
			return null;
		}

		@Override
		public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
			CLES.put(alias, (SecretKey) key);
		}

		@Override
		public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
			throw new UnsupportedOperationException();
		}

		@Override
		public void engineSetCertificateEntry(String alias, Certificate cert) {
			throw new UnsupportedOperationException();
		}

		@Override
		public void engineDeleteEntry(String alias) {
			CLES.remove(alias);
		}

		@Override
		public Enumeration<String> engineAliases() {
			return Collections.enumeration(CLES.keySet());
		}

		@Override
		public boolean engineContainsAlias(String alias) {
			return CLES.containsKey(alias);
		}

		@Override
		public int engineSize() {
			return CLES.size();
		}

		@Override
		public boolean engineIsKeyEntry(String alias) {
			return CLES.containsKey(alias);
		}

		@Override
		public boolean engineIsCertificateEntry(String alias) {
			return false;
		}

		@Override
		public String engineGetCertificateAlias(Certificate cert) {
			return null;
		}

		@Override
		public void engineStore(OutputStream stream, char[] password) {
		}

		@Override
		public void engineLoad(InputStream stream, char[] password) {
		}
	}
}
