package com.jalvolia.zoom.sdk;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.Surface;

/**
 * Reads the screen orientation as an ActivityInfo.SCREEN_ORIENTATION_* value.
 */
final class OrientationUtils {
    static int getOrientation(final Activity activity) {
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            case Surface.ROTATION_180:
                return ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
            case Surface.ROTATION_270:
                return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            default:
                return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
    }

    /**
     * Queued on the serial executor ahead of the native pre-session; it loads this class so the
     * first orientation read on the UI thread does not pay for it.
     */
    static final class InitTask implements Runnable {
        @Override
        public final void run() {
        }
    }
}
