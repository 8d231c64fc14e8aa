package zoom.liveness;

import com.jalvolia.zoom.sdk.ZoomSDK;
import com.jalvolia.zoom.sdk.ZoomSDKStatus;

import io.flutter.plugin.common.MethodChannel;

/**
 * Answers the pending "init" call with the SDK's status: true once it is initialized, otherwise
 * an error whose code is the status name (for example INVALID_DEVICE_LICENSE_KEY_IDENTIFIER when
 * the license server refuses the key).
 */
final class PostOnUiRunnable implements Runnable {
    private final LivenessPlugin plugin;

    PostOnUiRunnable(LivenessPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        final MethodChannel.Result result = plugin.getResult();
        if (result == null) {
            return;
        }
        // A Result may be answered only once.
        plugin.setResult(null);
        final ZoomSDKStatus status = ZoomSDK.getStatus(plugin.getActivity());
        if (status == ZoomSDKStatus.INITIALIZED) {
            result.success(true);
        } else {
            result.error(status.name(), "Liveness SDK is not initialized", null);
        }
    }
}
