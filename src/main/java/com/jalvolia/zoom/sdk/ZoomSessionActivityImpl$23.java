package com.jalvolia.zoom.sdk;

final class ZoomSessionActivityImpl$23 implements Runnable {
    private ZoomSessionActivityImpl sessionActivity;

    ZoomSessionActivityImpl$23(ZoomSessionActivityImpl sessionActivity) {
        this.sessionActivity = sessionActivity;
    }

    @Override
    public final void run() {
        // Runnable that only calls releaseCamera on the session activity.
        this.sessionActivity.releaseCamera();
    }
}
