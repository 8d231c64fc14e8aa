package zoom.liveness;

import android.app.Activity;
import android.content.Intent;

import com.jalvolia.zoom.sdk.ZoomFaceMapResultCallback;
import com.jalvolia.zoom.sdk.ZoomSessionActivity;

/**
 * One liveness session. Creating it launches the SDK's session activity; the activity's result
 * comes back to the host activity's onActivityResult, which passes it to handleResult.
 */
public final class LivenessSession {
    private final SessionListener listener;

    /**
     * Set by SessionCallback once the session hands its result over and waits.
     */
    private ZoomFaceMapResultCallback resultCallback;

    LivenessSession(Activity activity, SessionCallback callback, SessionListener listener) {
        this.listener = listener;
        ZoomSessionActivity.createAndLaunchZoomSession(activity, callback);
    }

    void setResultCallback(ZoomFaceMapResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    // The three calls below need a session that is waiting on its result; until then
    // resultCallback is null.
    void cancel() {
        resultCallback.cancel();
    }

    void retry() {
        resultCallback.retry();
    }

    void succeeded() {
        resultCallback.succeed();
    }

    /**
     * The session activity returns RESULT_OK for every status, so only the result in data counts.
     */
    void handleResult(int resultCode, Intent data) {
        listener.onSessionFinished(data == null ? null : ZoomSessionActivity.getZoomSessionResultFromActivityResult(data));
    }
}
