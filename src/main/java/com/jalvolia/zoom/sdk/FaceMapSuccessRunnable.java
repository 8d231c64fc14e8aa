package com.jalvolia.zoom.sdk;

/**
 * Plays the success animation on the UI thread. It is skipped if the results screen is gone.
 */
final class FaceMapSuccessRunnable implements Runnable {
    final SessionFaceMapCallback parent;

    FaceMapSuccessRunnable(SessionFaceMapCallback v) {
        parent = v;
    }

    @Override
    public final void run() {
        if (parent.activity.resultsFragment != null) {
            parent.activity.resultsFragment.showResult(true, new FaceMapReviewRunnable(this));
        }
    }
}
