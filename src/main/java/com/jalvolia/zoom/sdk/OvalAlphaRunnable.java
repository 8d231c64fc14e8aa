/*
 * Fades the oval's fill paint and its inner-oval stroke paint from fully opaque down to the alpha
 * of the configured ready-screen fill color and the alpha of the stroke color. Both animations run
 * for one second, in parallel, and each redraws the view per frame.
 */
package com.jalvolia.zoom.sdk;

import android.animation.ValueAnimator;

final class OvalAlphaRunnable implements ValueAnimator.AnimatorUpdateListener, Runnable {

    /**
     * Must already have backgroundPaint and innerOvalPaint set, since both are written on every
     * frame.
     */
    final OvalView oval;
    private int duration;

    OvalAlphaRunnable(OvalView oval) {
        this.oval = oval;
        this.duration = 1000;
    }

    @Override
    final public void onAnimationUpdate(final ValueAnimator va) {
        oval.backgroundPaint.setAlpha((int) va.getAnimatedValue());
        oval.postInvalidateOnAnimation();
    }

    @Override
    final public void run() {
        // The target alpha comes from the current customization each time run is called, so
        // changing the customization changes later fades.
        ValueAnimator fillAnimation = ValueAnimator.ofInt(255, ColorStyler.getAlpha(oval.context, ZoomSDK.currentCustomization.guidanceCustomization.readyScreenOvalFillColor));
        fillAnimation.setDuration(duration);
        fillAnimation.addUpdateListener(this);

        ValueAnimator strokeAnimation = ValueAnimator.ofInt(255, ColorStyler.getAlpha(oval.context, ZoomSDK.currentCustomization.ovalCustomization.strokeColor));
        strokeAnimation.setDuration(duration);
        // The stroke uses its own listener so the two paints can reach different target alphas.
        strokeAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            final public void onAnimationUpdate(final ValueAnimator va) {
                oval.innerOvalPaint.setAlpha((int) va.getAnimatedValue());
                oval.postInvalidateOnAnimation();
            }
        });
        fillAnimation.start();
        strokeAnimation.start();
    }
}
