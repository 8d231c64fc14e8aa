package com.jalvolia.zoom.sdk;

/**
 * Releases the activity's processing session off the UI thread; the release waits up to two
 * seconds for the frame executor.
 */
final class CloseCameraTask implements Runnable {
    private final ZoomSessionActivityImpl activity;

    CloseCameraTask(ZoomSessionActivityImpl activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ProcessingSession.destroy();
        synchronized (activity) {
            activity.previewHolder = null;
        }
    }
}
