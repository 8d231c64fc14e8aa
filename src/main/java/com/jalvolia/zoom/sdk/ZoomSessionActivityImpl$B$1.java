package com.jalvolia.zoom.sdk;

final class ZoomSessionActivityImpl$B$1 implements Runnable {

    ZoomSessionActivityImpl$B$1(ZoomSessionActivityImpl$B zoomsessionactivityimpl)
    {
        outer = zoomsessionactivityimpl;
    }

    public final void run()
    {
        // Results are shown first. finishSession runs only from the completion callback, with both
        // the session status and the ID scan status.
        outer.activity.resultsFragment.showResults(true, new Runnable()
        {

            public final void run()
            {
                outer.activity.finishSession(outer.activity.sessionResult.getStatus(), outer.activity.idScanResult.getZoomIDScanStatus());
            }
        });
    }

    final ZoomSessionActivityImpl$B outer;
}
