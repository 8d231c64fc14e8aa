package com.jalvolia.zoom.sdk;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

abstract class CipherUtil implements ZoomEncryptStrings {
    private static int counter;
    private static int counterMod = 1;
    private static char[] alphabet = new char[]{'m', 0xDD, 0xE6};

    protected CipherUtil() {
        super();
    }

    protected static byte[] runCipher(Cipher cipher, byte[] input) {
        int step = counter + 51;
        counterMod = step % 128;
        boolean even = step % 2 == 0;

        try {
            if (!even) {
                return cipher.doFinal(input);
            }
            cipher.doFinal(input);
            throw null;
        } catch (Exception e) {
            CrashReporter.report(e);
            return null;
        }
    }

    protected static byte[] generateKey(int keySize) {
        try {
            SecureRandom secureRandom = new SecureRandom();

            try {
                KeyGenerator keyGenerator = KeyGenerator.getInstance(decode("", false, new int[]{}).intern());
                keyGenerator.init(keySize, secureRandom);
                return keyGenerator.generateKey().getEncoded();
            } catch (NoSuchAlgorithmException e) {
                String msg = e.getMessage();

                if (msg == null) {
                    int step = counter + 117;
                    counterMod = step % 128;
                    int parity = step % 2;
                    msg = "Unknown Error";
                }

                throw new Exception(msg);
            }
        } catch (Throwable errVal) {
            throw rethrow(errVal);
        }
    }

    protected static byte[] applyCipher(Cipher cipher, byte[] input) {
        int step = counterMod + 23;
        counter = step % 128;
        int parity = step % 2;

        byte[] ret;

        try {
            ret = cipher.doFinal(input);
        } catch (Exception e) {
            CrashReporter.report(e);
            return null;
        }

        int step2 = counterMod + 45;
        counter = step2 % 128;

        if (step2 % 2 == 0) {
            return ret;
        }
        try {
            throw null;
        } catch (Throwable errVal) {
            throw errVal;
        }
    }

    // Decodes an obfuscated string literal from the alphabet table.
    private static String decode(String encoded, boolean reverse, int[] params) throws UnsupportedEncodingException {
        byte[] bits = encoded != null ? encoded.getBytes("ISO-8859-1") : null;

        int start = params[0];
        int length = params[1];
        int shift = params[2];
        int rotation = params[3];

        char[] source = alphabet;
        char[] slice = new char[length];

        System.arraycopy(source, start, slice, 0, length);

        char[] mixed;
        if (bits != null) {
            mixed = new char[length];
            char previous = '\u0000';

            for (int i = 0; i < length; i++) {
                if (bits[i] == 1) {
                    mixed[i] = ((char) ((slice[i] << 1) + 1 - previous));
                } else {
                    mixed[i] = ((char) ((slice[i] << 1) - previous));
                }

                previous = mixed[i];
            }
        } else {
            mixed = slice;
        }

        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(mixed, 0, copy, 0, length);
            int rest = length - rotation;
            System.arraycopy(copy, 0, mixed, rest, rotation);
            System.arraycopy(copy, rotation, mixed, 0, rest);
        }

        char[] result;
        if (reverse) {
            int step = counter + 45;
            counterMod = step % 128;
            int parity = step % 2;
            result = new char[length];
            for (int i = 0; i < length; i++) {
                int step2 = counter + 75;
                counterMod = step2 % 128;
                int parity2 = step2 % 2;
                result[i] = mixed[length - i - 1];
            }
        } else {
            result = mixed;
        }

        if (shift > 0) {
            for (int i = 0; i < length; i++) {
                result[i] -= params[2];
            }
        }

        return new String(result);
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
