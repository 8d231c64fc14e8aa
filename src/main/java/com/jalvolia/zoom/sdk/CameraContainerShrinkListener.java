/*
 * Handles the end of the camera container's shrink animation by pinning the container's layout to
 * where it ended, but only on devices where CameraPreviewBase.checkDeviceSupport returns false.
 * Any exception, including one from that check, is caught and passed to CrashReporter instead of
 * propagating into the animator.
 */
package com.jalvolia.zoom.sdk;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.widget.RelativeLayout;

final class CameraContainerShrinkListener extends AnimatorListenerAdapter {
    private ZoomSessionActivityImpl sessionActivity;
    private Activity activity;

    CameraContainerShrinkListener(ZoomSessionActivityImpl sessionActivity, Activity activity) {
        this.sessionActivity = sessionActivity;
        this.activity = activity;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        try {
            // Only when the device check fails is the container given 0×0 params that carry its
            // current left, top, right and bottom as margins.
            if (!CameraPreviewBase.checkDeviceSupport(activity)) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(0, 0);
                // Margins take the current edge coordinates as they stand, e.g. a container at
                // left 0, top 100, right 1080 and bottom 1500 gets margins 0, 100, 1080 and 1500.
                layoutParams.setMargins(this.sessionActivity.cameraContainer.getLeft(), this.sessionActivity.cameraContainer.getTop(), this.sessionActivity.cameraContainer.getRight(), this.sessionActivity.cameraContainer.getBottom());
                this.sessionActivity.cameraContainer.setLayoutParams(layoutParams);
            }
        } catch (Exception e) {
            CrashReporter.report(e);
        }
    }
}
