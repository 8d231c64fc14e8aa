package com.jalvolia.zoom.sdk;

final class SelectPhotoIdRunnable implements Runnable {
    private ZoomSessionActivityImpl sessionActivity;

    SelectPhotoIdRunnable(ZoomSessionActivityImpl sessionActivity) {
        this.sessionActivity = sessionActivity;
    }

    @Override
    public final void run() {
        // Runs the scan-type handler with the photo ID button's view, found by its id.
        this.sessionActivity.onIDScanTypePressed(this.sessionActivity.findViewById(this.sessionActivity.photoIdButton.getId()));
    }
}
