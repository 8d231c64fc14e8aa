/*
 * Ties the TextureView's surface lifecycle to a Camera2Controller: the camera opens when the
 * surface becomes available, closes when it is destroyed, and gets a new transform when the size
 * changes. Opening is skipped once the activity is gone. Open failures are reported and shown to
 * the user rather than thrown, and close errors are swallowed.
 */
package com.jalvolia.zoom.sdk;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

final class SurfaceTextureListenerImpl implements TextureView.SurfaceTextureListener {

    private Camera2Controller controller;

        SurfaceTextureListenerImpl(Camera2Controller controller) {
                this.controller = controller;
                }

                @Override
                public final void onSurfaceTextureAvailable( SurfaceTexture surface, int width, int height) {
                final BaseCameraActivity activity = controller.activityRef.get();
            if (activity == null) {
                return;
            }

            try {
                // Catches Throwable because openCamera and chooseImageSize can throw unchecked
                // exceptions as well as errors.
                controller.openCamera(activity, width, height);
            } catch (Throwable e) {
                CrashReporter.report(e);
                activity.showMessage(e.getMessage());
            }
        }

        @Override
                public final boolean onSurfaceTextureDestroyed( SurfaceTexture surface) {
            try {
            controller.closeCamera();
            } catch (Exception ignored) {}

            // Returning true lets the TextureView release the surface texture itself.
            return true;
        }

        @Override
                public final void onSurfaceTextureSizeChanged( SurfaceTexture surface, int width, int height) {
                controller.configureTransform(width, height);
        }

        @Override
                public final void onSurfaceTextureUpdated( SurfaceTexture surface) {
                // Do nothing
        }
}
