package com.jalvolia.zoom.sdk;

final class ShowZoomScreenRunnable implements Runnable {
    private ZoomSessionActivityImpl activity;

    ShowZoomScreenRunnable(ZoomSessionActivityImpl activity) {
        this.activity  = activity;
    }

    /**
     * Advances to the next step only when this is posted and run.
     */
    public final void run() {
        this.activity.showZoomScreen();
    }

}
