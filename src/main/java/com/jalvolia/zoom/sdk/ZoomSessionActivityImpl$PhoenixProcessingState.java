package com.jalvolia.zoom.sdk;

/**
 * Processing stage: not started, pre-session started, or session started.
 */
public enum ZoomSessionActivityImpl$PhoenixProcessingState {
    NOT_STARTED,
    PRE_SESSION_STARTED,
    ZOOM_SESSION_STARTED
}
