package com.jalvolia.zoom.sdk;

/**
 * Origin of a color source: absolute color or resource id.
 */
enum ColorSource {
    COLOR,
    /**
     * Set when the value resolves through Resources; otherwise COLOR applies.
     */
    RESOURCE,
}
