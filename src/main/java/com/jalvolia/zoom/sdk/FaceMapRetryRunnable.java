package com.jalvolia.zoom.sdk;

    /**
     * Plays the failure animation. It relies on retry() having checked that the results screen
     * exists.
     */
    final class FaceMapRetryRunnable implements Runnable {
        final SessionFaceMapCallback parent;

        FaceMapRetryRunnable(SessionFaceMapCallback faceMapCallback) {
            parent = faceMapCallback;
        }

        @Override
        public final void run() {
            parent.activity.resultsFragment.showResult(false, new FaceMapRetryScreenRunnable(this));
        }
    }
