/*
 * Removes the face-map results fragment and clears the field, so later null checks treat it as
 * gone. commitAllowingStateLoss lets the removal go through even after the activity state was
 * saved.
 */
package com.jalvolia.zoom.sdk;

    final class RemoveFaceMapResultsRunnable implements Runnable {
        final private FaceMapRetryScreenRunnable parent;

        RemoveFaceMapResultsRunnable(FaceMapRetryScreenRunnable retryScreenTask) {
            parent = retryScreenTask;
        }

        @Override
        public final void run() {
            parent.parent.parent.activity.getFragmentManager().beginTransaction().remove(parent.parent.parent.activity.resultsFragment).commitAllowingStateLoss();
            parent.parent.parent.activity.resultsFragment = null;
        }
    }
