package com.jalvolia.zoom.sdk;

import android.animation.ValueAnimator;
import android.view.WindowManager;

final class ScreenBrightnessUpdater implements ValueAnimator.AnimatorUpdateListener {
    private ZoomSessionActivityImpl activity;

    ScreenBrightnessUpdater(ZoomSessionActivityImpl activity) {
        this.activity  = activity;
    }

    /**
     * Each frame reads the window attributes, sets screenBrightness from the animated Float and
     * writes them back. The change applies only through setAttributes.
     */
    public final void onAnimationUpdate(ValueAnimator animation) {
        WindowManager.LayoutParams layout = this.activity.getWindow().getAttributes();
        layout.screenBrightness = ((Float) animation.getAnimatedValue()).floatValue();
        this.activity.getWindow().setAttributes(layout);
    }

}
