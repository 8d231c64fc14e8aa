package com.jalvolia.zoom.sdk;

final class ContextSwitchRunnable implements Runnable {
    private ZoomSessionActivityImpl activity;

    ContextSwitchRunnable(ZoomSessionActivityImpl activity) {
        this.activity  = activity;
    }

    /**
     * Ends the session with CONTEXT_SWITCH status when this is posted.
     */
    public final void run() {
        this.activity.handleSessionEnd(ZoomSessionStatus.CONTEXT_SWITCH, null);
    }

}
