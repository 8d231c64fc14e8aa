package zoom.liveness;

import com.jalvolia.zoom.sdk.ZoomSessionResult;

import io.flutter.plugin.common.MethodChannel;

/**
 * Told when the session activity has finished. Answers the pending Flutter call, if any, with the
 * final session status.
 */
final class SessionListener {
    private final LivenessPlugin plugin;

    SessionListener(LivenessPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * zoomSessionResult is null when the activity returned no result.
     */
    void onSessionFinished(ZoomSessionResult zoomSessionResult) {
        final MethodChannel.Result result = plugin.getResult();
        if (result == null) {
            return;
        }
        // A Result may be answered only once.
        plugin.setResult(null);
        if (zoomSessionResult == null) {
            result.error("NO_RESULT", "Liveness session returned no result", null);
        } else {
            result.success(zoomSessionResult.getStatus().name());
        }
    }
}
