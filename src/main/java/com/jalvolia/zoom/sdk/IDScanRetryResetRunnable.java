/*
 * Runs as the follow-up step after a failed ID scan result is shown. It either ends the session
 * once enough attempts were made or resets the ID capture screen for another try. The activity's
 * idScanResult chooses passport or ID card framing, and the retry mode chooses the card side.
 * Capture is then re-enabled and RemoveIDScanResultsRunnable is scheduled to drop the results
 * fragment a second later.
 */
package com.jalvolia.zoom.sdk;

import android.os.Handler;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import kz.brireria.did.R;

    final class IDScanRetryResetRunnable implements Runnable {
        final IDScanRetryRunnable parent;

        IDScanRetryResetRunnable(IDScanRetryRunnable retryTask) {
            parent = retryTask;
        }

        @Override
        public final void run() {
            // after five attempts the session ends instead of offering another capture
            if (parent.callback.activity.captureAttempts >= 5) {
                // captureAttempts is raised in SessionIDScanCallback.retry before this is posted,
                // so a count of 4 becomes 5 on that call. The session then ends with the stored
                // face status and ID scan status.
                parent.callback.activity.endSession(parent.callback.activity.sessionResult.getStatus(), parent.callback.activity.idScanResult.getZoomIDScanStatus());
            } else if (!parent.callback.activity.checkUnsupportedOrientation()) {
                parent.callback.activity.resetTimeoutTimer();
                parent.callback.activity.retryEnabled = true;
                parent.callback.activity.idScanRetryMode = parent.retryMode;
                // A passport always returns to the front side. An ID card goes to the back only in
                // BACK retry mode, and every other mode starts again at the front.
                if (parent.callback.activity.idScanResult.getZoomIDType() == ZoomIDType.PASSPORT) {
                    parent.callback.activity.idType = ZoomIDType.PASSPORT;
                    parent.callback.activity.idCaptureRectangle.setImageResource(ZoomSDK.currentCustomization.idScanCustomization.captureScreenPassportFrameImage);
                    parent.callback.activity.idScanCaptureInstructionsText.setText(R.string.zoom_idscan_capture_passport_instruction_message);
                    parent.callback.activity.idCaptureCode = ZoomSessionActivityImpl.CaptureSide.FRONT;
                } else {
                    parent.callback.activity.idType = ZoomIDType.ID_CARD;
                    parent.callback.activity.idCaptureRectangle.setImageResource(ZoomSDK.currentCustomization.idScanCustomization.captureScreenIDCardFrameImage);

                    if (parent.retryMode == ZoomIDScanRetryMode.BACK) {
                        parent.callback.activity.idScanCaptureInstructionsText.setText(R.string.zoom_idscan_capture_id_card_back_instruction_message);
                        parent.callback.activity.idCaptureCode = ZoomSessionActivityImpl.CaptureSide.BACK;
                    } else {
                        parent.callback.activity.idScanCaptureInstructionsText.setText(R.string.zoom_idscan_capture_id_card_front_instruction_message);
                        parent.callback.activity.idCaptureCode = ZoomSessionActivityImpl.CaptureSide.FRONT;
                    }
                }
                // The layout fades in over 500 ms while the review buttons are hidden and the
                // camera and capture controls are shown again.
                parent.callback.activity.idScanLayout.animate().alpha(1.0f).setDuration(500).setStartDelay(0).setInterpolator(new DecelerateInterpolator());
                parent.callback.activity.reviewButtonsContainer.setVisibility(View.INVISIBLE);
                parent.callback.activity.idScanCameraLayout.setVisibility(View.VISIBLE);
                parent.callback.activity.idScanInterfaceButtonLayout.setVisibility(View.VISIBLE);
                parent.callback.activity.updateIdScanInstructions(false);
                parent.callback.activity.takePictureButton.setEnabled(true);
                if (parent.callback.activity.resultsFragment == null || parent.callback.activity.isFinishing()) {
                    return;
                }
                new Handler().postDelayed(new RemoveIDScanResultsRunnable(this), 1000);
            }
        }
    }
