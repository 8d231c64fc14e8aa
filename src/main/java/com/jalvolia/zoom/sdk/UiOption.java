/*
 * Names individual UI settings as a fixed set of constants; the constants carry no values or
 * behavior of their own.
 */
package com.jalvolia.zoom.sdk;

enum UiOption {
    FRAME_SIZE,
    FRAME_TOP_MARGIN,
    UNMANAGED_SESSION,
    DEV_MODE_WARNING,
    LOW_LIGHT_MODE,
    RETRY_SIDE_BY_SIDE,
    RETRY_LIGHTING,
    RETRY_ANGLE,
    YOUR_ZOOM_IMAGE_OVERRIDE,
    NEW_USER_ANGLE,
    GET_READY_TO_ZOOM,
    FEEDBACK_BAR_SIZE,
    FEEDBACK_BAR_TOP_MARGIN,
    INTERFACE_ENTRY_TRANSITION_TIME,
    LOCKOUT_DISABLE_GUIDANCE_SCREEN,
    OPAQUE_BACKGROUNDS,
    OPAQUE_OVAL_STROKE
}
