package com.jalvolia.zoom.sdk;

final class AcceptPictureRunnable implements Runnable {
    private ZoomSessionActivityImpl sessionActivity;

    AcceptPictureRunnable(ZoomSessionActivityImpl sessionActivity) {
        this.sessionActivity = sessionActivity;
    }

    @Override
    public final void run() {
        // Runs the accept handler with the view found by the accept button's id.
        this.sessionActivity.onAcceptPicture(this.sessionActivity.findViewById(this.sessionActivity.acceptPictureButton.getId()));
    }
}
