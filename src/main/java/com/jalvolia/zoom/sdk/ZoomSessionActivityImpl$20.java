package com.jalvolia.zoom.sdk;

final class ZoomSessionActivityImpl$20 implements Runnable {
    private ZoomSessionActivityImpl sessionActivity;

    ZoomSessionActivityImpl$20(ZoomSessionActivityImpl sessionActivity) {
        this.sessionActivity = sessionActivity;
    }

    @Override
    public final void run() {
        // Runs the take-picture handler with the view found by the button's id, as if pressed.
        this.sessionActivity.onTakeIDPicture(this.sessionActivity.findViewById(this.sessionActivity.takePictureButton.getId()));
    }
}
