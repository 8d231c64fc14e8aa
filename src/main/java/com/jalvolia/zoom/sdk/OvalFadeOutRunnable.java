/*
 * Fades the oval's fill and stroke paints from their current alpha to fully transparent over 400
 * ms. The two fades run in parallel. Only the stroke listener invalidates the view.
 */
package com.jalvolia.zoom.sdk;

import android.animation.ValueAnimator;

final class OvalFadeOutRunnable implements ValueAnimator.AnimatorUpdateListener, Runnable {

    final OvalView oval;
    private int duration;

    OvalFadeOutRunnable(OvalView oval) {
        this.oval = oval;
        this.duration = 400;
    }

    @Override
    final public void onAnimationUpdate(final ValueAnimator va) {
        oval.backgroundPaint.setAlpha((int) va.getAnimatedValue());
    }

    @Override
    final public void run() {
        // Starting from getAlpha lets a fade-out that interrupts another fade pick up from the
        // visible alpha.
        ValueAnimator fillAnimation = ValueAnimator.ofInt(oval.backgroundPaint.getAlpha(), 0);
        fillAnimation.setDuration(duration);
        fillAnimation.addUpdateListener(this);

        ValueAnimator strokeAnimation = ValueAnimator.ofInt(oval.innerOvalPaint.getAlpha(), 0);
        strokeAnimation.setDuration(duration);
        // A separate listener is needed because the stroke writes a different Paint than the fill.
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
