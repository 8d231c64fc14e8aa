package com.jalvolia.zoom.sdk;

final class RetakePictureRunnable implements Runnable {
    private ZoomSessionActivityImpl sessionActivity;

    RetakePictureRunnable(ZoomSessionActivityImpl sessionActivity) {
        this.sessionActivity = sessionActivity;
    }

    @Override
    public final void run() {
        // Runs the retake handler with the view found by the retake button's id.
        this.sessionActivity.onRetakePicture(this.sessionActivity.findViewById(this.sessionActivity.retakePictureButton.getId()));
    }
}
