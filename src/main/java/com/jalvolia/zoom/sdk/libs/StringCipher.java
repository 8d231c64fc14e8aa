package com.jalvolia.zoom.sdk.libs;

/**
 * Stand-in for the SDK's string cipher step. Hidden strings are not decoded in this build.
 */
public final class StringCipher {
    private StringCipher() {
    }

    public static void step(char[] state, char[] counter, int index) {
        throw new UnsupportedOperationException("hidden strings are not decoded here");
    }
}
