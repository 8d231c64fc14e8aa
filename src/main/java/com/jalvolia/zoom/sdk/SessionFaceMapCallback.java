/*
 * Turns the face-map processor's verdict into activity actions. cancel ends the session with the
 * stored result status. retry clears the session flags and state, then posts FaceMapRetryRunnable.
 * succeed and progress updates are posted to the UI thread.
 */
package com.jalvolia.zoom.sdk;

final class SessionFaceMapCallback implements ZoomFaceMapResultCallback {
    final ZoomSessionActivityImpl activity;

    SessionFaceMapCallback(ZoomSessionActivityImpl activity) {
        this.activity = activity;
    }

    @Override
    public final void cancel() {
        activity.endSession(activity.sessionResult.getStatus(), null);
    }

    @Override
    public final void retry() {
        activity.sessionFinished = false;
        activity.sessionCancelled = false;
        activity.resetZoomState();
        this.activity.zoomResultSent = false;
        if (this.activity.previewHolder != null) {
            this.activity.previewHolder.finishSession(true);
        }
        // No retry screen is posted without a results fragment, although the state above has
        // already been reset.
        if (this.activity.resultsFragment == null) {
            return;
        }
        this.activity.runOnUiThread(new FaceMapRetryRunnable(this));
    }

    @Override
    public final void succeed() {
        activity.runOnUiThread(new FaceMapSuccessRunnable(this));
    }

    @Override
    public final void uploadProgress(float progress) {
        activity.runOnUiThread(new FaceMapProgressRunnable(this, progress));
    }
}
