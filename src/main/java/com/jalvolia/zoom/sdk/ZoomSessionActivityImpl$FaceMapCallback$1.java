package com.jalvolia.zoom.sdk;

/**
 * Plays the success animation on the UI thread. It is skipped if the results screen is gone.
 */
final class ZoomSessionActivityImpl$FaceMapCallback$1 implements Runnable {
    final ZoomSessionActivityImpl$FaceMapCallback parent;

    ZoomSessionActivityImpl$FaceMapCallback$1(ZoomSessionActivityImpl$FaceMapCallback v) {
        parent = v;
    }

    @Override
    public final void run() {
        if (parent.activity.resultsFragment != null) {
            parent.activity.resultsFragment.showResult(true, new ZoomSessionActivityImpl$FaceMapCallback$1$3(this));
        }
    }
}
