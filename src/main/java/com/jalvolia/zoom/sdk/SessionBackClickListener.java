package com.jalvolia.zoom.sdk;

import android.view.View;

final class SessionBackClickListener implements View.OnClickListener {
    private ZoomSessionActivityImpl sessionActivity;

    SessionBackClickListener(ZoomSessionActivityImpl sessionActivity) {
        this.sessionActivity = sessionActivity;
    }

    @Override
    public final void onClick(View view) {
        // Ignored once the session has ended. A stored lastStatus wins. A pending permission
        // request is cleared and ends as denied. Otherwise onAuthResult gets false.
        if (!this.sessionActivity.isSessionDone()) {
            if (this.sessionActivity.lastStatus != null) {
                this.sessionActivity.endSession(this.sessionActivity.lastStatus, null);
            } else if (this.sessionActivity.isPermissionRequested()) {
                this.sessionActivity.clearPermissionRequested();
                this.sessionActivity.endSession(ZoomSessionStatus.CAMERA_PERMISSION_DENIED, null);
            } else {
                this.sessionActivity.onAuthResult(false);
            }
        }
    }
}
