package com.jalvolia.zoom.sdk;

/**
 * Face expression state of the current frame, read from the native layer by ordinal.
 */
enum FaceState {
    NO_FACE_DETECTED,
    SMILING,
    NEUTRAL,
    PROCESSING
}
