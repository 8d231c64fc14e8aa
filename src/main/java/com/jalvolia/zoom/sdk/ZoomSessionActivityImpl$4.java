package com.jalvolia.zoom.sdk;

final class ZoomSessionActivityImpl$4 implements Runnable {
    private ZoomSessionActivityImpl activity;

    ZoomSessionActivityImpl$4(ZoomSessionActivityImpl activity) {
        this.activity  = activity;
    }

    /**
     * Ends the session with CONTEXT_SWITCH status when this is posted.
     */
    public final void run() {
        this.activity.handleSessionEnd(ZoomSessionStatus.CONTEXT_SWITCH, null);
    }

}
