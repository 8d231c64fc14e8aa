/*
 * Gives SessionUiListener implementations empty defaults: onReady is final and does nothing, and
 * onExpressionResult may be overridden.
 */
package com.jalvolia.zoom.sdk;

@SuppressWarnings({"WeakerAccess", "unused"})
abstract class BaseFeedbackCallback implements SessionUiListener {
    @Override
    public final void onReady() {
    }

    @Override
    public void onExpressionResult(FeedbackMessageState feedbackMessageState) {
    }
}
