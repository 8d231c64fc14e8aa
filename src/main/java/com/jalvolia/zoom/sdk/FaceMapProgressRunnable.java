/*
 * Posted to the UI thread by SessionFaceMapCallback.uploadProgress, it forwards one upload
 * progress value to the activity's results fragment and does nothing once that fragment is gone.
 */
package com.jalvolia.zoom.sdk;

    final class FaceMapProgressRunnable implements Runnable {
        final private SessionFaceMapCallback parent;
        final private float progress;

        FaceMapProgressRunnable(SessionFaceMapCallback faceMapCallback, float uploadProgress) {
            parent = faceMapCallback;
            progress = uploadProgress;
        }

        @Override
        public final void run() {
            if (parent.activity.resultsFragment != null) {
                parent.activity.resultsFragment.updateProgress(progress);
            }
        }
    }
