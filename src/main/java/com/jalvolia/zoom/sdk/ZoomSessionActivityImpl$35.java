package com.jalvolia.zoom.sdk;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ZoomSessionActivityImpl$35 extends AnimatorListenerAdapter {
    private float endAlpha;
    private float startAlpha;
    private ZoomSessionActivityImpl activity;

    ZoomSessionActivityImpl$35(ZoomSessionActivityImpl activity, float f,
            float f2) {
        this.activity  = activity;
        this.startAlpha = f;
        this.endAlpha = f2;
    }

    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // Once the activity is finishing or destroyed, the loop stops and resources are released
        // instead of restarting.
        if (this.activity.finishing || this.activity.destroyed) {
            this.activity.stopAnimations();
            this.activity.releaseResources();
        } else if (this.activity.zoomActive && NativeBridge
                .readLevel() == ProcessingState.ZOOM_CLOSE
                && !this.activity.retrying
                && this.startAlpha == 0.8f) {
            this.activity.onZoomCloseReached();
            this.activity.animateAlpha(0.5f, 0.8f);
        } else if (this.activity.zoomActive) {
            this.activity.animateAlpha(this.startAlpha, this.endAlpha);
        }
    }

}
