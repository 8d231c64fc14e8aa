/*
 * Runnable handed to the instructions fragment's fadeOut call: it tells the hosting camera
 * activity that the camera screen closed, and does nothing if the fragment no longer has an
 * activity.
 */
package com.jalvolia.zoom.sdk;

final class ActivityNotifyRunnable implements Runnable {
    private ZoomInstructionsFragment fragment;

    ActivityNotifyRunnable(ZoomInstructionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        BaseCameraActivity activity = (BaseCameraActivity) this.fragment.getActivity();
        if (activity != null) {
            activity.onCameraClosed();
        }
    }
}
