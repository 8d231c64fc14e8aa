package com.jalvolia.zoom.sdk;

/**
 * How an ID scan ended.
 */
public enum ZoomIDScanStatus {
    SUCCESS,
    USER_CANCELED,
    TIMED_OUT,
    CONTEXT_SWITCH,
    CAMERA_ERROR,
    LANDSCAPE_MODE_NOT_ALLOWED,
    REVERSE_PORTRAIT_NOT_ALLOWED
}
