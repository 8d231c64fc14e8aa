/*
 * Posted 500 ms after the ready screen appears; it starts an OvalColorRunnable on the fragment's
 * oval background view right away.
 */
package com.jalvolia.zoom.sdk;

final class ReadyAnimationRunnable implements Runnable {
    private ReadyInstructionsRunnable owner;

    ReadyAnimationRunnable(ReadyInstructionsRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        OvalView oval = this.owner.fragment.backgroundView;
        oval.postDelayed(new OvalColorRunnable(oval), 0);
    }
}
