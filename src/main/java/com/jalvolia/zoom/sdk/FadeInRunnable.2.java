package com.jalvolia.zoom.sdk;

import android.view.View;

final class FadeInRunnable implements Runnable {

    private ZoomFragment fragment;

    FadeInRunnable(ZoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    final public void run() {
        // The fragment may have been detached or be closing by the time this runs, so nothing is
        // touched then.
        if (!fragment.isAdded() || fragment.closing) {
            return;
        }
        fragment.resultView.setAlpha(0.0f);
        fragment.resultView.setVisibility(View.VISIBLE);
        fragment.buttonView.setAlpha(0.0f);
        fragment.animating = false;
        fragment.layoutHelper.measure();
        // Usable width minus padding on both sides, e.g. 1080 - 2 * 40 = 1000.
        int preferredTop = (fragment.layoutHelper.getUsableWidth() - fragment.edgePadding * 2);
        int bottomMax = (fragment.layoutHelper.getUsableHeight() - fragment.resultView.getHeight() - fragment.edgePadding * 2);
        // When the view does not fit below preferredTop, its bottom edge is placed at preferredTop
        // instead.
        if (bottomMax < preferredTop) {
            preferredTop = (preferredTop - fragment.resultView.getHeight());
            fragment.resultView.animate().alpha(1.0f).y(preferredTop).setDuration(500);
        } else {
            // Below ratio 1.4 the view sits at preferredTop plus two thirds of its height;
            // otherwise it drops to bottomMax.
            if (ZoomInitializer.getPreviewAspectRatio() < 1.4) {
                fragment.resultView.animate().alpha(1.0f).y((float) preferredTop + (float) (fragment.resultView.getHeight() / 1.5)).setDuration(500);
            } else {
                fragment.resultView.animate().alpha(1.0f).y(bottomMax).setDuration(500);
            }
        }
    }

}
