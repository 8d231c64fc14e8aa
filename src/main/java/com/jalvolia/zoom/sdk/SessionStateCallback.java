/*
 * Finishes camera setup once the capture session is ready. It stores the session in the
 * controller, and turns on continuous-picture autofocus and auto exposure when the camera lists
 * those modes. It then starts the repeating preview request that feeds both output surfaces. The
 * modes go on the controller's shared builder, so later rebuilds keep them.
 */
package com.jalvolia.zoom.sdk;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;

final class SessionStateCallback extends CameraCaptureSession.StateCallback {

    private Camera2Controller controller;

        SessionStateCallback(Camera2Controller controller) {
                this.controller = controller;
                }

                @Override
            public final void onConfigured( CameraCaptureSession session ) {
                // cameraDevice is null if the device was disconnected, failed or was closed in the
                // meantime.
                if (controller.cameraDevice == null) {
                return;
            }

            controller.captureSession = session;

            try {
                if (controller.supportsMode(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE)
                        ) {
                controller.requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            }
            if (controller.supportsMode(CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES, CaptureRequest.CONTROL_AE_MODE_ON)
                ) {
                controller.requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
            }

            controller.captureSession.setRepeatingRequest(controller.requestBuilder.build(), null, null);
        } catch (CameraAccessException e) {
            CrashReporter.report(e);
        }
    }

    @Override
    public final void onConfigureFailed( CameraCaptureSession session ) {
    }

}
