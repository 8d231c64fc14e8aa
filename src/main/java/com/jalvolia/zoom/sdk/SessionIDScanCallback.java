/*
 * Turns the ID scan processor's verdict into activity actions. retry and succeed each count a
 * capture attempt, and they post UI-thread runnables, as progress updates do, only while a results
 * fragment exists. cancel ends the session with the stored face status and ID scan status.
 */
package com.jalvolia.zoom.sdk;

final class SessionIDScanCallback implements ZoomIDScanResultCallback {
    final ZoomSessionActivityImpl activity;

    SessionIDScanCallback(ZoomSessionActivityImpl activity) {
        this.activity = activity;
    }

    @Override
    public final void cancel() {
        activity.endSession(activity.sessionResult.getStatus(), activity.idScanResult.getZoomIDScanStatus());
    }

    @Override
    public final void retry(ZoomIDScanRetryMode retryMode) {
        // The count rises before the fragment check, so it grows even when nothing is posted;
        // IDScanRetryResetRunnable ends the session at 5.
        activity.captureAttempts++;
        activity.idScanResultSent = false;
        if (activity.resultsFragment == null) {
            return;
        }
        activity.runOnUiThread(new IDScanRetryRunnable(this, retryMode));
    }

    @Override
    public final void succeed() {
        activity.captureAttempts++;
        if (activity.resultsFragment == null) {
            return;
        }
        activity.runOnUiThread(new IDScanSuccessRunnable(this));
    }

    @Override
    public final void uploadProgress(float progress) {
        if (activity.resultsFragment == null) {
            return;
        }
        activity.runOnUiThread(new IDScanProgressRunnable(this, progress));
    }
}
