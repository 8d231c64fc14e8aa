/*
 * Listener that startPreSession registers on the activity's previewHolder, writing back into the
 * fragment's package-private fields. onReady unlocks the action button, stops and drops the light
 * sensor monitor and unregisters the fragment's sessionCallback; onExpressionResult moves the
 * holder to READY_TO_START_ZOOM_SESSION when a neutral expression is reported.
 */
package com.jalvolia.zoom.sdk;

final class ZoomDialogSessionListener implements SessionUiListener  {
    private ZoomDialogFragment fragment;
    ZoomDialogSessionListener(ZoomDialogFragment fragmentInput) {
        fragment = fragmentInput;
    }

    @Override
    public final void onReady() {
        fragment.actionButtonLocked = false;
        if (fragment.faceExpressionController != null) {
            fragment.faceExpressionController.stop();
            fragment.faceExpressionController = null;
        }

        ZoomSessionActivity activity = (ZoomSessionActivity)fragment.getActivity();
        ProcessingSession previewHolder = activity != null ? activity.previewHolder : null;
        if (previewHolder != null) {
            // Unregisters whatever listener the fragment holds, which is this instance when
            // startPreSession registered it.
            previewHolder.removeUiListener(fragment.sessionCallback);
            fragment.sessionCallback = null;
        }
    }

    @Override
    public final void onExpressionResult(FeedbackMessageState feedback) {
        // Only neutral-expression feedback changes the state; every other value leaves
        // sessionState as it is.
        switch (feedback) {
            case SHOULD_NOT_SHOW_MESSAGE_NEUTRAL_EXPRESSION_DETECTED: {
                ZoomSessionActivity activity =
                    (ZoomSessionActivity) fragment.getActivity();
                ProcessingSession previewHolder =
                    activity != null ? activity.previewHolder : null;
                if (previewHolder != null) {
                    previewHolder.sessionState = SessionStage.READY_TO_START_ZOOM_SESSION;
                }
            }
        }
    }
}
