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
        activity.endSession(activity.sessionResult.getStatus(), null);
    }

    @Override
    public final void retry() {
        // State is reset before any UI work. This includes zoomResultSent, which onFinished set
        // when the result was handed over.
        activity.sessionFinished = false;
        activity.sessionCancelled = false;
        activity.resetZoomState();
        this.activity.zoomResultSent = false;
        // An open processing session is finished before the retry starts.
        if (this.activity.previewHolder != null) {
            this.activity.previewHolder.finishSession(true);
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
