package com.jalvolia.zoom.sdk;

final class ZoomSessionActivityImpl$9 implements Runnable {
    private ZoomSessionActivityImpl activity;

    ZoomSessionActivityImpl$9(ZoomSessionActivityImpl activity) {
        this.activity  = activity;
    }

    /**
     * Advances to the next step only when this is posted and run.
     */
    public final void run() {
        this.activity.showZoomScreen();
    }

}
