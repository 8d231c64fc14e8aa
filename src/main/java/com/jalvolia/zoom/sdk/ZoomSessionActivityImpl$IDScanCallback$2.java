package com.jalvolia.zoom.sdk;

    /**
     * Posted to the UI thread on retry. Plays the failure animation, then runs the reset with the
     * stored retry mode.
     */
    final class ZoomSessionActivityImpl$IDScanCallback$2 implements Runnable {
        final ZoomSessionActivityImpl$IDScanCallback callback;
        final ZoomIDScanRetryMode retryMode;

        ZoomSessionActivityImpl$IDScanCallback$2(ZoomSessionActivityImpl$IDScanCallback scanCallback, ZoomIDScanRetryMode mode) {
            callback = scanCallback;
            retryMode = mode;
        }

        @Override
        public final void run() {
            // No null check here. retry() only posts this after checking resultsFragment.
            this.callback.activity.resultsFragment.showResult(false, new ZoomSessionActivityImpl$IDScanCallback$2$2(this));
        }
    }
