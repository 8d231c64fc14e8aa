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
            ZoomInstructionsFragment target = this.fragment;
            target.timedOut = target.getArguments().getBoolean("zoomTimeout");
            activity.setCameraEnabled(this.fragment.timedOut);
        }
    }
}
