package com.jalvolia.zoom.sdk;

final class SessionEndRunnable implements Runnable {
    private ZoomSessionActivityImpl activity;
    private ZoomSessionStatus status;

    /**
     * Holds the status so the session can be ended with it when this runs later.
     */
    SessionEndRunnable(ZoomSessionActivityImpl activity, ZoomSessionStatus status) {
        this.activity  = activity;
        this.status = status;
    }

    public final void run() {
        this.activity.handleSessionEnd(this.status, null);
    }

}
