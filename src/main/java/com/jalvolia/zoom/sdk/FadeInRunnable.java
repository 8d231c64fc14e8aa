/*
 * Fades in either a feedback view or a fragment's result view, depending on which constructor
 * built it; run picks the fragment path whenever a fragment was given.
 */
package com.jalvolia.zoom.sdk;

import android.view.View;

@SuppressWarnings("WeakerAccess")
final class FadeInRunnable implements Runnable {

    private ZoomFeedbackView feedbackView;
    private int durationMs;
    private ZoomFragment fragment;

    FadeInRunnable(ZoomFeedbackView view) {
        feedbackView = view;
        durationMs = 750;
    }

    FadeInRunnable(ZoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // A fragment-built instance leaves feedbackView null, so it must take this branch and
        // return before the view path below.
        if (fragment != null) {
            runForFragment();
            return;
        }
        final float viewYPosition = feedbackView.getY();
        feedbackView.setVisibility(View.VISIBLE);
        feedbackView.setAlpha(0.0f);
        // This starts the view half the container height above its resting y and animates it back
        // down while fading in; for example, y 300 and container height 80 place it at 260 first.
        feedbackView.setY(viewYPosition - feedbackView.container.getHeight() / 2);
        feedbackView.animate().setDuration(durationMs).alpha(1.0f).y(viewYPosition).start();
    }

    private void runForFragment() {
        // The animation is skipped once the fragment is detached or closing, because its views may
        // no longer be laid out.
        if (!fragment.isAdded() || fragment.closing) {
            return;
        }
        fragment.resultView.setAlpha(0.0f);
        fragment.resultView.setVisibility(View.VISIBLE);
        fragment.buttonView.setAlpha(0.0f);
        fragment.animating = false;
        fragment.layoutHelper.measure();
        // This value is derived from the usable width, not the height; for example, width 1080
        // with padding 40 gives 1000.
        int preferredTop = (fragment.layoutHelper.getUsableWidth() - fragment.edgePadding * 2);
        int bottomMax = (fragment.layoutHelper.getUsableHeight() - fragment.resultView.getHeight() - fragment.edgePadding * 2);
        // For example, height 1800 and result height 300 give bottomMax 1420, which is not below
        // 1000, so the else branch is taken.
        if (bottomMax < preferredTop) {
            preferredTop = (preferredTop - fragment.resultView.getHeight());
            fragment.resultView.animate().alpha(1.0f).y(preferredTop).setDuration(500);
        } else {
            // With the sample numbers, an aspect ratio under 1.4 puts the top at 1000 + 300/1.5 =
            // 1200; otherwise the top is 1420.
            if (ZoomInitializer.getPreviewAspectRatio() < 1.4) {
                fragment.resultView.animate().alpha(1.0f).y((float) preferredTop + (float) (fragment.resultView.getHeight() / 1.5)).setDuration(500);
            } else {
                fragment.resultView.animate().alpha(1.0f).y(bottomMax).setDuration(500);
            }
        }
    }

}
