/*
 * Static helpers over SHA-256, HMAC-SHA256, Base64 and hex. Digests come back as raw bytes or
 * lowercase hex, and concat joins byte arrays in order. Checked exceptions from the JCA lookups
 * and UTF-8 encoding are rethrown as IllegalStateException, so callers need no try blocks.
 */
package com.jalvolia.zoom.sdk;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Hashing, key derivation and byte/text conversions shared by the caches and key files.
 */
final class ByteUtils {
    private ByteUtils() {
    }

    // SHA-256 of the UTF-8 text.
    static byte[] hashBytes(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hash(String text) {
        return toHex(hashBytes(text));
    }

    // HMAC-SHA256 of the label under the key: one key per label.
    static byte[] derive(byte[] key, String label) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return mac.doFinal(label.getBytes("UTF-8"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String deriveName(byte[] key, String label) {
        return toHex(derive(key, label));
    }

    // HMAC-SHA256 of the text under the key, in hex.
    static String hash(String text, String key) {
        // Unlike hash(String), this one is keyed: the key string's UTF-8 bytes key the HMAC and
        // the text is the message, giving 64 hex characters.
        return deriveName(key.getBytes(java.nio.charset.StandardCharsets.UTF_8), text);
    }

    /**
     * Two passes: the first sizes the output and the second copies each part at a running offset,
     * e.g. lengths 3 and 5 give 8 bytes with the second part starting at 3.
     */
    static byte[] concat(byte[][] parts) {
        int total = 0;
        for (byte[] part : parts) {
            total += part.length;
        }
        byte[] out = new byte[total];
        int offset = 0;
        for (byte[] part : parts) {
            System.arraycopy(part, 0, out, offset, part.length);
            offset += part.length;
        }
        return out;
    }

    static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // b & 0xff maps a signed byte to 0–255, so -1 formats as ff rather than a
            // sign-extended value.
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }
}
