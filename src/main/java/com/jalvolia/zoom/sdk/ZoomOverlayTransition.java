package com.jalvolia.zoom.sdk;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.drawable.GradientDrawable;

// Animates the colors of the border and background.
final class ZoomOverlayTransition
        implements ValueAnimator.AnimatorUpdateListener, Runnable {
    final ZoomSessionActivityImpl activity;
    
    ZoomOverlayTransition(ZoomSessionActivityImpl activity) {
        this.activity  = activity;
    }
    
    public final void onAnimationUpdate(ValueAnimator animation) {
        this.activity.overlayView
                .setBackgroundColor((Integer) animation.getAnimatedValue());
        this.activity.overlayView.invalidate();
    }

    /**
     * Starts the zoom animation and swaps in the branding. It then fades the background and border
     * colors together and finally begins whichever fragments exist.
     */
    public final void run() {
        this.activity.startZoomAnimation();
        // The low-light branding image is used only in low-light mode, and only when it is set
        // (nonzero).
        if (!(ZoomSDK.lowLightCustomization.overlayCustomization.brandingImage == 0
                || !ZoomSDK.isLowLightMode())) {
            this.activity.brandingLogoBottom.setImageDrawable(
                    androidx.core.content.ContextCompat.getDrawable(this.activity,
                            ZoomSDK.lowLightCustomization.overlayCustomization.brandingImage));
        }
        // The background fades over one second from the default branding color to -1. As an ARGB
        // int that is opaque white.
        ValueAnimator backgroundAnimator = ValueAnimator.ofObject(new ArgbEvaluator(),
                Integer.valueOf(ColorStyler.resolveColor(this.activity,
                        ZoomSDK.currentCustomization.overlayCustomization.backgroundColor)),
                Integer.valueOf(-1));
        backgroundAnimator.setDuration(1000);
        backgroundAnimator.addUpdateListener(this);
        backgroundAnimator.start();
        // The outer container's background must be a GradientDrawable, or this cast throws
        // ClassCastException.
        final GradientDrawable gradientDrawable = (GradientDrawable) this.activity.outerContainer
                .getBackground();
        ValueAnimator borderAnimator = ValueAnimator.ofObject(new ArgbEvaluator(),
                Integer.valueOf(ColorStyler.resolveColor(this.activity,
                        ZoomSDK.currentCustomization.overlayCustomization.backgroundColor)),
                Integer.valueOf(ColorStyler.getBorderColorResolved(this.activity)));
        borderAnimator.setDuration(1000);
        borderAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Only the stroke color animates, and the width stays at the default frame border
                // width. Both views share this drawable, so both are invalidated each frame.
                gradientDrawable.setStroke(ZoomSDK.currentCustomization.frameCustomization.borderWidth,
                        ((Integer) valueAnimator.getAnimatedValue()).intValue());
                activity.outerContainer.setBackground(gradientDrawable);
                activity.borderCover.setBackground(gradientDrawable);
                activity.outerContainer.invalidate();
                activity.borderCover.invalidate();
            }
        });
        borderAnimator.start();
        // Either fragment may be absent. Each one that is present is begun after both animations
        // have started.
        if (!(this.activity.preEnrollFragment == null)) {
            this.activity.preEnrollFragment.startFlow();
        }
        if (!(this.activity.instructionsFragment == null)) {
            this.activity.instructionsFragment.startFlow();
        }
        if (ZoomSessionActivity.idScanProcessor != null) {
            this.activity.applyIdScanCustomization();
        }
    }
}
