package com.jalvolia.zoom.sdk;

/**
 * Receives the result of a completed session. The session waits until the callback is told to
 * succeed, retry or cancel.
 */
public interface ZoomFaceMapProcessor {
    void processZoomSessionResultWhileZoomWaits(ZoomSessionResult zoomSessionResult, ZoomFaceMapResultCallback zoomFaceMapResultCallback);
}
