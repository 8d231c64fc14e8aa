/*
 * Accepts a TLS server chain only when every platform default trust manager accepts it and the
 * digest of the leaf certificate's encoded public key equals one of the pinned hashes. The pinned
 * hashes start as Base64 strings that the static initializer builds with decodeString, which reads
 * the table set by initData, so initData must run before any decodeString call. createInstance is
 * the only way in; the private constructor turns those strings into raw pin bytes and gets the
 * MessageDigest named by another decoded string. Client certificate checks always throw.
 */
package com.jalvolia.zoom.sdk;

import android.util.Base64;

import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class PublicKeyPinningTrustManager implements ZoomEncryptStrings, X509TrustManager {
    /**
     * Table read by decodeString; stringDataShort below is used only when this is null.
     */
    private static byte[] stringData;
    private static short[] stringDataShort;
    private static int dataOffset;
    private static int shiftKey;
    private static int stateIndex = 1;
    private static int charBase;
    /**
     * Base64 text of the pinned digests; the constructor decodes each entry into pins.
     */
    private static final String[] pinStrings;
    private static int flagIndex;
    /**
     * Raw digest bytes compared with the leaf key digest in checkServerTrusted; an empty list
     * rejects every server.
     */
    private ArrayList pins = new ArrayList<>();
    /**
     * Reused by every checkServerTrusted call; digest() resets it after each hash.
     */
    private final MessageDigest digest;

    static {
        // Must come first, because the decodeString calls below read stringData, dataOffset,
        // charBase and shiftKey.
        initData();
        pinStrings = new String[2];
        pinStrings[0] = decodeString(-787573633, (short) 0, 841152061, -33, (byte) 0).intern();
        pinStrings[1] = decodeString(-787573589, (short) 0, 841152070, -33, (byte) 0).intern();
        int i = stateIndex + 3;
        flagIndex = i % 128;
        int i2 = i % 2;
    }

    private PublicKeyPinningTrustManager() {
        try {
            String[] strArr = pinStrings;
            int length = strArr.length;
            for (int i = 0; i < length; i++) {
                // Flag 0 is Base64.DEFAULT.
                this.pins.add(Base64.decode(strArr[i], 0));
            }
            this.digest = MessageDigest.getInstance(decodeString(-787573699, (short) 0, 841152040, -33, (byte) 0).intern());
        } catch (Throwable th) {
            // Carries checked failures such as NoSuchAlgorithmException, and the
            // IllegalArgumentException from a malformed Base64 pin, out of a constructor that
            // declares none.
            throw sneakyThrow(th);
        }
    }

    static X509TrustManager createInstance() {
        // The private constructor leaves this as the only way to get an instance.
        PublicKeyPinningTrustManager manager = new PublicKeyPinningTrustManager();
        int i = stateIndex;
        int i2 = i + 9;
        flagIndex = i2 % 128;
        int i3 = i2 % 2;
        if ((i3 != 0 ? '7' : 'I') == 'I') {
            return manager;
        }
        try {
            int length = ((Object[]) null).length;
            return manager;
        } finally {
        }
    }

    // Decodes a string from the obfuscated table; a length of -1 means the length is stored in the table.
    private static String decodeString(int i, short s, int i2, int i3, byte b) {
        StringBuilder sb = new StringBuilder();
        // Every call passes i3 as -33 and initData sets shiftKey to 32, so length is -1 and the
        // real length is read from the table entry at dataOffset + i.
        int length = i3 + shiftKey;
        boolean lengthFromTable = length == -1;
        if (lengthFromTable) {
            int i6 = flagIndex + 33;
            stateIndex = i6 % 128;
            if (i6 % 2 == 0) {
                byte[] bArr = stringData;
                int marker;
                try {
                    int unused = ((Object[]) null).length;
                    marker = bArr != null ? 67 : 37;
                } finally {
                }
                if (marker != 67) {
                    length = (short) (stringDataShort[dataOffset + i] + shiftKey);
                } else {
                    length = (byte) (stringData[dataOffset + i] + shiftKey);
                }
            } else if (stringData == null) {
                length = (short) (stringDataShort[dataOffset + i] + shiftKey);
            } else {
                length = (byte) (stringData[dataOffset + i] + shiftKey);
            }
        }
        if (length > 0) {
            // Entries are read backwards from the string's last entry down to dataOffset + i + 1;
            // the +1 skips the length entry.
            int index = i + length - 2 + dataOffset + (lengthFromTable ? 1 : 0);
            // The first character comes from i2 + charBase rather than from the table.
            char c = (char) (i2 + charBase);
            sb.append(c);
            int position = 1;
            while (position < length) {
                byte[] bArr = stringData;
                short value;
                if (bArr != null) {
                    value = (byte) (bArr[index] + s);
                } else {
                    value = (short) (stringDataShort[index] + s);
                }
                index--;
                // Each later character is the previous one plus (entry + s) XOR b; every call
                // passes s and b as 0, so each entry is the plain delta.
                c += value ^ b;
                sb.append(c);
                position++;
                int i12 = stateIndex + 31;
                flagIndex = i12 % 128;
                int i13 = i12 % 2;
            }
        }
        return sb.toString();
    }

    static void initData() {
        // The large dataOffset cancels the large negative first argument that each decodeString
        // call passes, which leaves a small index into stringData.
        dataOffset = 787573699;
        stringData = new byte[]{-26, 1, 3, -15, -7, -11, 1, -1, -15, 2, 3, -1, 0, -5, 2, 83, -84, 5, 1, 78, -83, 14, -15, 19, -2, -6, 3, -3, -11, 2, 13, 2, 67, -84, 6, 9, -4, -3, 41, -28, 9, -5, -35, -9, -1, -15, 1, -2, 3, -2, 84, -84, 5, 1, 78, -69, -15, 19, -2, -6, 3, -3, -11, 2, 13, 34, 12, -24, 11, 17, 6, -22, 4, -2, -51, 57, -40, 56, -18, -20, 0, 32, -14, -1, -17, 16, -5, 28, -21, 1, -53, 74, -10, -14, -45, 64, 3, -27, -34, 26, 6, 13, 10, -32, 8, 4, -10, 28, -53, 6, 12, -4, -19, -25, -2, 30, 31, -58, 31, -35, 33, 13, -48, 24, 40, -1, -60, 3, -12, 18, 26, -24, 15, -22, 40, -12, -26, 52, -66, 53, -6, 21, -33, 1, -4, 9, -10, 13, -1, -38, 25, 14, -12, -26};
        charBase = -841151957;
        shiftKey = 32;
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Client authentication is never supported, so every call throws.
        throw new CertificateException(decodeString(-787573693, (short) 0, 841152024, -33, (byte) 0).intern());
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(decodeString(-787573660, (short) 0, 841152045, -33, (byte) 0).intern());
            // A null KeyStore makes the factory use the platform's default trust anchors.
            factory.init((KeyStore) null);
            TrustManager[] trustManagers = factory.getTrustManagers();
            int length = trustManagers.length;
            // Every returned manager must accept the chain, and the first rejection stops the
            // loop.
            for (int i = 0; i < length; i++) {
                ((X509TrustManager) trustManagers[i]).checkServerTrusted(chain, authType);
            }
        } catch (Exception e) {
            // Any failure, including a ClassCastException from a manager that is not an
            // X509TrustManager, becomes a CertificateException with only the message text, so the
            // original cause is not attached.
            throw new CertificateException(e.toString());
        }
        int i4 = flagIndex + 25;
        stateIndex = i4 % 128;
        int i5 = i4 % 2;
        // The leaf certificate's public key hash must match one of the pinned hashes.
        byte[] encoded = chain[0].getPublicKey().getEncoded();
        // chain[0] is the leaf, and getEncoded gives its SubjectPublicKeyInfo, so the pin follows
        // the key and not the whole certificate.
        byte[] leafKeyHash = this.digest.digest(encoded);
        Iterator it = this.pins.iterator();
        int i6 = stateIndex + 25;
        flagIndex = i6 % 128;
        int i7 = i6 % 2;
        while (it.hasNext()) {
            // The first match returns, so duplicate pins do no harm.
            if (Arrays.equals((byte[]) it.next(), leafKeyHash)) {
                return;
            }
            int i8 = flagIndex + 97;
            stateIndex = i8 % 128;
        }
        // Reached when pins is empty or nothing matches, even though default validation passed.
        throw new CertificateException(decodeString(-787573656, (short) 0, 841152024, -33, (byte) 0).intern());
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        int i = flagIndex;
        int i2 = i + 5;
        stateIndex = i2 % 128;
        boolean z = true;
        if ((i2 % 2 != 0 ? (char) 16 : 'V') != 16) {
            z = false;
        }
        X509Certificate[] issuers = z ? new X509Certificate[0] : new X509Certificate[1];
        int i3 = stateIndex + 39;
        flagIndex = i3 % 128;
        if ((i3 % 2 == 0 ? 'G' : ',') == 'G') {
            return issuers;
        }
        try {
            int length = ((Object[]) null).length;
            return issuers;
        } finally {
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure turns the cast into a cast to Throwable, so the original exception escapes
        // unchanged; the RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
