/*
 * Timeout that onSessionRunning schedules for 60 s: it copies the zoomTimeout argument into the
 * fragment's timedOut flag and passes it to setCameraEnabled, skipping all of this when detached.
 */
package com.jalvolia.zoom.sdk;

final class TimeoutRunnable implements Runnable {
    private ZoomInstructionsFragment fragment;

    TimeoutRunnable(ZoomInstructionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        BaseCameraActivity activity = (BaseCameraActivity) this.fragment.getActivity();
        if (activity != null) {
            this.fragment.timedOut = this.fragment.getArguments().getBoolean("zoomTimeout");
            activity.setCameraEnabled(this.fragment.timedOut);
        }
    }
}
