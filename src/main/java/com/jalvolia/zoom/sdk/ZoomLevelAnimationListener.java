package com.jalvolia.zoom.sdk;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ZoomLevelAnimationListener extends AnimatorListenerAdapter {
    private float endAlpha;
    private float startAlpha;
    private ZoomSessionActivityImpl activity;

    ZoomLevelAnimationListener(ZoomSessionActivityImpl activity, float startAlpha,
            float endAlpha) {
        this.activity  = activity;
        this.startAlpha = startAlpha;
        this.endAlpha = endAlpha;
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
                && this.startAlpha == 0.8f) {
            this.activity.startZoomAnimation();
            this.activity.animateZoomLevel(0.5f, 0.8f, 0);
        } else if (this.activity.zoomStarted) {
            this.activity.animateZoomLevel(this.startAlpha, this.endAlpha, 0);
        }
    }

}
