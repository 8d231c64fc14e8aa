package com.jalvolia.zoom.sdk;

import kz.brireria.did.R;

/**
 * Removes the pre-enroll fragment with a fade-out, and only while the session is still running.
 */
final class RemovePreEnrollRunnable implements Runnable {

    private ZoomSessionActivityImpl sessionActivity;

    RemovePreEnrollRunnable(ZoomSessionActivityImpl sessionActivity) {
        this.sessionActivity = sessionActivity;
    }

    @Override
    public final void run() {
        if (!this.sessionActivity.isSessionDone()) {
            // Allowing state loss keeps the commit from throwing if instance state was already
            // saved.
            this.sessionActivity.getFragmentManager().beginTransaction().setCustomAnimations(0, R.anim.fade_out).remove(this.sessionActivity.preEnrollFragment).commitAllowingStateLoss();
            this.sessionActivity.preEnrollFragment = null;
        }
    }
}
