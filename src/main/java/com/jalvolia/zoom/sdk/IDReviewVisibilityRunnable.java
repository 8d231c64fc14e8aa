/*
 * Switches the ID scan screen between its capture and review layouts, giving the two groups
 * opposite visibilities. As a Runnable it can be posted to the UI thread, where view changes must
 * happen.
 */
package com.jalvolia.zoom.sdk;

import android.view.View;

final class IDReviewVisibilityRunnable implements Runnable {
    private ZoomSessionActivityImpl sessionActivity;
    private boolean visible;

    IDReviewVisibilityRunnable(ZoomSessionActivityImpl sessionActivity, boolean visible) {
        this.sessionActivity = sessionActivity;
        this.visible = visible;
    }

    @Override
    public final void run() {
        // visible shows the review views and hides the capture button and instructions. false does
        // the reverse.
        int captureVisibility = View.VISIBLE;
        // Hidden views use INVISIBLE rather than GONE, so they keep their layout space and nothing
        // shifts when the screen toggles.
        int reviewVisibility = this.visible ? View.VISIBLE : View.INVISIBLE;
        if (this.visible) {
            captureVisibility = View.INVISIBLE;
        }
        // All review views share reviewVisibility, so the buttons, preview image, background and
        // review text always appear or hide together.
        this.sessionActivity.reviewButtonsContainer.setVisibility(reviewVisibility);
        this.sessionActivity.overlayBackgroundView.setVisibility(reviewVisibility);
        this.sessionActivity.reviewImageView.setVisibility(reviewVisibility);
        this.sessionActivity.overlayBackgroundView.setVisibility(reviewVisibility);
        this.sessionActivity.idScanReviewInstructionsText.setVisibility(reviewVisibility);
        this.sessionActivity.takePictureButton.setVisibility(captureVisibility);
        this.sessionActivity.idScanCaptureInstructionsText.setVisibility(captureVisibility);
    }
}
