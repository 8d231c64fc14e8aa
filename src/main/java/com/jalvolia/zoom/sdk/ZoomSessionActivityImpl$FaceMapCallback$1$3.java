package com.jalvolia.zoom.sdk;

    /**
     * Runs when the success animation ends and moves on to the review screen.
     */
    final class ZoomSessionActivityImpl$FaceMapCallback$1$3 implements Runnable {
        final private ZoomSessionActivityImpl$FaceMapCallback$1 parent;

        ZoomSessionActivityImpl$FaceMapCallback$1$3(ZoomSessionActivityImpl$FaceMapCallback$1 successTask) {
            parent = successTask;
        }

        @Override
        public final void run() {
            parent.parent.activity.showReviewScreen();
        }
    }
