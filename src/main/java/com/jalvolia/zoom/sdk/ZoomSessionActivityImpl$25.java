package com.jalvolia.zoom.sdk;

final class ZoomSessionActivityImpl$25 implements Runnable {
    private ZoomSessionActivityImpl sessionActivity;

    ZoomSessionActivityImpl$25(ZoomSessionActivityImpl sessionActivity) {
        this.sessionActivity = sessionActivity;
    }

    @Override
    public final void run() {
        // Runs the accept handler with the view found by the accept button's id.
        this.sessionActivity.onAcceptPicture(this.sessionActivity.findViewById(this.sessionActivity.acceptPictureButton.getId()));
    }
}
