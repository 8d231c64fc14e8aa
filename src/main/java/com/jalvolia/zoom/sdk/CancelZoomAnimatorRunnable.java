package com.jalvolia.zoom.sdk;

final class CancelZoomAnimatorRunnable implements Runnable {
    private ZoomSessionActivityImpl activity;

    CancelZoomAnimatorRunnable(ZoomSessionActivityImpl activity) {
        this.activity  = activity;
    }
    
    public final void run() {
        // Null check lets this run before any zoom animation exists or after it was cleared.
        if (this.activity.zoomAnimator != null) {
            this.activity.zoomAnimator.cancel();
            // Update listeners are removed as well, so a later restart of this animator will not
            // drive old listeners.
            this.activity.zoomAnimator.removeAllUpdateListeners();
        }
    }
}
