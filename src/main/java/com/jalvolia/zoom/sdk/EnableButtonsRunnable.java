/*
 * Re-enables the instructions screen's back and action buttons 900 ms after onDialogReady posts
 * it, resets the action label, and colours the label from the low-light or normal customization;
 * the isAdded check skips all of this if the fragment was detached while the post waited.
 */
package com.jalvolia.zoom.sdk;

import kz.brireria.did.R;

final class EnableButtonsRunnable implements Runnable {
    private ZoomInstructionsFragment fragment;

    EnableButtonsRunnable(ZoomInstructionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (this.fragment.isAdded()) {
            this.fragment.actionButton.setText(R.string.zoom_action_im_ready);
            this.fragment.backButton.setEnabled(true);
            this.fragment.actionButton.setEnabled(true);
            this.fragment.actionButton.setTextColor((ZoomSDK.isLowLightMode() ? ZoomSDK.lowLightCustomization : ZoomSDK.currentCustomization).guidanceCustomization.buttonTextNormalColor);
        }
    }
}
