package com.jalvolia.zoom.sdk;

    /**
     * Removes the results screen one second after the retry screen or new session is shown.
     */
    final class ZoomSessionActivityImpl$FaceMapCallback$5$5$1 implements Runnable {
        final private ZoomSessionActivityImpl$FaceMapCallback$5$5 parent;

        ZoomSessionActivityImpl$FaceMapCallback$5$5$1(ZoomSessionActivityImpl$FaceMapCallback$5$5 retryScreenTask) {
            parent = retryScreenTask;
        }

        @Override
        public final void run() {
            // Allows state loss because this delayed post may run after the activity has saved its
            // state.
            parent.parent.parent.activity.getFragmentManager().beginTransaction().remove(parent.parent.parent.activity.resultsFragment).commitAllowingStateLoss();
            parent.parent.parent.activity.resultsFragment = null;
        }
    }
