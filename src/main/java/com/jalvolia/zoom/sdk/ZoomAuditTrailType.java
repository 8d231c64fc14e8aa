package com.jalvolia.zoom.sdk;

/**
 * Size of the audit trail images kept with a session.
 */
public enum ZoomAuditTrailType {
    DISABLED,
    FULL_RESOLUTION,
    HEIGHT_640
}
