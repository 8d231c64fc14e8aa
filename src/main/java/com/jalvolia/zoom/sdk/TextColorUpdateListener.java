/*
 * Update listener for the ready-screen fade started by TextColorAnimator; it reaches the ready
 * fragment through its owner and sets the body and header text to each animated colour.
 */
package com.jalvolia.zoom.sdk;

import android.animation.ValueAnimator;

final class TextColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private TextColorAnimator owner;

    TextColorUpdateListener(TextColorAnimator owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        this.owner.fragment.readyFragment.text1.setTextColor(((Integer) animation.getAnimatedValue()).intValue());
        this.owner.fragment.readyFragment.headerText.setTextColor(((Integer) animation.getAnimatedValue()).intValue());
    }
}
