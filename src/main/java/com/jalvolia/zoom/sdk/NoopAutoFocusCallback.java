/*
 * Autofocus callback that ignores the result, used by tap-to-focus in the preview controller.
 */
package com.jalvolia.zoom.sdk;

import android.hardware.Camera;

/**
 * Just a placeholder
 */
final class NoopAutoFocusCallback implements Camera.AutoFocusCallback {
    @Override
    public final void onAutoFocus(boolean success, Camera camera) {
        //DO NOTHING
    }
}
