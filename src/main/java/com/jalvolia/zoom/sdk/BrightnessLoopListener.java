/*
 * Restarts a brightness animation each time one leg ends, so brightness keeps cycling while
 * zoomStarted is set. Each listener carries the from and to values of its own leg and replays
 * them. The exception is when the native level reports ZOOM_CLOSE on a leg that began at 0.8 with
 * no animation running. In that case the zoom animation starts and brightness continues from 0.5
 * to 0.8.
 */
package com.jalvolia.zoom.sdk;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class BrightnessLoopListener extends AnimatorListenerAdapter {
    private float toBrightness;
    private float fromBrightness;
    private ZoomSessionActivityImpl activity;

    BrightnessLoopListener(ZoomSessionActivityImpl activity, float fromBrightness,
            float toBrightness) {
        this.activity  = activity;
        this.fromBrightness = fromBrightness;
        this.toBrightness = toBrightness;
    }

    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // Once the activity is finishing or destroyed, the loop stops and resources are released
        // instead of restarting.
        if (this.activity.isFinishing() || this.activity.isDestroyed()) {
            this.activity.resetZoomState();
            this.activity.releaseCamera();
        } else if (this.activity.zoomStarted && NativeBridge
                .readLevel() == ProcessingState.ZOOM_CLOSE
                && !this.activity.animationRunning
                && this.fromBrightness == 0.8f) {
            this.activity.startZoomAnimation();
            this.activity.animateBrightness(0.5f, 0.8f, 0);
        } else if (this.activity.zoomStarted) {
            this.activity.animateBrightness(this.fromBrightness, this.toBrightness, 0);
        }
    }

}
