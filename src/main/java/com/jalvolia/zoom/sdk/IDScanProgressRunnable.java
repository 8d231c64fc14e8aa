/*
 * Posted by SessionIDScanCallback.uploadProgress, it passes one upload progress value to the
 * results fragment. The caller checks that the fragment exists only when posting, not when this
 * runs.
 */
package com.jalvolia.zoom.sdk;

    final class IDScanProgressRunnable implements Runnable {
        final private float progress;
        final private SessionIDScanCallback callback;

        IDScanProgressRunnable(SessionIDScanCallback scanCallback, float uploadProgress) {
            callback = scanCallback;
            progress = uploadProgress;
        }

        @Override
        public final void run() {
            callback.activity.resultsFragment.updateProgress(progress);
        }
    }
