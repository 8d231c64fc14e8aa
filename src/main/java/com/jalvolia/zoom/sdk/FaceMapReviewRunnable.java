/*
 * Switches the activity, reached through its FaceMapSuccessRunnable parent, to the review screen
 * when run.
 */
package com.jalvolia.zoom.sdk;

    final class FaceMapReviewRunnable implements Runnable {
        final private FaceMapSuccessRunnable parent;

        FaceMapReviewRunnable(FaceMapSuccessRunnable successTask) {
            parent = successTask;
        }

        @Override
        public final void run() {
            parent.parent.activity.showReviewScreen();
        }
    }
