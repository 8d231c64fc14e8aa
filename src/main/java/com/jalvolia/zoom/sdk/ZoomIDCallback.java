package com.jalvolia.zoom.sdk;

import android.hardware.Camera;

/**
 * Receives the JPEG bytes of a picture taken of an ID.
 */
interface ZoomIDCallback extends Camera.PictureCallback {
    void onPictureTaken(byte[] imageBytes);

    // The session activity hands this callback to the camera controller's takePicture.
    @Override
    default void onPictureTaken(byte[] data, Camera camera) {
        onPictureTaken(data);
    }
}
