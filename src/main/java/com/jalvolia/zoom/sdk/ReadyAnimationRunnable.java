package com.jalvolia.zoom.sdk;

final class ReadyAnimationRunnable implements Runnable {
    private ReadyInstructionsRunnable owner;

    ReadyAnimationRunnable(ReadyInstructionsRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        OvalView lastBoundsManager = this.owner.fragment.backgroundView;
        lastBoundsManager.postDelayed(new OvalColorRunnable(lastBoundsManager), 0);
    }
}
