package com.jalvolia.zoom.sdk;

final class ReadyAnimationRunnable implements Runnable {
    private ReadyInstructionsRunnable owner;

    ReadyAnimationRunnable(ReadyInstructionsRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        OvalBoundsManager lastBoundsManager = this.owner.fragment.backgroundView;
        lastBoundsManager.postDelayed(new OvalShowOvalsRunnable(lastBoundsManager), 0);
    }
}
