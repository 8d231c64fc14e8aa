package com.jalvolia.zoom.sdk;

final class ZoomSessionActivityImpl$8 implements Runnable {
    private ZoomSessionActivityImpl activity;
    private ZoomSessionStatus status;

    /**
     * Holds the status so the session can be ended with it when this runs later.
     */
    ZoomSessionActivityImpl$8(ZoomSessionActivityImpl activity, ZoomSessionStatus status) {
        this.activity  = activity;
        this.status = status;
    }

    public final void run() {
        this.activity.handleSessionEnd(this.status, null);
    }

}
