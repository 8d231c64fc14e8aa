package com.jalvolia.zoom.sdk;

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
        // the reverse, and 4 is INVISIBLE.
        int i = 0;
        int i2 = this.visible ? 0 : 4;
        if (this.visible) {
            i = 4;
        }
        this.sessionActivity.reviewButtonsContainer.setVisibility(i2);
        this.sessionActivity.overlayBackgroundView.setVisibility(i2);
        this.sessionActivity.reviewImageView.setVisibility(i2);
        this.sessionActivity.overlayBackgroundView.setVisibility(i2);
        this.sessionActivity.idScanReviewInstructionsText.setVisibility(i2);
        this.sessionActivity.takePictureButton.setVisibility(i);
        this.sessionActivity.idScanCaptureInstructionsText.setVisibility(i);
    }
}
