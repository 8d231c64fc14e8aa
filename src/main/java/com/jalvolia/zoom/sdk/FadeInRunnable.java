package com.jalvolia.zoom.sdk;

import android.view.View;

/**
 * Makes the view visible and slides it from half the container height above into its current Y
 * while fading in over 750 ms, e.g. a 100 px container starts 50 px higher.
 */
@SuppressWarnings("WeakerAccess")
final class FadeInRunnable implements Runnable {

    private ZoomFeedbackView feedbackView;
    private int durationMs;

    FadeInRunnable(ZoomFeedbackView view) {
        feedbackView = view;
        durationMs = 750;
    }

    @Override
    public final void run() {
        final float viewYPosition = feedbackView.getY();
        feedbackView.setVisibility(View.VISIBLE);
        feedbackView.setAlpha(0.0f);
        feedbackView.setY(viewYPosition - feedbackView.container.getHeight() / 2);
        feedbackView.animate().setDuration(durationMs).alpha(1.0f).y(viewYPosition).start();
    }

}
