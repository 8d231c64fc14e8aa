package com.jalvolia.zoom.sdk;

/**
 * Tells a waiting ID scan what became of its result.
 */
public interface ZoomIDScanResultCallback {
    void succeed();

    void retry(ZoomIDScanRetryMode retryMode);

    void cancel();

    void uploadProgress(float progress);
}
