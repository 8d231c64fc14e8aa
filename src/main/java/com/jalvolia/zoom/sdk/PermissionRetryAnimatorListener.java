/*
 * Animator listener that starts the session activity's permission check once its animation ends.
 */
package com.jalvolia.zoom.sdk;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class PermissionRetryAnimatorListener extends AnimatorListenerAdapter {
    private ZoomSessionActivityImpl sessionActivity;

    PermissionRetryAnimatorListener(ZoomSessionActivityImpl sessionActivity) {
        this.sessionActivity = sessionActivity;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // AnimatorListenerAdapter's own handler is empty.
        super.onAnimationEnd(animator);
        // The permission check is retried only after the animation has finished.
        this.sessionActivity.retryPermissionCheck();
    }
}
