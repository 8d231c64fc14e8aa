package com.jalvolia.zoom.sdk;

final class TakeIDPictureRunnable implements Runnable {
    private ZoomSessionActivityImpl sessionActivity;

    TakeIDPictureRunnable(ZoomSessionActivityImpl sessionActivity) {
        this.sessionActivity = sessionActivity;
    }

    @Override
    public final void run() {
        // Runs the take-picture handler with the view found by the button's id, as if pressed.
        this.sessionActivity.onTakeIDPicture(this.sessionActivity.findViewById(this.sessionActivity.takePictureButton.getId()));
    }
}
