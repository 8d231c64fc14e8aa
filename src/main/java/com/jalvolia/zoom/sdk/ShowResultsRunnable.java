package com.jalvolia.zoom.sdk;

final class ShowResultsRunnable implements Runnable {
    private ZoomSessionActivityImpl activity;

    ShowResultsRunnable(ZoomSessionActivityImpl activity) {
        this.activity  = activity;
    }

    public final void run() {
        // The replace is added to the back stack as "zoom". Allowing state loss lets it commit even
        // after the activity state is saved.
        this.activity.getFragmentManager().beginTransaction()
                .replace(this.activity.signupContainerId,
                        this.activity.resultsFragment, "Results")
                .addToBackStack("zoom").commitAllowingStateLoss();
    }

}
