/*
 * Animates the dialog's action button from the colors of the current customization to the colors
 * of whichever customization is active, which is the low-light one while low-light mode is on.
 * ZoomDialogFragment.applyCustomization posts it to the main looper, and run then starts three
 * 1000 ms ARGB animators for text color, background fill and border. This object is itself the
 * text-color listener, while two anonymous listeners recolor the fragment's shared
 * normalBackground drawable on every frame.
 */
package com.jalvolia.zoom.sdk;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;

final class ButtonColorAnimator implements ValueAnimator.AnimatorUpdateListener, Runnable {
    /**
     * Fragment whose package-private actionButton and normalBackground are read and repainted on
     * every animation frame.
     */
    final ZoomDialogFragment fragment;
    ButtonColorAnimator(ZoomDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // ArgbEvaluator yields a packed ARGB int boxed as an Integer, so the cast only unboxes it.
        fragment.actionButton.setTextColor((int) animator.getAnimatedValue());
    }

    public final void run() {

        // Nothing is animated when run happens before initViews has bound the button.
        if (fragment.actionButton != null) {
            // The start color always comes from currentCustomization; the end color comes from
            // lowLightCustomization only in low-light mode, otherwise both ends are equal and the
            // animation holds one color.
            Integer lightButtonTextNormalColor = ColorStyler.resolveColor(fragment.getActivity(), ZoomSDK.currentCustomization.guidanceCustomization.buttonTextNormalColor);
            Integer darkButtonTextNormalColor = ColorStyler.resolveColor(fragment.getActivity(), (ZoomSDK.isLowLightMode() ? ZoomSDK.lowLightCustomization : ZoomSDK.currentCustomization).guidanceCustomization.buttonTextNormalColor);

            // ofObject with ArgbEvaluator interpolates alpha, red, green and blue separately; an
            // int animator would blend the packed value and produce colors outside both endpoints.
            ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), lightButtonTextNormalColor, darkButtonTextNormalColor);
            animator.setDuration(1000);
            animator.addUpdateListener(this);
            animator.start();

            Integer lightButtonBackgroundColorNormal = ColorStyler.resolveColor(fragment.getActivity(), ZoomSDK.currentCustomization.guidanceCustomization.buttonBackgroundNormalColor);
            Integer darkButtonBackgroundColorNormal = ColorStyler.resolveColor(fragment.getActivity(), (ZoomSDK.isLowLightMode() ? ZoomSDK.lowLightCustomization : ZoomSDK.currentCustomization).guidanceCustomization.buttonBackgroundNormalColor);

            ValueAnimator animator2 = ValueAnimator.ofObject(new ArgbEvaluator(), lightButtonBackgroundColorNormal, darkButtonBackgroundColorNormal);
            animator2.setDuration(1000);
            animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()  {
                @Override
                public final void onAnimationUpdate(ValueAnimator animator) {
                    // Each frame refills the same normalBackground drawable that initViews set as
                    // the button background, so the change shows without swapping drawables.
                    ColorStyler.applyButtonDrawableColor(fragment.getActivity(), fragment.actionButton, fragment.normalBackground, (int) animator.getAnimatedValue());
                }
            });
            animator2.start();

            Integer lightButtonBorderColor = ColorStyler.resolveColor(fragment.getActivity(), ZoomSDK.currentCustomization.guidanceCustomization.buttonBorderColor);
            Integer darkButtonBorderColor = ColorStyler.resolveColor(fragment.getActivity(), (ZoomSDK.isLowLightMode() ? ZoomSDK.lowLightCustomization : ZoomSDK.currentCustomization).guidanceCustomization.buttonBorderColor);

            ValueAnimator animator3 = ValueAnimator.ofObject(new ArgbEvaluator(), lightButtonBorderColor, darkButtonBorderColor);
            animator3.setDuration(1000);
            animator3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()  {
                @Override
                public final void onAnimationUpdate(ValueAnimator animator) {
                    // Border width rounds density times sizeRatio first and then multiplies by
                    // buttonBorderWidth, e.g. density 2.625 and sizeRatio 1 round to 3, times a
                    // width of 2 gives 6 px; the corner radius is scaled without rounding.
                    ColorStyler.updateButtonStrokeWidth(fragment.getActivity(), fragment.actionButton, fragment.normalBackground, (int) animator.getAnimatedValue(), (int) (Math.round(fragment.getResources().getDisplayMetrics().density * ZoomSDK.currentCustomization.frameCustomization.sizeRatio) * ZoomSDK.currentCustomization.guidanceCustomization.buttonBorderWidth), (ColorStyler.getScaledPrimaryButtonCornerRadiusPx() * fragment.getResources().getDisplayMetrics().density * ZoomSDK.currentCustomization.frameCustomization.sizeRatio));
                    // Reassigns the recolored drawable and schedules a redraw so the new stroke is
                    // painted on this frame.
                    fragment.actionButton.setBackground(fragment.normalBackground);
                    fragment.actionButton.postInvalidate();
                }
            });
            animator3.start();
        }
    }
}
