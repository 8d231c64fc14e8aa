package com.jalvolia.zoom.sdk;

    /**
     * Forwards one upload progress value on the UI thread. The null check is needed here because
     * uploadProgress() posts without checking.
     */
    final class ZoomSessionActivityImpl$FaceMapCallback$2 implements Runnable {
        final private ZoomSessionActivityImpl$FaceMapCallback parent;
        final private float progress;

        ZoomSessionActivityImpl$FaceMapCallback$2(ZoomSessionActivityImpl$FaceMapCallback faceMapCallback, float uploadProgress) {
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
