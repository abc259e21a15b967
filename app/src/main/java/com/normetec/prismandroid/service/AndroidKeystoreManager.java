/*
 * Keeps the tablet's EC key pair and the server's EC public key in app-private shared preferences,
 * each value sealed with an AES-GCM master key held in the Android Keystore; the master key itself
 * is never written to the preferences. The constructor must run first: it creates or loads the
 * master key and generates the tablet key pair on first use. Blobs are written through
 * encryptToSharedPreferences and read back through decryptFromSharedPreferences, and decoded
 * public keys are cached in fields after their first load. The overridden getters supply keys to
 * the inherited base class.
 */
package com.normetec.prismandroid.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Log;

import com.normetec.crypto.AbstractTarCryptoUtil;
import com.normetec.prismandroid.PrismApplication;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import org.bouncycastle.crypto.CryptoException;
import org.bouncycastle.util.encoders.Hex;

public class AndroidKeystoreManager extends AbstractTarCryptoUtil {
    private static final String LOGCAT_TAG = "AndroidKeystoreManager";
    /**
     * Decryption passes this tag length, and it has to match the tag the encrypting cipher
     * appended, or doFinal fails the authentication check.
     */
    private static final int AES_GCM_TAG_LENGTH = 128;

    private static final String PREFS_NAME = "KeystorePrefs";
    private static final String TABLET_NAME_PREFS_KEY = "tabletName";
    private static final String TABLET_PRIVATE_KEY_PREFS_KEY = "tabletPrivateKey";
    private static final String TABLET_PUBLIC_KEY_PREFS_KEY = "tabletPublicKey";
    private static final String SERVER_PUBLIC_KEY_PREFS_KEY = "serverPublicKey";

    private final Context context;
    private final SharedPreferences sharedPreferences;
    /**
     * Set in the constructor; every encrypt and decrypt call uses it, so they depend on
     * construction having loaded it.
     */
    private SecretKey masterKey;
    /**
     * Filled on the first successful load and returned directly afterwards.
     */
    private PublicKey mypublicKey;
    /**
     * The server key and its id are set together in getServerPublicKey; getPublicKeyById compares
     * requested ids against serverUid.
     */
    private PublicKey serverPublicKey;
    private String serverUid;

    private static final String ANDROID_KEYSTORE = "AndroidKeyStore";
    private static final String AES_MASTER_KEY_ALIAS = "prism-android-master-key";


    /**
     * Needs PrismApplication's context to exist already. Any failure while preparing the master
     * key or the key pair is logged rather than thrown, so construction itself always returns.
     */
    public AndroidKeystoreManager() {
        this.context = PrismApplication.getContext();
        this.sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        try {
            // Initialize the KeyStore
            KeyStore keyStore = KeyStore.getInstance(ANDROID_KEYSTORE);
            // The Android Keystore takes no input stream; load(null) prepares the provider so
            // aliases can be queried.
            keyStore.load(null);

            // Check if the master key already exists, otherwise create it
            if (!keyStore.containsAlias(AES_MASTER_KEY_ALIAS)) {
                // Because randomized encryption is required, the keystore chooses the IV on every
                // encryption, which is why encryptToSharedPreferences reads it back with getIV
                // instead of supplying one.
                KeyGenParameterSpec keySpec = new KeyGenParameterSpec.Builder(
                        AES_MASTER_KEY_ALIAS,
                        KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                        .setUserAuthenticationRequired(false)
                        .setRandomizedEncryptionRequired(true)
                        .build();
                KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEYSTORE);
                keyGenerator.init(keySpec);
                keyGenerator.generateKey();
            }

            // Load the AES master key
            KeyStore.SecretKeyEntry secretKeyEntry = (KeyStore.SecretKeyEntry) keyStore.getEntry(AES_MASTER_KEY_ALIAS, null);
            // A null entry here means the alias still cannot be read after the creation step.
            if (secretKeyEntry == null) {
                throw new RuntimeException("Unable to create or load AES key from keystore");
            }
            this.masterKey = secretKeyEntry.getSecretKey();

            // Only the private key entry is tested: its absence is treated as a first run, and
            // both halves of the pair are then generated and stored.
            if (this.sharedPreferences.getString(TABLET_PRIVATE_KEY_PREFS_KEY, null) == null) {
                generateTabletKeyPair();
            }
        } catch (Exception e) {
            Log.e(LOGCAT_TAG, "Unable to initializeKeystore", e);
        }
    }

    /**
     * The private key is stored as PKCS#8 bytes and the public key as X.509 bytes, the same
     * encodings that getOwnPrivateKey and getOwnPublicKey decode.
     */
    private void generateTabletKeyPair() throws CryptoException {
        try {
            KeyPairGenerator keyGen = KeyPairGenerator.getInstance("EC");

            SecureRandom random = new SecureRandom();
            ECGenParameterSpec ecSpec = new ECGenParameterSpec("secp256r1"); // Equivalent à prime256v1 sur Android

            keyGen.initialize(ecSpec, random);
            KeyPair keyPair = keyGen.generateKeyPair();

            encryptToSharedPreferences(TABLET_PRIVATE_KEY_PREFS_KEY, keyPair.getPrivate().getEncoded());
            encryptToSharedPreferences(TABLET_PUBLIC_KEY_PREFS_KEY, keyPair.getPublic().getEncoded());

        } catch (Exception e) {
            throw new CryptoException("Unable to generate keypair", e);
        }
    }

    /**
     * apply writes asynchronously, but a read right after still returns the new value from the
     * in-memory preferences.
     */
    public void storeTabletName(String tabletName) {
        sharedPreferences.edit().putString(TABLET_NAME_PREFS_KEY, tabletName).apply();
    }

    /**
     * Returns an empty string, not null, when no name was ever stored.
     */
    public String getLastTabletName() {
        return sharedPreferences.getString(TABLET_NAME_PREFS_KEY, "");
    }

    /**
     * Expects the hex string of the key's X.509 encoding, the form getServerPublicKey later
     * parses; invalid hex surfaces as a CryptoException.
     */
    public void storeServerPublicKey(String serverPublicKey) throws CryptoException {
        try {
            byte[] keyBytes = Hex.decode(serverPublicKey);
            encryptToSharedPreferences(SERVER_PUBLIC_KEY_PREFS_KEY, keyBytes);
        } catch (Exception e) {
            Log.e(LOGCAT_TAG,"Unable to store ServerPublicKey", e);
            throw new CryptoException("Unable to store ServerPublicKey", e);
        }
    }

    /**
     * Returns null while no key is stored, and in that case nothing is cached, so a call made
     * after storeServerPublicKey picks the key up.
     */
    public PublicKey getServerPublicKey() throws CryptoException {
        if (this.serverPublicKey==null) {
            try {
                byte[] publicKeyBytes = decryptFromSharedPreferences(SERVER_PUBLIC_KEY_PREFS_KEY);
                if (publicKeyBytes == null) {
                    return null;
                }

                KeyFactory keyFactory = KeyFactory.getInstance("EC");
                X509EncodedKeySpec publicKeySpec = new X509EncodedKeySpec(publicKeyBytes);
                this.serverPublicKey = keyFactory.generatePublic(publicKeySpec);

                // The id comes from the inherited getId and is kept for getPublicKeyById.
                this.serverUid = getId(this.serverPublicKey);
            } catch (Exception e) {
                throw new CryptoException("Server public key loading failed, exception: " + e.getMessage(), e);
            }
        }
        return this.serverPublicKey;
    }

    /**
     * Returns null instead of throwing when loading fails, including when no key is stored, since
     * the null bytes make the key spec constructor throw inside the try.
     */
    @Override
    public PublicKey getOwnPublicKey() {
        if (this.mypublicKey != null) {
            return this.mypublicKey;
        }
        try {
            byte[] publicKeyBytes = decryptFromSharedPreferences(TABLET_PUBLIC_KEY_PREFS_KEY);

            KeyFactory keyFactory = KeyFactory.getInstance("EC");
            X509EncodedKeySpec publicKeySpec = new X509EncodedKeySpec(publicKeyBytes);
            this.mypublicKey = keyFactory.generatePublic(publicKeySpec);
            return this.mypublicKey;
        } catch (Exception e) {
            Log.e(LOGCAT_TAG, "Own public key loading failed, exception: " + e.getMessage(), e);
        }
        return null;
    }

    /**
     * Decoded anew on every call with no cache; a missing or unreadable private key becomes a
     * RuntimeException rather than a null.
     */
    @Override
    protected PrivateKey getOwnPrivateKey() {
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("EC");
            PKCS8EncodedKeySpec privateKeySpec = new PKCS8EncodedKeySpec(decryptFromSharedPreferences(TABLET_PRIVATE_KEY_PREFS_KEY));
            return keyFactory.generatePrivate(privateKeySpec);
        } catch (Exception e) {
            throw new RuntimeException("Unable to load private key", e);
        }
    }

    @Override
    protected void log(String message) {
        Log.d(LOGCAT_TAG, message);
    }

    /**
     * Only one foreign key is supported: this returns null when no server key is stored, the
     * server key when the id matches, and throws a CryptoException for any other id.
     */
    @Override
    protected PublicKey getPublicKeyById(String pPublicKeyId) throws CryptoException {
        PublicKey serverPublicKey = getServerPublicKey();
        if (serverPublicKey==null) {
            return null;
        } else if (!this.serverUid.equals(pPublicKeyId)) {
            throw new CryptoException("Android store only server public key. Expected ID="+this.serverUid+". Asked ID="+pPublicKeyId);
        } else {
            return serverPublicKey;
        }
    }

    // Store in preferences the encrypted data
    private void encryptToSharedPreferences(String key, byte[] data) throws Exception {
        // AES GCM cipher initialization
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // No parameter spec is passed, so the cipher generates a fresh IV for this call.
        cipher.init(Cipher.ENCRYPT_MODE, this.masterKey);

        byte[] iv = cipher.getIV();
        Log.d(LOGCAT_TAG, "Encrypt : "  + key + ": IV size: "+iv.length);

        byte[] encryptedData = cipher.doFinal(data);

        // Concat the IV and the encrypted data. I prepend the IV length in first position
        byte[] ivAndData = new byte[ 1 + iv.length + encryptedData.length];
        // Stored layout is one length byte, then the IV, then the ciphertext with its tag. For a
        // 12-byte IV and 91 input bytes, the ciphertext is 107 bytes including the 16-byte tag, so
        // the blob is 1 + 12 + 107 = 120 bytes, saved as 240 hex characters. Decryption reads the
        // length as a signed byte, which limits it to 127.
        ivAndData[0] = (byte) iv.length;
        System.arraycopy(iv, 0, ivAndData, 1, iv.length);
        System.arraycopy(encryptedData, 0, ivAndData, 1+iv.length, encryptedData.length);

        // Storing in preferences
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Hex encoding lets the binary blob fit into a string preference.
        editor.putString(key, Hex.toHexString(ivAndData));
        editor.apply();
    }

    // Decrypt data from preferences
    private byte[] decryptFromSharedPreferences(String key) throws Exception{
        // Returns null when nothing is stored under the key; callers treat null as absent.
        String encryptedDataHexString = sharedPreferences.getString(key, null);

        if (encryptedDataHexString == null) {
            Log.w(LOGCAT_TAG, "No server public key known");
            return null;
        }

        byte[] ivAndData = Hex.decode(encryptedDataHexString);

        // Splits the blob using the length byte written on encryption: the IV follows it, and
        // everything after 1 + ivLength bytes is ciphertext with its tag.
        int ivLength = ivAndData[0];
        byte[] iv = new byte[ivLength];
        byte[] encryptedData = new byte[ivAndData.length - ivLength - 1];

        System.arraycopy(ivAndData, 1, iv, 0, ivLength);
        System.arraycopy(ivAndData, 1 + ivLength, encryptedData, 0, encryptedData.length);

        // AES GCM cipher initialization
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // Decryption must reuse the IV saved at encryption time, so here it is passed explicitly,
        // unlike in encryptToSharedPreferences.
        GCMParameterSpec spec = new GCMParameterSpec(AES_GCM_TAG_LENGTH, iv);
        cipher.init(Cipher.DECRYPT_MODE, this.masterKey, spec);

        // doFinal verifies the GCM tag and throws if the blob was altered or was sealed with a
        // different master key.
        return cipher.doFinal(encryptedData);
    }

    /**
     * A later instance then creates a new master key and, because the private key entry is gone, a
     * new tablet key pair.
     */
    public void forgetAll(){
        // commit writes synchronously, so the preferences are empty on disk before the key is
        // deleted.
        this.sharedPreferences.edit().clear().commit();

        try {
            // Et on supprime la clé de l'Android KeyStore
            KeyStore keyStore = KeyStore.getInstance(ANDROID_KEYSTORE);
            keyStore.load(null);
            // A failed deletion is only logged; the cleared preferences stay cleared.
            if (keyStore.containsAlias(AES_MASTER_KEY_ALIAS))
                keyStore.deleteEntry(AES_MASTER_KEY_ALIAS);
        } catch (Exception e) {
            Log.e(LOGCAT_TAG, "Unable to delete AES master key !");
        }
    }

}
