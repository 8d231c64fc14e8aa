package com.jalvolia.zoom.sdk;

/**
 * Tells a waiting session what became of its result.
 */
public interface ZoomFaceMapResultCallback {
    void succeed();

    void retry();

    void cancel();

    void uploadProgress(float progress);
}
