package com.jalvolia.zoom.sdk;

final class ZoomSessionActivityImpl$5 implements Runnable {
    private ZoomSessionActivityImpl activity;

    ZoomSessionActivityImpl$5(ZoomSessionActivityImpl activity) {
        this.activity  = activity;
    }

    public final void run() {
        // The replace is added to the back stack as "zoom". A plain commit throws if the activity
        // state was already saved.
        this.activity.getFragmentManager().beginTransaction()
                .replace(this.activity.signupContainerId,
                        this.activity.resultsFragment, "Results")
                .addToBackStack("zoom").commit();
    }

}
