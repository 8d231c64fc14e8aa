/*
 * Keeps an RSA key pair under the alias key_for_pin in the Android keystore and uses one shared
 * OAEP cipher for both directions. encrypt needs no user check: it rebuilds the public key from
 * the stored certificate and returns the result as Base64. Decryption goes through
 * getCryptoObject, which makes sure the key exists and puts the private key into the cipher so a
 * fingerprint scan can unlock it. The caller then passes that unlocked cipher to decrypt. Because
 * encrypt and getCryptoObject both re-initialise the same cipher, the latest call decides its mode
 * and key.
 */
package kz.brireria.did.bio;

import android.annotation.TargetApi;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

@TargetApi(Build.VERSION_CODES.M)
public final class KeyStoreCrypto {
    private final KeyPairGenerator keyPairGenerator;

    private final KeyStore keyStore;

    /**
     * One instance serves both modes; whichever of encrypt or getCryptoObject ran last fixes its
     * mode and key.
     */
    private final Cipher cipher;

    /**
     * Returns true once the cipher is ready in the given mode and false on any failure. A mode
     * that is neither encrypt nor decrypt returns true and leaves the cipher unchanged. Only
     * deleteEntry can let a KeyStoreException escape.
     */
    private boolean initCipher(int mode) throws KeyStoreException {
        try {
            if (mode == Cipher.ENCRYPT_MODE) {
                initPublicKeyCipher(mode);
            } else if (mode == Cipher.DECRYPT_MODE) {
                Key key = keyStore.getKey("key_for_pin", null);
                // A non-private entry becomes null, which init rejects, so the generic catch
                // returns false.
                cipher.init(mode, key instanceof PrivateKey ? (PrivateKey) key : null);
            } else {
                return true;
            }
            return true;
        } catch (KeyPermanentlyInvalidatedException e) {
            // The key was invalidated, for example after fingerprints changed. Deleting it lets
            // the next ensureKey make a new pair, but values encrypted under the old pair stay
            // unreadable.
            keyStore.deleteEntry("key_for_pin");
            return false;
        } catch (Exception ex) {
            return false;
        }
    }

    private void initPublicKeyCipher(int mode) throws InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, InvalidKeySpecException {
        // The public key from the certificate is rebuilt from its X.509 encoding as a plain
        // software key, so encryption runs outside the keystore without a fingerprint.
        PublicKey publicKey = keyStore.getCertificate("key_for_pin").getPublicKey();
        KeyFactory keyFactory = KeyFactory.getInstance(publicKey.getAlgorithm());
        PublicKey unrestrictedPublicKey = keyFactory.generatePublic(new X509EncodedKeySpec(publicKey.getEncoded()));
        // Explicit parameters fix the main digest to SHA-256 and MGF1 to SHA-1, so this side
        // agrees with the keystore's private-key decryption.
        OAEPParameterSpec oaepParameterSpec = new OAEPParameterSpec(
                "SHA-256", "MGF1",
                MGF1ParameterSpec.SHA1, PSource.PSpecified.DEFAULT);
        cipher.init(mode, unrestrictedPublicKey, oaepParameterSpec);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean generateKey() {
        try {
            // Because the key requires user authentication, decryption works only through a cipher
            // that a fingerprint scan has unlocked; the public key stays free to use.
            keyPairGenerator.initialize(
                    new KeyGenParameterSpec.Builder("key_for_pin", KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                            .setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA512)
                            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_OAEP)
                            .setUserAuthenticationRequired(true)
                            .build()
            );
            keyPairGenerator.generateKeyPair();
            return true;
        } catch (InvalidAlgorithmParameterException e) {
            return false;
        }
    }

    private boolean ensureKey() {
        try {
            // Short-circuit: an existing alias is reused, and only a missing one triggers
            // generation.
            return keyStore.containsAlias("key_for_pin") || generateKey();
        } catch (KeyStoreException e) {
            return false;
        }
    }

    public KeyStoreCrypto() throws IOException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, CertificateException, NoSuchPaddingException {
        keyStore = KeyStore.getInstance("AndroidKeyStore");
        // load(null) opens the Android keystore, which has no file or password.
        keyStore.load(null);
        keyPairGenerator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
        cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
    }

    public final FingerprintManagerCompat.CryptoObject getCryptoObject() throws KeyStoreException {
        // Returns null when no key can be made or the cipher fails to initialise. For example,
        // right after an invalidated key is deleted this gives null, and the next call generates a
        // fresh pair.
        if (ensureKey() && initCipher(Cipher.DECRYPT_MODE) && cipher != null) {
            return new FingerprintManagerCompat.CryptoObject(cipher);
        } else {
            return null;
        }
    }

    public final String encrypt(final String inputString) throws KeyStoreException, BadPaddingException, IllegalBlockSizeException {
        if (ensureKey() && initCipher(Cipher.ENCRYPT_MODE)) {
            // The UTF-8 bytes are encrypted and encoded as Base64 without line breaks, matching
            // decrypt. OAEP limits the input size, for a 2048-bit key to 256 − 2×32 − 2 = 190
            // bytes; longer input makes doFinal throw.
            return Base64.encodeToString(cipher.doFinal(inputString.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } else {
            return null;
        }
    }

    /**
     * Uses the caller's cipher, the one unlocked by the scan. Any failure, such as bad Base64 or
     * the wrong key, gives null.
     */
    public final String decrypt(final String encodedString, final Cipher cipher) {
        try {
            return new String(cipher.doFinal(Base64.decode(encodedString, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception ignore) {
            return null;
        }
    }
}
