package com.jalvolia.zoom.sdk;

/**
 * Groups the customization of every screen. Pass it to ZoomSDK.setCustomization.
 */
public final class ZoomCustomization {
    /**
     * Replaces the success message of the result screen when set. This is static, so it applies
     * to every customization.
     */
    public static String overrideResultScreenSuccessMessage = null;

    /**
     * Theme resource applied to the session activity when not 0.
     */
    public static int activityThemeId = 0;

    public ZoomFrameCustomization frameCustomization = new ZoomFrameCustomization();
    public ZoomFeedbackCustomization feedbackCustomization = new ZoomFeedbackCustomization();
    public ZoomOvalCustomization ovalCustomization = new ZoomOvalCustomization();
    public ZoomGuidanceCustomization guidanceCustomization = new ZoomGuidanceCustomization();
    public ZoomResultScreenCustomization resultScreenCustomization = new ZoomResultScreenCustomization();
    public ZoomOverlayCustomization overlayCustomization = new ZoomOverlayCustomization();
    public ZoomCancelButtonCustomization cancelButtonCustomization = new ZoomCancelButtonCustomization();
    public ZoomIDScanCustomization idScanCustomization = new ZoomIDScanCustomization();

    public boolean showPreEnrollmentScreen = true;
    public boolean showRetryScreen = true;
    public boolean showRetryInstructions = true;
    public boolean showIdealImage = true;
    public boolean showVersionWarning = true;
    public boolean adjustScreenBrightness = true;
    public boolean enableLowLightMode = true;
    public boolean productionMode = true;
    public boolean feedbackEnabled = true;

    /**
     * Seconds for the entry transition into the main interface.
     */
    public float mainInterfaceEntryTransitionTime = 1.0f;

    /**
     * Animation resources for leaving the session; -1 keeps the default.
     */
    public int exitAnimationSuccessResourceID = -1;
    public int exitAnimationUnsuccessResourceID = -1;
    public ExitAnimationStyle exitAnimationStyle = ExitAnimationStyle.NONE;

    /**
     * Named by the OPAQUE_BACKGROUNDS and OPAQUE_OVAL_STROKE overrides; nothing sets them yet.
     */
    boolean opaqueBackgrounds = false;
    boolean opaqueOvalStroke = false;

    public ZoomCustomization() {
    }

    public enum ExitAnimationStyle {
        NONE,
        CIRCLE_FADE,
        RIPPLE_OUT,
        RIPPLE_IN
    }

    public void setFrameCustomization(ZoomFrameCustomization frameCustomization) {
        this.frameCustomization = frameCustomization;
    }

    public void setFeedbackCustomization(ZoomFeedbackCustomization feedbackCustomization) {
        this.feedbackCustomization = feedbackCustomization;
    }

    public void setOvalCustomization(ZoomOvalCustomization ovalCustomization) {
        this.ovalCustomization = ovalCustomization;
    }

    public void setGuidanceCustomization(ZoomGuidanceCustomization guidanceCustomization) {
        this.guidanceCustomization = guidanceCustomization;
    }

    public void setResultScreenCustomization(ZoomResultScreenCustomization resultScreenCustomization) {
        this.resultScreenCustomization = resultScreenCustomization;
    }

    public void setOverlayCustomization(ZoomOverlayCustomization overlayCustomization) {
        this.overlayCustomization = overlayCustomization;
    }
}
