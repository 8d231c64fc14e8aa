/*
 * Passes each frame from the controller's converter to the current processing session, with its
 * size and the camera's sensor orientation. Frames are dropped when no session is set or it cannot
 * take one.
 */
package com.jalvolia.zoom.sdk;

import android.util.Size;

final class FrameCallbackAdapter implements FrameListener {

    private Camera2Controller controller;

    FrameCallbackAdapter(Camera2Controller controller) {
        this.controller = controller;
    }

    @Override
    public final void onFrameAvailable( final byte[] frame, Size size ) {
        ProcessingSession session = controller.listenerRef.get();
        if (session != null && session.canProcessFrame()) {
            session.processFrame(frame, size.getWidth(), size.getHeight(), controller.sensorOrientation, true);
        }
    }
}
