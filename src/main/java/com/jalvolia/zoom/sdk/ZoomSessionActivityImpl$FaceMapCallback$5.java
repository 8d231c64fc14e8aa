package com.jalvolia.zoom.sdk;

    /**
     * Plays the failure animation. It relies on retry() having checked that the results screen
     * exists.
     */
    final class ZoomSessionActivityImpl$FaceMapCallback$5 implements Runnable {
        final ZoomSessionActivityImpl$FaceMapCallback parent;

        ZoomSessionActivityImpl$FaceMapCallback$5(ZoomSessionActivityImpl$FaceMapCallback faceMapCallback) {
            parent = faceMapCallback;
        }

        @Override
        public final void run() {
            parent.activity.resultsFragment.showResult(false, new ZoomSessionActivityImpl$FaceMapCallback$5$5(this));
        }
    }
