package zoom.liveness;

import com.jalvolia.zoom.sdk.ZoomSDK;

/**
 * Told by the SDK when initialization ends. The SDK calls it on a background thread, so the
 * answer to Flutter is posted to the UI thread.
 */
final class SdkCallback implements ZoomSDK.InitializeCallback {
    private final LivenessPlugin plugin;

    SdkCallback(LivenessPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onCompletion(boolean successful) {
        // The outcome is read back from ZoomSDK.getStatus on the UI thread, which also names the
        // reason for a failure.
        plugin.postOnUiThread();
    }
}
