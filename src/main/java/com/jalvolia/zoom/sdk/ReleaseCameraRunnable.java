package com.jalvolia.zoom.sdk;

final class ReleaseCameraRunnable implements Runnable {
    private ZoomSessionActivityImpl sessionActivity;

    ReleaseCameraRunnable(ZoomSessionActivityImpl sessionActivity) {
        this.sessionActivity = sessionActivity;
    }

    @Override
    public final void run() {
        // Runnable that only calls releaseCamera on the session activity.
        this.sessionActivity.releaseCamera();
    }
}
