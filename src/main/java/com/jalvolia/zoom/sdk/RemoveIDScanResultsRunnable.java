/*
 * Removes the results fragment from the activity, reached through the owner chain, and clears the
 * activity's reference to it.
 */
package com.jalvolia.zoom.sdk;

final class RemoveIDScanResultsRunnable implements Runnable {

    RemoveIDScanResultsRunnable(IDScanRetryResetRunnable owner)
    {
        outer = owner;
    }

    public final void run()
    {
        // commitAllowingStateLoss lets the removal go ahead even after the activity's state has
        // been saved.
        outer.parent.callback.activity.getFragmentManager().beginTransaction().remove(outer.parent.callback.activity.resultsFragment).commitAllowingStateLoss();
        outer.parent.callback.activity.resultsFragment = null;
    }

    final IDScanRetryResetRunnable outer;
}
