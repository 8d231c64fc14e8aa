package com.jalvolia.zoom.sdk;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;

/**
 * Animates the action button's text, fill and border from the light customization to the active
 * one over 1000 ms, all three in parallel. applyCustomization only posts it in dark mode, so the
 * target is the dark theme. This instance also serves as the text-color update listener.
 */
final class ButtonColorAnimator implements ValueAnimator.AnimatorUpdateListener, Runnable {
    final ZoomDialogFragment fragment;
    ButtonColorAnimator(ZoomDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        fragment.actionButton.setTextColor((int) animator.getAnimatedValue());
    }

    public final void run() {

        // Does nothing if the views are not bound yet.
        if (fragment.actionButton != null) {
            Integer lightButtonTextNormalColor = ColorStyler.resolveColor(fragment.getActivity(), ZoomSDK.lightCustomization.theme.buttonTextNormalColor);
            Integer darkButtonTextNormalColor = ColorStyler.resolveColor(fragment.getActivity(), (ZoomSDK.isDarkModeEnabled() ? ZoomSDK.darkCustomization : ZoomSDK.lightCustomization).theme.buttonTextNormalColor);

            ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), lightButtonTextNormalColor, darkButtonTextNormalColor);
            animator.setDuration(1000);
            animator.addUpdateListener(this);
            animator.start();

            Integer lightButtonBackgroundColorNormal = ColorStyler.resolveColor(fragment.getActivity(), ZoomSDK.lightCustomization.theme.buttonBackgroundNormalColor);
            Integer darkButtonBackgroundColorNormal = ColorStyler.resolveColor(fragment.getActivity(), (ZoomSDK.isDarkModeEnabled() ? ZoomSDK.darkCustomization : ZoomSDK.lightCustomization).theme.buttonBackgroundNormalColor);

            ValueAnimator animator2 = ValueAnimator.ofObject(new ArgbEvaluator(), lightButtonBackgroundColorNormal, darkButtonBackgroundColorNormal);
            animator2.setDuration(1000);
            animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()  {
                @Override
                public final void onAnimationUpdate(ValueAnimator animator) {
                    // Recolors normalBackground in place on every frame.
                    ColorStyler.setButtonDrawableColor(fragment.getActivity(), fragment.actionButton, fragment.normalBackground, (int) animator.getAnimatedValue());
                }
            });
            animator2.start();

            Integer lightButtonBorderColor = ColorStyler.resolveColor(fragment.getActivity(), ZoomSDK.lightCustomization.theme.buttonBorderColor);
            Integer darkButtonBorderColor = ColorStyler.resolveColor(fragment.getActivity(), (ZoomSDK.isDarkModeEnabled() ? ZoomSDK.darkCustomization : ZoomSDK.lightCustomization).theme.buttonBorderColor);

            ValueAnimator animator3 = ValueAnimator.ofObject(new ArgbEvaluator(), lightButtonBorderColor, darkButtonBorderColor);
            animator3.setDuration(1000);
            animator3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()  {
                @Override
                public final void onAnimationUpdate(ValueAnimator animator) {
                    // Every frame restyles the border of normalBackground, using the same stroke
                    // and radius formula as initViews. It then reassigns the background and posts
                    // a redraw, because the drawable is changed in place.
                    ColorStyler.setButtonStrokeAndRadius(fragment.getActivity(), fragment.actionButton, fragment.normalBackground, (int) animator.getAnimatedValue(), (int) (Math.round(fragment.getResources().getDisplayMetrics().density * ZoomSDK.lightCustomization.sizing.sizeRatio) * ZoomSDK.lightCustomization.theme.buttonBorderWidth), (ColorStyler.getButtonCornerRadiusPx() * fragment.getResources().getDisplayMetrics().density * ZoomSDK.lightCustomization.sizing.sizeRatio));
                    fragment.actionButton.setBackground(fragment.normalBackground);
                    fragment.actionButton.postInvalidate();
                }
            });
            animator3.start();
        }
    }
}
