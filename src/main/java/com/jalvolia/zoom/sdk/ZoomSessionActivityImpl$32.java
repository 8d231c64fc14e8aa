/*
 * Copies session settings from ZoomInitializer and Code into NativeBridge: it marks the bridge
 * active, sets a height limit by audit trail type, then passes license, image, setup, threshold
 * and timeout values.
 */
package com.jalvolia.zoom.sdk;

final class ZoomSessionActivityImpl$32 implements Runnable {

    public final void run()
    {
        NativeBridge.setActive(true);
        // FULL_RESOLUTION passes -1, while HEIGHT_640 and DISABLED both pass 640; any other type
        // sets no height limit here.
        switch (ZoomInitializer.auditTrailType)
        {
            default:
                break;
            case FULL_RESOLUTION:
                NativeBridge.setHeightLimit(-1);
                break;
            case HEIGHT_640:
            case DISABLED:
                NativeBridge.setHeightLimit(640);
                break;
        }
        NativeBridge.setLicenseActive(Code.isActive());
        NativeBridge.setTimeBasedImages(ZoomInitializer.timeBasedSessionImagesEnabled);
        NativeBridge.setSetupRequired(Code.needsSetup());
        NativeBridge.A(Code.getThreshold());
        NativeBridge.s("fnkey_ZOOMSDK_LIGHTINGMODE", 1);
        NativeBridge.setSessionTimeout(ZoomInitializer.timeoutSeconds);
    }
}
