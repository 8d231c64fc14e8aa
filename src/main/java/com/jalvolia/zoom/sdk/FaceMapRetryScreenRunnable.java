/*
 * Shows what follows a failed face-map attempt. It ends the session when LockoutTracker reports a
 * lockout. Otherwise it records the attempt and either adds a retry instructions fragment or
 * restarts the camera, then removes the results fragment a second later. The activity is reached
 * through the parent callback of the retry runnable.
 */
package com.jalvolia.zoom.sdk;

import android.os.Bundle;
import android.os.Handler;

    final class FaceMapRetryScreenRunnable implements Runnable {
        final FaceMapRetryRunnable parent;

        FaceMapRetryScreenRunnable(FaceMapRetryRunnable retryTask) {
            parent = retryTask;
        }

        @Override
        public final void run() {
            // Nothing is shown or recorded for an activity that is already closing.
            if (parent.parent.activity.isFinishing()) {
                return;
            }
            // The lockout check runs before this attempt is recorded, so it sees only earlier
            // attempts.
            if (LockoutTracker.isLockedOut(parent.parent.activity)) {
                parent.parent.activity.handleSessionEnd(ZoomSessionStatus.LOCKED_OUT, null);
                return;
            }

            // Every failed attempt is recorded toward the lockout, whichever screen follows.
            LockoutTracker.recordAttempt(parent.parent.activity);
            if (ZoomSDK.currentCustomization.showRetryScreen || ZoomSDK.currentCustomization.showRetryInstructions) {
                parent.parent.activity.instructionsFragment = new ZoomInstructionsFragment();
                Bundle retryArguments = new Bundle();
                retryArguments.putBoolean("RetryWarningFlag", false);
                retryArguments.putBoolean("zoomTimeout", false);
                parent.parent.activity.instructionsFragment.setArguments(retryArguments);

                parent.parent.activity.getFragmentManager().beginTransaction().add(parent.parent.activity.signupContainerId, parent.parent.activity.instructionsFragment, "RetryZoom").commit();
            } else {
                parent.parent.activity.startZoomCamera();
                parent.parent.activity.showZoomScreen();
            }
            // The new screen is added first; the results fragment is removed after a one-second
            // delay, and only if it still exists and the activity is not closing.
            if (parent.parent.activity.resultsFragment == null || parent.parent.activity.isFinishing()) {
                return;
            }
            new Handler().postDelayed(new RemoveFaceMapResultsRunnable(this), 1000);
        }
    }
