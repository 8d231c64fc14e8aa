/*
 * Handles the camera device's open, disconnect and error events for a Camera2Controller. On open
 * it builds a preview request that targets both the TextureView surface and the converter's input
 * surface. The request uses auto control, steady-photo scene and unlocked AE and AWB, then
 * requests a capture session handled by SessionStateCallback. Every event first returns the
 * cameraLock permit taken in openCamera; the failure events close the device and clear the
 * controller's reference.
 */
package com.jalvolia.zoom.sdk;

import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.util.Log;
import android.view.Surface;

import java.util.Arrays;

final class DeviceStateCallback extends CameraDevice.StateCallback {

    private Camera2Controller controller;

        DeviceStateCallback(Camera2Controller controller) {
                this.controller = controller;
                }

                @Override
                public final void onOpened( CameraDevice camera) {
                // Released before anything else, so the permit comes back even on the early return
                // or an exception below.
                controller.cameraLock.release();
                controller.cameraDevice = camera;
            try {
                // Without a converter (after onClose), the device stays open but no request or
                // session is made.
                if (controller.imageReaderWrapper == null) {
                return;
            }

                SurfaceTexture texture = controller.textureView.getSurfaceTexture();
                assert texture != null;

                CachedFileStore previewSize = CameraPreviewBase.getPreviewSize();
                // Sizes the preview buffer to the chosen preview size before wrapping it in a
                // Surface.
                texture.setDefaultBufferSize(previewSize.width, previewSize.height);
                Surface surfacePreview = new Surface(texture);
                Surface surfaceAnalyze = controller.imageReaderWrapper.getInputSurface();
                controller.requestBuilder = controller.cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                controller.requestBuilder.addTarget(surfacePreview);
                controller.requestBuilder.addTarget(surfaceAnalyze);
                controller.requestBuilder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);
                controller.requestBuilder.set(CaptureRequest.CONTROL_SCENE_MODE, CameraMetadata.CONTROL_SCENE_MODE_STEADYPHOTO);
                controller.requestBuilder.set(CaptureRequest.CONTROL_AWB_LOCK, false);
                controller.requestBuilder.set(CaptureRequest.CONTROL_AE_LOCK, false);
                controller.requestBuilder.set(CaptureRequest.STATISTICS_FACE_DETECT_MODE, CameraMetadata.STATISTICS_FACE_DETECT_MODE_OFF);

                // The session outputs match the request's two targets; a null handler runs the
                // session callback on the current thread's looper.
                controller.cameraDevice.createCaptureSession(Arrays.asList(surfacePreview, surfaceAnalyze),
                new SessionStateCallback(controller), null);

                } catch (CameraAccessException e) {
                CrashReporter.report(e);
            }
        }

                @Override
                public final void onDisconnected( CameraDevice camera) {
                controller.cameraLock.release();
                camera.close();
                controller.cameraDevice = null;
        }

        @Override
        public final void onError( CameraDevice camera, int error) {
            Log.e("ZoomSDK", "Camera2 device error: " + Integer.toString(error));
                controller.cameraLock.release();
                camera.close();
                controller.cameraDevice = null;

            final BaseCameraActivity activity = controller.activityRef.get();
            if (activity != null) {
                    activity.showMessage("Camera2 device error: " + Integer.toString(error));
            }
        }

        }
