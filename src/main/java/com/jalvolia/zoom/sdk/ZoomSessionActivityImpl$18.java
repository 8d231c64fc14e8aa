package com.jalvolia.zoom.sdk;

final class ZoomSessionActivityImpl$18 implements Runnable {
    private ZoomSessionActivityImpl sessionActivity;
    private boolean visible;

    ZoomSessionActivityImpl$18(ZoomSessionActivityImpl sessionActivity, boolean visible) {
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
