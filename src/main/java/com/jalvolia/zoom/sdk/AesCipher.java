/*
 * Symmetric encryption with a fresh random IV on each call: encrypt puts the IV in front of the
 * ciphertext, and decrypt splits the first ivLength bytes off as the IV before running the cipher
 * on the rest. Both methods build their Cipher from the shared static transformation, which is
 * resolved once in the static initializer, and both run it through CipherUtil helpers with the key
 * fixed per instance. When encryption fails it returns null, while a decryption failure reaches
 * the caller even though no checked exception is declared. newRandomBlock gives key-sized random
 * bytes from CipherUtil.generateKey(keyBits).
 */
package com.jalvolia.zoom.sdk;

import com.jalvolia.zoom.sdk.libs.StringDecoder;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class AesCipher extends CipherUtil {
    private static int ivBits = 128;
    /**
     * Must equal the byte length of the IV that generateKey(ivBits) returns, or decrypt splits IV
     * and ciphertext at the wrong offset.
     */
    private static int ivLength = 16;
    private static char keyPartSecond;
    private static char keyPartFirst;
    /**
     * Bit size that newRandomBlock passes to generateKey.
     */
    private static int keyBits = 256;
    private static char keyPartThird;
    private static char keyPartFourth;
    /**
     * Cipher transformation shared by encrypt and decrypt; it is set once while the class
     * initializes.
     */
    private static String transformation;
    // Control-flow counters, stepped on every call.
    private static int flowCounter = 1;
    private static int flowMirror;
    private SecretKeySpec secretKey;

    static {
        // Must run before the decodeString call, because decodeString hands these chars to
        // StringDecoder.
        initKeyChars();
        transformation = decodeString("").intern();
        int counter = flowCounter + 87;
        flowMirror = counter % 128;
        if ((counter % 2 != 0 ? 96 : 15) == 96) {
            try {
                int trap = 53 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * The key bytes become this instance's only key; SecretKeySpec rejects a null or empty array
     * with IllegalArgumentException.
     */
    public AesCipher(byte[] key) {
        this.secretKey = new SecretKeySpec(key, decodeString("").intern());
    }

    static void initKeyChars() {
        keyPartSecond = '\u6d76';
        keyPartFirst = '\ue497';
        keyPartThird = '\u9c4f';
        keyPartFourth = '\u8ed4';
    }

    // Output is the random IV followed by the ciphertext.
    public final byte[] encrypt(byte[] data) {
        byte[] result;
        try {
            // A new IV per call means the same plaintext encrypted twice gives different output.
            byte[] iv = CipherUtil.generateKey(ivBits);
            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            Cipher cipher = Cipher.getInstance(transformation);
            // Mode 1 is Cipher.ENCRYPT_MODE.
            cipher.init(1, this.secretKey, ivSpec);
            byte[] encryptedData = CipherUtil.applyCipher(cipher, data);
            // Layout example: a 16-byte IV and 32 bytes of ciphertext give a 48-byte result, with
            // the ciphertext starting at offset 16.
            result = new byte[(encryptedData.length + iv.length)];
            System.arraycopy(iv, 0, result, 0, iv.length);
            System.arraycopy(encryptedData, 0, result, iv.length, encryptedData.length);
        } catch (Exception e) {
            // Any failure (bad transformation, key or input) comes back as null, so callers must
            // check.
            return null;
        }
        int counter = flowMirror + 51;
        flowCounter = counter % 128;
        int parity = counter % 2;
        return result;
    }

    public final byte[] decrypt(byte[] data) {
        try {
            byte[] runCipher;
            try {
                // Input shorter than ivLength fails on the next line: for 10 bytes,
                // copyOfRange(data, 16, 10) throws IllegalArgumentException, and null input throws
                // NullPointerException.
                byte[] iv = Arrays.copyOfRange(data, 0, ivLength);
                byte[] encryptedData = Arrays.copyOfRange(data, ivLength, data.length);
                IvParameterSpec ivSpec = new IvParameterSpec(iv);
                Cipher cipher = Cipher.getInstance(transformation);
                // Mode 2 is Cipher.DECRYPT_MODE.
                cipher.init(2, this.secretKey, ivSpec);
                runCipher = CipherUtil.runCipher(cipher, encryptedData);
            } catch (Exception e) {
                throw e;
            }
            int counter = flowCounter + 65;
            flowMirror = counter % 128;
            int parity = counter % 2;
            return runCipher;
        } catch (Throwable error) {
            // Checked crypto exceptions pass through rethrow unchanged, so callers get the
            // original exception type without a throws clause.
            throw rethrow(error);
        }
    }

    static byte[] newRandomBlock() {
        int counter = flowMirror + 93;
        flowCounter = counter % 128;
        byte[] block;
        if ((counter % 2 == 0 ? 65 : 32) != 32) {
            block = CipherUtil.generateKey(keyBits);
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        } else {
            block = CipherUtil.generateKey(keyBits);
        }
        return block;
    }

    // Decodes two chars at a time; the first decoded char holds the string length.
    private static String decodeString(String encryptedString) {
        int counter = flowMirror + 1;
        flowCounter = counter % 128;
        int parity = counter % 2;
        // Null input gives a null array, which throws NullPointerException on the next line.
        char[] decrypted = encryptedString != null ? encryptedString.toCharArray() : null;
        char[] charArray = new char[decrypted.length];
        char[] buf = new char[2];
        int loopCounter = flowMirror + 119;
        flowCounter = loopCounter % 128;
        if (loopCounter % 2 == 0) {}
        // Reads pairs, so the input length must be even; an odd length indexes one past the end at
        // next.
        for (int i = 0; i < decrypted.length; i += 2) {
            int step = flowMirror + 37;
            flowCounter = step % 128;
            int stepParity = step % 2;
            buf[0] = decrypted[i];
            int next = i + 1;
            buf[1] = decrypted[next];
            StringDecoder.decodeChars(buf, keyPartFirst, keyPartSecond, keyPartThird, keyPartFourth);
            charArray[i] = buf[0];
            charArray[next] = buf[1];
        }
        char length = charArray[0];
        // Example: decoded chars {3, 'a', 'b', 'c'} return "abc".
        return new String(charArray, 1, length);
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable goes out as is; callers
        // write "throw rethrow(e)" so the compiler sees that the method ends there.
        throw (T) thrown;
    }
}
