package com.jalvolia.zoom.sdk;

import java.lang.ref.WeakReference;

/**
 * Holds the activity weakly so a pending timeout does not keep it alive. Does nothing once it is
 * collected.
 */
final class SessionTimeoutRunnable implements Runnable {
    private WeakReference activityRef;

    SessionTimeoutRunnable(ZoomSessionActivityImpl activity) {
        this.activityRef = new WeakReference(activity);
    }

    @Override
    public final void run() {
        ZoomSessionActivityImpl activity = (ZoomSessionActivityImpl) this.activityRef.get();
        if (activity != null) {
            activity.handleSessionEnd(ZoomSessionStatus.TIMEOUT, null);
        }
    }
}
