package com.jalvolia.zoom.sdk;

import android.view.MotionEvent;
import android.view.View;

final class IDScanCancelTouchListener implements View.OnTouchListener {
    private ZoomSessionActivityImpl sessionActivity;

    IDScanCancelTouchListener(ZoomSessionActivityImpl sessionActivity) {
        this.sessionActivity = sessionActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Down dims the button. Cancel or a move past the button's edge plus 10 px
        // restores it without acting.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.sessionActivity.idScanCancelButton.setAlpha(0.4f);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL || motionEvent.getX() < 0.0f || motionEvent.getX() > ((float) (this.sessionActivity.idScanCancelButton.getLeft() + this.sessionActivity.idScanCancelButton.getWidth() + 10)) || motionEvent.getY() < 0.0f || motionEvent.getY() > ((float) (this.sessionActivity.idScanCancelButton.getTop() + this.sessionActivity.idScanCancelButton.getHeight() + 10))) {
            // Touch was cancelled or moved outside the button: restore it without acting.
            this.sessionActivity.idScanCancelButton.setAlpha(1.0f);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            this.sessionActivity.idScanCancelButton.setAlpha(1.0f);
            // Disabled first so that a further tap cannot finish the session a second time.
            this.sessionActivity.idScanCancelButton.setEnabled(false);
            this.sessionActivity.endSession(ZoomSessionStatus.SESSION_COMPLETED_SUCCESSFULLY, ZoomIDScanStatus.USER_CANCELED);
        }
        // Every event is consumed, so the button's own click handling never runs as well.
        return true;
    }
}
