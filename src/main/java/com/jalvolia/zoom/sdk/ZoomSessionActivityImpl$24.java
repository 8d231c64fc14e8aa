package com.jalvolia.zoom.sdk;

final class ZoomSessionActivityImpl$24 implements Runnable {
    private ZoomSessionActivityImpl sessionActivity;

    ZoomSessionActivityImpl$24(ZoomSessionActivityImpl sessionActivity) {
        this.sessionActivity = sessionActivity;
    }

    @Override
    public final void run() {
        // Runs the scan-type handler with the passport button's view, found by its id.
        this.sessionActivity.onIDScanTypePressed(this.sessionActivity.findViewById(this.sessionActivity.passportButton.getId()));
    }
}
