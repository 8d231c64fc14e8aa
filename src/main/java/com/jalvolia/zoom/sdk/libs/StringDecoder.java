package com.jalvolia.zoom.sdk.libs;

/**
 * Stand-in for the SDK's string decoder. Hidden strings are not decoded in this build.
 */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static void decodeChars(char[] buf, char first, char second, char third, char fourth) {
        throw new UnsupportedOperationException("hidden strings are not decoded here");
    }
}
