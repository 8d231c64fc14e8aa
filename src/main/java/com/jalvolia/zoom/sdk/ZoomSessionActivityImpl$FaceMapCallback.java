package com.jalvolia.zoom.sdk;

/**
 * Receives the face map processor's verdict on a completed session.
 */
final class ZoomSessionActivityImpl$FaceMapCallback implements ZoomFaceMapResultCallback {
    final ZoomSessionActivityImpl activity;

    ZoomSessionActivityImpl$FaceMapCallback(ZoomSessionActivityImpl activity) {
        this.activity = activity;
    }

    @Override
    public final void cancel() {
        activity.finishSession(activity.sessionResult.getStatus(), null);
    }

    @Override
    public final void retry() {
        // State is reset before any UI work. This includes zoomResultSent, which onFinished set
        // when the result was handed over.
        ZoomSessionActivityImpl.resetRetryState(activity);
        ZoomSessionActivityImpl.resetZoomState(activity);
        this.activity.zoomResultSent = false;
        // An open processing session is finished before the retry starts.
        if (this.activity.processingSession != null) {
            this.activity.processingSession.finishSession(true);
        }
        if (this.activity.resultsFragment == null) {
            return;
        }
        this.activity.runOnUiThread(new ZoomSessionActivityImpl$FaceMapCallback$5(this));
    }

    @Override
    public final void succeed() {
        activity.runOnUiThread(new ZoomSessionActivityImpl$FaceMapCallback$1(this));
    }

    @Override
    public final void uploadProgress(float progress) {
        activity.runOnUiThread(new ZoomSessionActivityImpl$FaceMapCallback$2(this, progress));
    }
}
