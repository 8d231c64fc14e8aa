package com.jalvolia.zoom.sdk;

/**
 * Receives the result of an ID scan. The session waits until the callback is told to succeed,
 * retry or cancel.
 */
public interface ZoomIDScanProcessor {
    void processZoomIDScanResultWhileZoomWaits(ZoomIDScanResult zoomIDScanResult, ZoomIDScanResultCallback zoomIDScanResultCallback);
}
