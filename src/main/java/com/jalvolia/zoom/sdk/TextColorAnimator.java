/*
 * Fades guidance text over one second, from the customization's foreground colour to the resolved
 * foreground colour. run picks the target: if the intro fragment exists, this object is the update
 * listener and recolours the intro's four texts and the icon subtext; otherwise, if the ready
 * fragment exists, a TextColorUpdateListener recolours that fragment. onViewsBound posts it on the
 * main looper.
 */
package com.jalvolia.zoom.sdk;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;

final class TextColorAnimator implements ValueAnimator.AnimatorUpdateListener, Runnable {
    final ZoomInstructionsFragment fragment;

    TextColorAnimator(ZoomInstructionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // ArgbEvaluator gives each frame's colour as a boxed Integer ARGB value.
        this.fragment.introFragment.text1.setTextColor(((Integer) animation.getAnimatedValue()).intValue());
        this.fragment.introFragment.text2.setTextColor(((Integer) animation.getAnimatedValue()).intValue());
        this.fragment.introFragment.text3.setTextColor(((Integer) animation.getAnimatedValue()).intValue());
        this.fragment.introFragment.text4.setTextColor(((Integer) animation.getAnimatedValue()).intValue());
        this.fragment.introFragment.iconSubtext.setTextColor(((Integer) animation.getAnimatedValue()).intValue());
    }

    @Override
    public final void run() {
        // The intro fragment takes priority; if both fragments are null, nothing animates.
        if (this.fragment.introFragment != null) {
            // The start colour is resolved against the activity; if it equals the target, the
            // animation runs but shows no change.
            Integer oldColorInt = ColorStyler.resolveColor(this.fragment.getActivity(), ZoomSDK.currentCustomization.guidanceCustomization.foregroundColor);
            Integer newColorInt = ColorStyler.getForegroundColorResolved(this.fragment.getActivity());
            ValueAnimator foregroundColor = ValueAnimator.ofObject(new ArgbEvaluator(), oldColorInt, newColorInt);
            foregroundColor.setDuration(1000);
            foregroundColor.addUpdateListener(this);
            foregroundColor.start();
        } else if (this.fragment.readyFragment != null) {
            Integer oldColorInt = ColorStyler.resolveColor(this.fragment.getActivity(), ZoomSDK.currentCustomization.guidanceCustomization.foregroundColor);
            Integer newColorInt = ColorStyler.getForegroundColorResolved(this.fragment.getActivity());
            ValueAnimator foregroundColor = ValueAnimator.ofObject(new ArgbEvaluator(), oldColorInt, newColorInt);
            foregroundColor.setDuration(1000);
            // A separate listener is used because this object's own onAnimationUpdate targets the
            // intro views.
            foregroundColor.addUpdateListener(new TextColorUpdateListener(this));
            foregroundColor.start();
        }
    }
}
