/*
 * Posted by SessionIDScanCallback.retry, it shows a failed result on the results fragment. It
 * passes an IDScanRetryResetRunnable, which carries the retry mode, as the step to run afterwards.
 */
package com.jalvolia.zoom.sdk;

    final class IDScanRetryRunnable implements Runnable {
        final SessionIDScanCallback callback;
        final ZoomIDScanRetryMode retryMode;

        IDScanRetryRunnable(SessionIDScanCallback scanCallback, ZoomIDScanRetryMode mode) {
            callback = scanCallback;
            retryMode = mode;
        }

        @Override
        public final void run() {
            this.callback.activity.resultsFragment.showResult(false, new IDScanRetryResetRunnable(this));
        }
    }
