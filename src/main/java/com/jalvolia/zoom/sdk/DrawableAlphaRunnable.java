/*
 * Fades the splash background drawable of an OvalView from fully opaque to a given alpha over a
 * given duration, redrawing the view on each animation frame.
 */
package com.jalvolia.zoom.sdk;

import android.animation.ValueAnimator;

final class DrawableAlphaRunnable implements ValueAnimator.AnimatorUpdateListener, Runnable {

    private OvalView oval;
    private int targetAlpha;
    private int duration;

    DrawableAlphaRunnable(OvalView oval, int alpha, int duration) {
        this.oval = oval;
        this.targetAlpha = alpha;
        this.duration = duration;
    }

    @Override
    final public void onAnimationUpdate(final ValueAnimator animation) {
        // ValueAnimator.ofInt yields Integer values, so the cast is safe; alpha is in 0 to 255.
        oval.backgroundDrawable.setAlpha((Integer) animation.getAnimatedValue());
        oval.postInvalidateOnAnimation();
    }

    @Override
    final public void run() {
        // The fade always starts at 255, whatever the drawable's current alpha.
        ValueAnimator animation = ValueAnimator.ofInt(255, this.targetAlpha);
        animation.setDuration(this.duration);
        animation.addUpdateListener(this);
        animation.start();
    }
}
