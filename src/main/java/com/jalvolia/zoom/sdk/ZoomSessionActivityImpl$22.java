package com.jalvolia.zoom.sdk;

final class ZoomSessionActivityImpl$22 implements Runnable {
    private ZoomSessionActivityImpl sessionActivity;

    ZoomSessionActivityImpl$22(ZoomSessionActivityImpl sessionActivity) {
        this.sessionActivity = sessionActivity;
    }

    @Override
    public final void run() {
        // Runs the retake handler with the view found by the retake button's id.
        this.sessionActivity.onRetakePicture(this.sessionActivity.findViewById(this.sessionActivity.retakePictureButton.getId()));
    }
}
