package com.jalvolia.zoom.sdk;

final class FadeInSessionViewsRunnable implements Runnable {
    private ZoomSessionActivityImpl activity;

    FadeInSessionViewsRunnable(ZoomSessionActivityImpl activity) {
        this.activity  = activity;
    }

    public final void run() {
        this.activity.rootLayout.animate().alpha(1.0f).setDuration(1000).start();
        this.activity.overlayView.animate().alpha(1.0f).setDuration(1000).start();
        this.activity.borderCover.animate().alpha(1.0f).setDuration(1000).start();
        // The outer container fades in over one second on supported devices and appears at once
        // otherwise. If the check throws, the one-second fade is kept.
        int fadeDuration = 1000;
        try {
            if (!CameraPreviewBase.checkDeviceSupport(this.activity)) {
                fadeDuration = 0;
            }
        } catch (SdkException e) {
            e.printStackTrace();
        }
        this.activity.outerContainer.animate().alpha(1.0f).setDuration(
                fadeDuration).start();
    }

}
