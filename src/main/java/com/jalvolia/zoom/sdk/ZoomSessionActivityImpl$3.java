package com.jalvolia.zoom.sdk;

final class ZoomSessionActivityImpl$3 implements Runnable {
    private ZoomSessionActivityImpl activity;

    ZoomSessionActivityImpl$3(ZoomSessionActivityImpl activity) {
        this.activity  = activity;
    }

    public final void run() {
        // Keeps the enroll fragment while a session is in progress. Allowing state loss lets the
        // removal commit even after state is saved.
        if (this.activity.enrollFragment != null
                && this.activity.isSessionInProgress()) {
            return;
        }
        this.activity.getFragmentManager().beginTransaction()
                .setCustomAnimations(0, R.anim.fade_out)
                .remove(this.activity.enrollFragment).commitAllowingStateLoss();
    }

}
