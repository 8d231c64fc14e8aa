package com.jalvolia.zoom.sdk;

final class ShowZoomScreenTask implements Runnable {
    private ZoomSessionActivityImpl sessionActivity;

    ShowZoomScreenTask(ZoomSessionActivityImpl sessionActivity) {
        this.sessionActivity = sessionActivity;
    }

    @Override
    public final void run() {
        // Runnable that only forwards to showZoomScreen on the session activity.
        this.sessionActivity.showZoomScreen();
    }
}
