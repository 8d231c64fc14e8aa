package com.jalvolia.zoom.sdk;

final class ZoomSessionActivityImpl$B$2$2$1 implements Runnable {

    ZoomSessionActivityImpl$B$2$2$1(ZoomSessionActivityImpl$B$2$2 owner)
    {
        outer = owner;
    }

    public final void run()
    {
        // The removal is committed before onResultsFragmentRemoved is called. Allowing state loss
        // keeps a late commit from throwing.
        outer.parent.outer.activity.getFragmentManager().beginTransaction().remove(outer.parent.outer.activity.resultsFragment).commitAllowingStateLoss();
        outer.parent.outer.activity.onResultsFragmentRemoved();
    }

    final ZoomSessionActivityImpl$B$2$2 outer;
}
