package com.jalvolia.zoom.sdk;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CaptureRequest;

final class ExposureResetTask implements Runnable {
    private Camera2Controller controller;
    ExposureResetTask(Camera2Controller controller){
                this.controller = controller;
                }

        @Override
public final void run() {
        if (controller.captureSession == null) {
        return;
        }

        controller.requestBuilder.set(CaptureRequest.CONTROL_AE_LOCK, false);
        CaptureRequest request = controller.requestBuilder.build();
        try {
        controller.captureSession.setRepeatingRequest(request,null,null);
        } catch (CameraAccessException e) {
                e.printStackTrace();
        }
        }

}
