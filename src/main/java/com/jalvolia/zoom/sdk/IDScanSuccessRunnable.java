/*
 * Shows a success result on the activity's results fragment and hands it a callback that ends the
 * session.
 */
package com.jalvolia.zoom.sdk;

final class IDScanSuccessRunnable implements Runnable {

    IDScanSuccessRunnable(SessionIDScanCallback callback)
    {
        outer = callback;
    }

    public final void run()
    {
        outer.activity.resultsFragment.showResult(true, new Runnable()
        {

            public final void run()
            {
                // Both statuses are read when the callback fires, not when this runnable was
                // created.
                outer.activity.endSession(outer.activity.sessionResult.getStatus(), outer.activity.idScanResult.getZoomIDScanStatus());
            }
        });
    }

    final SessionIDScanCallback outer;
}
