/*
 * Starts a face-map session, optionally with an ID scan, by keeping the processors in static
 * fields and launching this activity for a result with request code 1002. The caller then reads
 * the outcome from the returned Intent with the two getters.
 */
package com.jalvolia.zoom.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public final class ZoomSessionActivity extends ZoomSessionActivityImpl {

    static boolean sessionLaunched = false;
    static ZoomFaceMapProcessor faceMapProcessor = null;
    static ZoomIDScanProcessor idScanProcessor = null;


    /**
     * Clears idScanProcessor so that one left from an earlier launch with an ID scan does not
     * carry into a face-map-only session.
     */
    public static void createAndLaunchZoomSession(Context activity, ZoomFaceMapProcessor processor) {
        sessionLaunched = true;
        Intent intent = new Intent(activity, ZoomSessionActivity.class);
        faceMapProcessor = processor;
        idScanProcessor = null;
        ((Activity)activity).startActivityForResult(intent, 1002);
    }

    public static void createAndLaunchZoomSession(Context activity, ZoomFaceMapProcessor processor, ZoomIDScanProcessor idScanProcessor) {
        sessionLaunched = true;
        Intent intent = new Intent(activity, ZoomSessionActivity.class);
        faceMapProcessor = processor;
        ZoomSessionActivity.idScanProcessor = idScanProcessor;
        ((Activity)activity).startActivityForResult(intent, 1002);
    }

    /**
     * Returns null when the result Intent has no ID scan extra.
     */
    public static ZoomIDScanResult getZoomIDScanResultFromActivityResult(Intent data) {
        return data.getParcelableExtra("zoomsdk.signup.idScanResult");
    }

    public static ZoomSessionResult getZoomSessionResultFromActivityResult(Intent data) {
        return data.getParcelableExtra("zoomsdk.signup.sessionResult");
    }
}
