package com.jalvolia.zoom.sdk;

final class ZoomSessionActivityImpl$21 implements Runnable {
    private ZoomSessionActivityImpl sessionActivity;

    ZoomSessionActivityImpl$21(ZoomSessionActivityImpl sessionActivity) {
        this.sessionActivity = sessionActivity;
    }

    @Override
    public final void run() {
        // Runs the scan-type handler with the photo ID button's view, found by its id.
        this.sessionActivity.onIDScanTypePressed(this.sessionActivity.findViewById(this.sessionActivity.photoIdButton.getId()));
    }
}
