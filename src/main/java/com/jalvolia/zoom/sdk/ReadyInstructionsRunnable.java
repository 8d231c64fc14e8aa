/*
 * Builds the ready-screen content sized to the oval and, when the fragment is at the ready stage,
 * swaps it into the centre frame, shows the ovals and schedules the oval colour change; otherwise
 * it only relabels the action button. ZoomInstructionsFragment.onSessionRunning posts it on the
 * timeout handler.
 */
package com.jalvolia.zoom.sdk;

import android.os.Handler;

import kz.brireria.did.R;

final class ReadyInstructionsRunnable implements Runnable {
    final ZoomInstructionsFragment fragment;

    ReadyInstructionsRunnable(ZoomInstructionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (this.fragment.isAdded()) {
            // Rebuilt on each run so the header and message sit between the oval's current top and
            // bottom.
            this.fragment.readyFragment = FeedbackCenterContentFragment.createWithOvalBounds(this.fragment.getResources().getString(R.string.zoom_instructions_header_ready), this.fragment.getResources().getString(R.string.zoom_instructions_message_ready), FeedbackCenterContentFragment.ScreenType.READY_OVAL, this.fragment.backgroundView.getOvalBounds().top, this.fragment.backgroundView.getOvalBounds().bottom);
            // A step of 1 means the ready stage is next; any other value only changes the label to
            // OK.
            if (this.fragment.animationStep == 1) {
                this.fragment.getFragmentManager().beginTransaction().setCustomAnimations(R.animator.zoom_no_delay_fade_in, 0).replace(R.id.centerContentFrameLayout, this.fragment.readyFragment).commitAllowingStateLoss();
                this.fragment.actionButton.setText(R.string.zoom_action_im_ready);
                // The background is made fully opaque before the ovals are shown.
                this.fragment.backgroundView.backgroundPaint.setAlpha(255);
                this.fragment.backgroundView.showOvals();
                new Handler().postDelayed(new ReadyAnimationRunnable(this), 500);
                return;
            }
            this.fragment.actionButton.setText(R.string.zoom_action_ok);
        }
    }
}
