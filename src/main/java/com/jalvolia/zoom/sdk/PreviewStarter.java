package com.jalvolia.zoom.sdk;

final class PreviewStarter implements Runnable {
    private CameraPreviewController controller;

    PreviewStarter(CameraPreviewController controller) {
        this.controller = controller;
    }

    /**
     * When an object implementing interface <code>Runnable</code> is used
     * to create a thread, starting the thread causes the object's
     * <code>run</code> method to be called in that separately executing
     * thread.
     * <p>
     * The general contract of the method <code>run</code> is that it may
     * take any action whatsoever.
     *
     * @see Thread#run()
     */
    @Override
    public final void run() {
        try {
            controller.configureAndStartPreview();
            controller.previewStarted = true;
        } catch (Exception e) {
            CrashReporter.report(e);
            BaseCameraActivity activity = controller.activityRef.get();
            if (activity != null) {
                activity.showMessage(e.getMessage());
            }
        }
    }
}
