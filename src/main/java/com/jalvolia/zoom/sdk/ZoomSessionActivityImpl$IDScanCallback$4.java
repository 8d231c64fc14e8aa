package com.jalvolia.zoom.sdk;

    /**
     * Carries one upload progress value onto the UI thread for the results screen.
     */
    final class ZoomSessionActivityImpl$IDScanCallback$4 implements Runnable {
        final private float progress;
        final private ZoomSessionActivityImpl$IDScanCallback callback;

        ZoomSessionActivityImpl$IDScanCallback$4(ZoomSessionActivityImpl$IDScanCallback scanCallback, float uploadProgress) {
            callback = scanCallback;
            progress = uploadProgress;
        }

        @Override
        public final void run() {
            callback.activity.resultsFragment.updateProgress(progress);
        }
    }
