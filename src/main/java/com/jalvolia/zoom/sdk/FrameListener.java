/*
 * Callback that gets each converted frame's RGBA bytes together with its size.
 */
package com.jalvolia.zoom.sdk;

import android.util.Size;

interface FrameListener {
    void onFrameAvailable(byte[] frameData, Size size);
}
