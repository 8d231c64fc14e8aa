package com.jalvolia.zoom.sdk.libs;

// Stand-in for the table-index helper of EventCache's string decoding: hidden strings are not decoded here.
public final class IndexMath {
    private IndexMath() {
    }

    public static int wrap(int index, int width) {
        throw new UnsupportedOperationException("hidden strings are not decoded here");
    }
}
