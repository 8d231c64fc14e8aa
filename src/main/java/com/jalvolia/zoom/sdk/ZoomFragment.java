package com.jalvolia.zoom.sdk;

import android.app.Fragment;
import android.view.View;

/**
 * The camera screen of a face session, placed in the activity's signup container. The activity
 * stops it when the session ends or is cancelled.
 */
final class ZoomFragment extends Fragment {
    volatile boolean closing = false;
    boolean animating = false;
    View resultView;
    View buttonView;
    int edgePadding = 0;
    final LayoutHelper layoutHelper = new LayoutHelper();

    final void stop() {
        closing = true;
        stopCapture();
    }

    final void onCancel() {
        closing = true;
    }

    final void onContextSwitch() {
        closing = true;
    }

    final void showOval(final boolean visible) {
        if (getView() != null) {
            getView().setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Stops frame processing of the activity's session.
     */
    final void stopCapture() {
        final ZoomSessionActivityImpl activity = (ZoomSessionActivityImpl) getActivity();
        if (activity != null && activity.previewHolder != null) {
            activity.previewHolder.stop();
        }
    }

    final void releaseResources() {
        resultView = null;
        buttonView = null;
    }

    /**
     * Measures the space the fragment's view has on screen.
     */
    final class LayoutHelper {
        private int usableWidth;
        private int usableHeight;

        final void measure() {
            final View view = getView();
            usableWidth = view != null ? view.getWidth() : 0;
            usableHeight = view != null ? view.getHeight() : 0;
        }

        final int getUsableWidth() {
            return usableWidth;
        }

        final int getUsableHeight() {
            return usableHeight;
        }
    }
}
