package com.jalvolia.zoom.sdk;

import android.view.View;

import kz.brireria.did.R;

/**
 * The screen before the camera session. It carries the camera permission request when the
 * permission is missing; the argument "PERMISSIONS_STATUS" holds the CameraPermissionState
 * ordinal.
 */
public final class PreEnrollFragment extends ZoomDialogFragment {

    private CameraPermissionState getPermissionsStatus() {
        return CameraPermissionState.values()[getArguments().getInt("PERMISSIONS_STATUS")];
    }

    /**
     * Called by the activity once the camera permission was granted from this screen.
     */
    final void onPermissionGranted() {
        final BaseCameraActivity activity = (BaseCameraActivity) getActivity();
        if (activity == null) return;
        activity.hideLoading();
    }

    @Override
    protected final void onDialogReady() {
        final BaseCameraActivity activity = (BaseCameraActivity) getActivity();
        if (activity == null) return;
        switch (getPermissionsStatus()) {
            case GRANTED:
                activity.hideLoading();
                break;
            case NOT_GRANTED:
                activity.requestCameraPermission();
                break;
            default:
                activity.startPreview();
                break;
        }
    }

    @Override
    protected final void onSessionRunning() {
        headerText.setText(R.string.zoom_instructions_header_ready);
        setMessage(getResources().getString(R.string.zoom_instructions_message_ready));
        actionButton.setText(R.string.zoom_action_im_ready);
    }

    @Override
    protected final void onCancelPressed() {
        final BaseCameraActivity activity = (BaseCameraActivity) getActivity();
        if (activity == null) return;
        activity.onAuthResult(false);
    }

    @Override
    protected final void onViewsBound() {
        centerContentView.setVisibility(View.VISIBLE);
    }
}
