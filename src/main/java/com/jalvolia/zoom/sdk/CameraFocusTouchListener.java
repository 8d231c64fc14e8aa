package com.jalvolia.zoom.sdk;

import android.view.MotionEvent;
import android.view.View;

final class CameraFocusTouchListener implements View.OnTouchListener {
    private ZoomSessionActivityImpl activity;

    CameraFocusTouchListener(ZoomSessionActivityImpl activity) {
        this.activity  = activity;
    }

    // Only touches below the top controls are passed on to the camera.
    public final boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN counts. The threshold is flash button height plus top margin plus 50,
        // e.g. 100 + 20 + 50 = 170.
        if (event.getAction() == MotionEvent.ACTION_DOWN
                && event.getY() > ((float) (this.activity.flashButton.getHeight()
                        + ZoomSDK.currentCustomization.frameCustomization.topMargin + 50))) {
            // Any exception from camera touch handling is ignored, so a failed focus tap cannot
            // end the session.
            try {
                this.activity.cameraManager.onTouch(event, this.activity.cameraContainer);
            } catch (Exception e) {
            }
        }
        // Every event is consumed, even when it is not passed on.
        return true;
    }

}
