/*
 * Runnable that, for the session activity given at construction, either ends the session with a
 * network-required status or enters the grace period, but only when Code.isEnabled reports true.
 */
package com.jalvolia.zoom.sdk;

final class ZoomSessionActivityImpl$11 implements Runnable {
    private ZoomSessionActivityImpl sessionActivity;

    ZoomSessionActivityImpl$11(ZoomSessionActivityImpl sessionActivity) {
        this.sessionActivity = sessionActivity;
    }

    @Override
    public final void run() {
        boolean enabled = Code.isEnabled(this.sessionActivity);
        if (!enabled) {
            return;
        }
        // Grace state is read through the application context; with none left the session ends
        // with no second argument, otherwise the grace period begins.
        if (!ZoomInitializer.hasGracePeriodRemaining(this.sessionActivity.getApplicationContext())) {
            this.sessionActivity.endSession(ZoomSessionStatus.NON_PRODUCTION_MODE_NETWORK_REQUIRED, null);
        } else {
            ZoomInitializer.enterGracePeriod();
        }
    }
}
