/*
 * Finishes a face session. doWork, run by the BackgroundTask base, collects the sealed template
 * into the activity's biometricMetrics and, depending on ZoomInitializer flags, audit-trail and
 * time-based images from NativeBridge; it then stops the capture fragment. onFinished builds a
 * successful ZoomSessionResult from those metrics. It hands that result to the static
 * faceMapProcessor with a SessionFaceMapCallback when one is registered, and otherwise ends the
 * session directly. The fields carry what doWork gathered over to onFinished.
 */
package com.jalvolia.zoom.sdk;

import android.annotation.SuppressLint;
import android.graphics.BitmapFactory;

import java.util.ArrayList;

@SuppressLint({"StaticFieldLeak"})
final class CompleteSessionTask extends BackgroundTask {
    private ZoomSessionActivityImpl activity;
    private byte[] templateBytes;
    private ArrayList imageList;
    private byte[][] imageBytes;
    private byte[][] secondaryBytes;

    CompleteSessionTask(ZoomSessionActivityImpl activity) {
        super(null);
        this.activity = activity;
    }

    @Override
    final void doWork() {
        try {
            // The sealed template is kept in a field so onFinished can set it again. If sealing
            // throws, templateBytes stays null and the steps below still run.
            this.templateBytes = ZoomCrypto.seal(NativeBridge.r());
            activity.biometricMetrics.setTemplate(templateBytes);
        } catch (Exception e) {
            e.getMessage();
        }
        if (ZoomInitializer.isAuditTrailEnabled() && activity.cameraReady && activity.biometricMetrics != null) {
            this.imageBytes = NativeBridge.getAltByteArrays();
            this.secondaryBytes = NativeBridge.getByteArrays();
            activity.biometricMetrics.setImageData(this.imageBytes);
            activity.biometricMetrics.setSecondaryImageData(this.secondaryBytes);
            this.imageList = KeyMaterial.toList(this.imageBytes);
            // Only the first secondary array is decoded into the activity's cached bitmap; an
            // empty array leaves cachedBitmap as it was.
            if (this.secondaryBytes.length > 0) {
                activity.cachedBitmap = BitmapFactory.decodeByteArray(this.secondaryBytes[0], 0, this.secondaryBytes[0].length);
            }
            activity.biometricMetrics.setImageList(this.imageList);
            activity.biometricMetrics.setEntries(NativeBridge.loadEntries());
        }
        if (ZoomInitializer.timeBasedSessionImagesEnabled && activity.biometricMetrics != null) {
            activity.biometricMetrics.setTimeBasedImages(KeyMaterial.toList(NativeBridge.getRawByteArrays()));
        }
        if (activity.zoomFragment != null) {
            activity.zoomFragment.stopCapture();
            activity.zoomFragment.releaseResources();
        }
    }

    @Override
    protected final void onFinished() {
        // Values gathered in doWork are set again after resetZoomState. Fields whose branch did
        // not run in doWork are still null here and are passed as null.
        activity.resetZoomState();
        activity.biometricMetrics.setTemplate(this.templateBytes);
        activity.biometricMetrics.setImageData(this.imageBytes);
        activity.biometricMetrics.setSecondaryImageData(this.secondaryBytes);

        activity.biometricMetrics.setImageList(this.imageList);
        ZoomSessionResult zoomSessionResult = new ZoomSessionResult(ZoomSessionStatus.SESSION_COMPLETED_SUCCESSFULLY, activity.biometricMetrics);
        zoomSessionResult.setCountOfZoomSessionsPerformed(activity.resultCounter);
        zoomSessionResult.setSessionId(ProcessingSession.transactionId);
        // sessionResult is stored before the hand-off because SessionFaceMapCallback.cancel later
        // reads its status to end the session.
        if (ZoomSessionActivity.faceMapProcessor != null) {
            activity.zoomResultSent = true;
            activity.sessionResult = zoomSessionResult;
            ZoomSessionActivity.faceMapProcessor.processZoomSessionResultWhileZoomWaits(zoomSessionResult, new SessionFaceMapCallback(activity));
            return;
        }
        activity.endSession(ZoomSessionStatus.SESSION_COMPLETED_SUCCESSFULLY, null);
    }
}
