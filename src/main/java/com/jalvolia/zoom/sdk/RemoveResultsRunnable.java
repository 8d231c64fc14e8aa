package com.jalvolia.zoom.sdk;

import android.app.FragmentTransaction;

final class RemoveResultsRunnable implements Runnable {
    private ZoomSessionActivityImpl sessionActivity;

    RemoveResultsRunnable(ZoomSessionActivityImpl sessionActivity) {
        this.sessionActivity = sessionActivity;
    }

    @Override
    public final void run() {
        FragmentTransaction transaction = this.sessionActivity.getFragmentManager().beginTransaction();
        // The results fragment is removed only when it exists and the activity is not finishing.
        // The field is cleared in every case.
        if (!(this.sessionActivity.resultsFragment == null || this.sessionActivity.isFinishing())) {
            transaction.remove(this.sessionActivity.resultsFragment).commitAllowingStateLoss();
        }
        this.sessionActivity.resultsFragment = null;
    }
}
