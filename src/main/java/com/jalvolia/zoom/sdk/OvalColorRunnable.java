/*
 * Animates an OvalView to its ready-screen colors over one second. It tweens the fill paint and
 * the stroke paint from their current colors to the resolved customization colors, blending ARGB
 * channels. At the same time it ramps a white SRC_ATOP tint over the background drawable. The
 * three animators start back to back and run in parallel, and each invalidates the view per frame.
 */
package com.jalvolia.zoom.sdk;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.PorterDuff;

final class OvalColorRunnable implements ValueAnimator.AnimatorUpdateListener, Runnable {

    final OvalView oval;

    OvalColorRunnable(OvalView oval) {
        this.oval = oval;
    }

    @Override
    final public void onAnimationUpdate(final ValueAnimator va) {
        oval.backgroundPaint.setColor((int) va.getAnimatedValue());
        oval.postInvalidateOnAnimation();
    }

    @Override
    final public void run() {

        // Starting from the paint's current color lets the tween continue smoothly from whatever
        // color is showing now.
        int from = oval.backgroundPaint.getColor();
        int to = ColorStyler.getReadyOvalFillColorResolved(oval.context);

        // Animate inner oval color
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), from, to);
        colorAnimation.setDuration(1000);
        colorAnimation.addUpdateListener(this);
        colorAnimation.start();

        // Animate border color
        from = oval.innerOvalPaint.getColor();
        to = ColorStyler.getStrokeColorResolved(oval.context);

        colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), from, to);
        colorAnimation.setDuration(1000);
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            final public void onAnimationUpdate(final ValueAnimator va) {
                oval.innerOvalPaint.setColor((int) va.getAnimatedValue());
                oval.postInvalidateOnAnimation();
            }
        });
        colorAnimation.start();

        // Animates a plain fraction from 0 to 1; it only drives the tint strength and targets no
        // property.
        ValueAnimator animator = ObjectAnimator.ofFloat(0, 1);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            final public void onAnimationUpdate(final ValueAnimator va) {
                float value = (float) va.getAnimatedValue();
                // The tint is white with its alpha scaled by the fraction, and SRC_ATOP keeps it
                // inside the drawable's own opaque pixels.
                int a = ColorStyler.withAlpha(0xffffffff, value);
                oval.backgroundDrawable.setColorFilter(a, PorterDuff.Mode.SRC_ATOP);
                // On the first frame, when the fraction is 0, the filter is removed at once
                // instead of applying a fully transparent tint.
                if (value == 0.0) {
                    oval.backgroundDrawable.setColorFilter(null);
                }
                oval.postInvalidateOnAnimation();
            }
        });
        animator.start();
    }

}
