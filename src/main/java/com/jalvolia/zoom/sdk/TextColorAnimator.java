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
        this.fragment.introFragment.text1.setTextColor(((Integer) animation.getAnimatedValue()).intValue());
        this.fragment.introFragment.text2.setTextColor(((Integer) animation.getAnimatedValue()).intValue());
        this.fragment.introFragment.text3.setTextColor(((Integer) animation.getAnimatedValue()).intValue());
        this.fragment.introFragment.text4.setTextColor(((Integer) animation.getAnimatedValue()).intValue());
        this.fragment.introFragment.iconSubtext.setTextColor(((Integer) animation.getAnimatedValue()).intValue());
    }

    @Override
    public final void run() {
        if (this.fragment.introFragment != null) {
            Integer oldColorInt = Integer.valueOf(ColorStyler.resolveColor(this.fragment.getActivity(), ZoomSDK.currentCustomization.guidanceCustomization.foregroundColor));
            Integer newColorInt = Integer.valueOf(ColorStyler.getForegroundColorResolved(this.fragment.getActivity()));
            ValueAnimator foregroundColor = ValueAnimator.ofObject(new ArgbEvaluator(), new Object[]{oldColorInt, newColorInt});
            foregroundColor.setDuration(1000);
            foregroundColor.addUpdateListener(this);
            foregroundColor.start();
        } else if (this.fragment.readyFragment != null) {
            Integer oldColorInt2 = Integer.valueOf(ColorStyler.resolveColor(this.fragment.getActivity(), ZoomSDK.currentCustomization.guidanceCustomization.foregroundColor));
            Integer newColorInt2 = Integer.valueOf(ColorStyler.getForegroundColorResolved(this.fragment.getActivity()));
            ValueAnimator foregroundColor2 = ValueAnimator.ofObject(new ArgbEvaluator(), new Object[]{oldColorInt2, newColorInt2});
            foregroundColor2.setDuration(1000);
            foregroundColor2.addUpdateListener(new TextColorUpdateListener(this));
            foregroundColor2.start();
        }
    }
}
