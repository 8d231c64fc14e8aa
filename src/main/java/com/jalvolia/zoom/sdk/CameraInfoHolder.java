/*
 * Bundles the camera id, characteristics and stream configuration map that selectCamera picked.
 */
package com.jalvolia.zoom.sdk;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.StreamConfigurationMap;

final class CameraInfoHolder {
    String cameraId;
    CameraCharacteristics characteristics;
    StreamConfigurationMap streamMap;

    CameraInfoHolder() {

    }
}
