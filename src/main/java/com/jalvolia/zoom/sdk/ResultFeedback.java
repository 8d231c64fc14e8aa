package com.jalvolia.zoom.sdk;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.HapticFeedbackConstants;

/**
 * Feedback at the end of a face attempt.
 */
final class ResultFeedback {
    /**
     * A short confirmation vibration on the window's root view.
     */
    static void onSuccess(final Activity activity) {
        activity.getWindow().getDecorView().performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
    }

    /**
     * Exit animations are skipped when the system animator scale is 0.
     */
    static boolean skipsExitAnimation(final Context context) {
        return Settings.Global.getFloat(context.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1f) == 0f;
    }
}
