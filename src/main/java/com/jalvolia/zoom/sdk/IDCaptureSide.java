package com.jalvolia.zoom.sdk;

/**
 * Which side of the ID the next capture expects.
 */
enum IDCaptureSide {
    FRONT,
    BACK
}
