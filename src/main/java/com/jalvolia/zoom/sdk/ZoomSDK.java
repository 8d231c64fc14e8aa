package com.jalvolia.zoom.sdk;

import android.content.Context;

/**
 * Public entry point of the SDK: initialization, status and the customization in effect. All
 * state is static, so it is shared by every session in the process.
 */
public final class ZoomSDK {
    /**
     * The customization every screen reads. setCustomization replaces it.
     */
    static ZoomCustomization currentCustomization = new ZoomCustomization();

    /**
     * Read instead of currentCustomization while lighting mode is active.
     */
    static ZoomCustomization lowLightCustomization = new ZoomCustomization();

    /**
     * Set by the session activity when it turns lighting mode on and cleared in its onDestroy.
     */
    static boolean lightingModeActive = false;

    private ZoomSDK() {
    }

    /**
     * Reports whether initialization succeeded. It is called on a background thread.
     */
    public interface InitializeCallback {
        void onCompletion(boolean successful);
    }

    public enum CameraPermissionStatus {
        NOT_YET_REQUESTED,
        GRANTED
    }

    /**
     * Validates the device license key with the server; the outcome goes to the callback. With
     * preload set, camera and native setup also start now; the context must then be an Activity.
     */
    public static void initialize(Context context, String deviceLicenseKeyIdentifier, boolean preload, InitializeCallback callback) {
        ZoomInitializer.initialize(context, deviceLicenseKeyIdentifier, callback);
        if (preload) {
            ZoomInitializer.preload(context);
        }
    }

    public static void setCustomization(ZoomCustomization customization) {
        currentCustomization = customization;
    }

    /**
     * The context must be an Activity.
     */
    public static ZoomSDKStatus getStatus(Context context) {
        return ZoomInitializer.getSdkStatus(context);
    }

    /**
     * "major.minor.patch" from VersionStrings.
     */
    public static String version() {
        return VersionStrings.major + "." + VersionStrings.minor + "." + VersionStrings.patch;
    }

    static boolean isLowLightMode() {
        return lightingModeActive;
    }

    /**
     * Long side over short side of the camera preview size (1280 x 720 gives about 1.78), or 0
     * while no preview size is cached.
     */
    static float getZoomFrameAspectRatio() {
        return ZoomInitializer.getPreviewAspectRatio();
    }
}
