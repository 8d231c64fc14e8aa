package com.jalvolia.zoom.sdk;

/**
 * Which side of the ID a retry captures again.
 */
public enum ZoomIDScanRetryMode {
    FRONT,
    BACK
}
