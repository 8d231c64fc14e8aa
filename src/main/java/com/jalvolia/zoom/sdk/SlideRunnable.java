/*
 * Slides the oval transform's x translation from slideDistance back to zero over 800 ms with
 * deceleration.
 */
package com.jalvolia.zoom.sdk;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;

final class SlideRunnable implements ValueAnimator.AnimatorUpdateListener, Runnable {

    private OvalView oval;

    SlideRunnable(OvalView oval) {
        this.oval = oval;
    }

    @Override
    final public void onAnimationUpdate(ValueAnimator animation) {
        // Shift the matrix so its x translation follows the animated fraction back towards zero.
        oval.transformMatrix.getValues(oval.matrixValues);
        // remaining is how far the matrix has already moved from its start offset.
        float remaining = (oval.slideDistance - oval.matrixValues[2]);
        float value = (animation.getAnimatedFraction() * oval.slideDistance);
        // postTranslate adds an offset, so the net result sets x to slideDistance minus value; for
        // example, slideDistance 400 at fraction 0.25 gives x 300.
        oval.slideOffset = -(value - remaining);
        oval.transformMatrix.postTranslate(oval.slideOffset, 0.0f);
        oval.postInvalidateOnAnimation();
    }

    @Override
    final public void run() {
        // The animated value is not read; the listener uses the interpolated fraction instead.
        ValueAnimator va = ObjectAnimator.ofFloat(oval.slideDistance, 0.0f);
        va.setInterpolator(new DecelerateInterpolator());
        va.setDuration(800);
        va.addUpdateListener(this);
        va.start();
    }
}
