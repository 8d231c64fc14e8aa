package com.jalvolia.zoom.sdk;

final class RemoveVersionWarningRunnable implements Runnable {
    private ZoomSessionActivityImpl activity;

    RemoveVersionWarningRunnable(ZoomSessionActivityImpl activity) {
        this.activity  = activity;
    }

    public final void run() {
        // Looked up by tag, so this does nothing when the warning was never added or is already
        // gone.
        VersionWarningFragment versionWarningFragment = (VersionWarningFragment) this.activity.getFragmentManager()
                .findFragmentByTag("VersionWarningZoom");
        if (versionWarningFragment != null) {
            this.activity.getFragmentManager().beginTransaction().remove(versionWarningFragment)
                    .commit();
        }
    }
}
