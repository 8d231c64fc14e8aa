package com.jalvolia.zoom.sdk;

/**
 * Which side of the ID the next capture expects.
 */
enum ZoomSessionActivityImpl$Code {
    FRONT,
    BACK
}
