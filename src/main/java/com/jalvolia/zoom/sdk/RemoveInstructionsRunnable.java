package com.jalvolia.zoom.sdk;

import kz.brireria.did.R;

final class RemoveInstructionsRunnable implements Runnable {
    private ZoomSessionActivityImpl activity;

    RemoveInstructionsRunnable(ZoomSessionActivityImpl activity) {
        this.activity  = activity;
    }

    public final void run() {
        // Keeps the enroll fragment while a session is in progress, and does nothing without one.
        // Allowing state loss lets the removal commit even after state is saved.
        if (this.activity.instructionsFragment == null
                || !this.activity.isSessionDone()) {
            return;
        }
        this.activity.getFragmentManager().beginTransaction()
                .setCustomAnimations(0, R.anim.fade_out)
                .remove(this.activity.instructionsFragment).commitAllowingStateLoss();
    }

}
