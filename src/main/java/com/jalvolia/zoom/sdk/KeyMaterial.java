package com.jalvolia.zoom.sdk;

import android.content.Context;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Random key bytes, the app's name, and byte-array lists for the session metrics.
 */
final class KeyMaterial {
    private static final SecureRandom random = new SecureRandom();

    private KeyMaterial() {
    }

    // Random bytes, minLength..maxLength of them.
    static byte[] generate(int minLength, int maxLength) {
        byte[] bytes = new byte[minLength + random.nextInt(maxLength - minLength + 1)];
        random.nextBytes(bytes);
        return bytes;
    }

    static String fromContext(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    static ArrayList toList(byte[][] arrays) {
        return new ArrayList(Arrays.asList(arrays));
    }

    static ArrayList fromBytes(byte[][] arrays) {
        return toList(arrays);
    }
}
