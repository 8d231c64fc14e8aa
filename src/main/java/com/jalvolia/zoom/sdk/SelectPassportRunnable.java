package com.jalvolia.zoom.sdk;

final class SelectPassportRunnable implements Runnable {
    private ZoomSessionActivityImpl sessionActivity;

    SelectPassportRunnable(ZoomSessionActivityImpl sessionActivity) {
        this.sessionActivity = sessionActivity;
    }

    @Override
    public final void run() {
        // Runs the scan-type handler with the passport button's view, found by its id.
        this.sessionActivity.onIDScanTypePressed(this.sessionActivity.findViewById(this.sessionActivity.passportButton.getId()));
    }
}
