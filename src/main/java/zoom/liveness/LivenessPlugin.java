/*
 * Serves a Flutter method channel for a face-liveness flow built on the Zoom SDK. init starts the
 * SDK with the license key from the call and applies one fixed visual theme. launch_liveness
 * creates a session, and cancel, retry and succeeded are forwarded to it. The session screen's
 * activity result comes back through onActivityResult. The callback classes reach the activity,
 * the pending result and the session through the package-private accessors. Each call stores its
 * result first, so the callbacks always answer the latest call.
 */
package zoom.liveness;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;

import com.jalvolia.zoom.sdk.ZoomCustomization;
import com.jalvolia.zoom.sdk.ZoomFeedbackCustomization;
import com.jalvolia.zoom.sdk.ZoomFrameCustomization;
import com.jalvolia.zoom.sdk.ZoomGuidanceCustomization;
import com.jalvolia.zoom.sdk.ZoomOvalCustomization;
import com.jalvolia.zoom.sdk.ZoomOverlayCustomization;
import com.jalvolia.zoom.sdk.ZoomResultScreenCustomization;
import com.jalvolia.zoom.sdk.ZoomSDK;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.Objects;

import kz.brireria.did.R;

public final class LivenessPlugin implements MethodChannel.MethodCallHandler, PluginRegistry.ActivityResultListener {
    private final Activity activity;

    private final SdkCallback sdkCallback;

    private final SessionCallback sessionCallback;

    /**
     * Reply of the latest method call, replaced on each call and through setResult; the callbacks
     * answer through it.
     */
    private MethodChannel.Result result;

    /**
     * Null until launch_liveness runs; cancel, retry and succeeded need it set.
     */
    private LivenessSession session;

    public LivenessPlugin(Activity activity) {
        this.activity = activity;
        this.sdkCallback = new SdkCallback(this);
        this.sessionCallback = new SessionCallback(this);
    }

    // Accessors used by the callback classes of this package.
    Activity getActivity() {
        return activity;
    }

    void setResult(MethodChannel.Result result) {
        this.result = result;
    }

    MethodChannel.Result getResult() {
        return result;
    }

    LivenessSession getSession() {
        return session;
    }

    /**
     * Queues a PostOnUiRunnable bound to this plugin onto the activity's UI thread.
     */
    void postOnUiThread() {
        activity.runOnUiThread(new PostOnUiRunnable(this));
    }

    @Override
    public void onMethodCall(final MethodCall call, final MethodChannel.Result result) {
        // Stored before dispatch, so the SDK and session callbacks can answer later. None of the
        // known commands replies here.
        this.result = result;
        final String method = call.method;
        if (method == null) {
            result.notImplemented();
            return;
        }
        switch (method) {
            case "init": {
                // A missing device_license_key fails right away with a NullPointerException.
                final String deviceLicenseKey = Objects.requireNonNull(call.<String>argument("device_license_key"));
                // The outcome of initialization arrives through sdkCallback; the theme below is
                // applied at once, whatever that outcome.
                ZoomSDK.initialize(activity, deviceLicenseKey, true, sdkCallback);
                final ZoomCustomization zoomCustomization = new ZoomCustomization();
                // A static field, so this message applies SDK-wide rather than to this
                // customization object.
                ZoomCustomization.overrideResultScreenSuccessMessage = activity.getString(R.string.zoom_liveness_completed);
                final Context context = activity.getApplicationContext();
                // createFromAsset throws at runtime if this font asset is missing from the app's
                // assets.
                final Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Ubuntu-Regular.ttf");
                final ZoomOvalCustomization ovalCustomization = new ZoomOvalCustomization();
                final ZoomGuidanceCustomization guidanceCustomization = new ZoomGuidanceCustomization();
                final ZoomResultScreenCustomization resultScreenCustomization = new ZoomResultScreenCustomization();
                final ZoomFeedbackCustomization feedbackCustomization = new ZoomFeedbackCustomization();
                final ZoomOverlayCustomization overlayCustomization = new ZoomOverlayCustomization();
                final ZoomFrameCustomization frameCustomization = new ZoomFrameCustomization();
                final int blue = Color.parseColor("#0075EB");
                final int white = Color.parseColor("#FFFFFF");
                final int transparent = Color.parseColor("#00FFFFFF");
                // Eight-digit colours are AARRGGBB. Here alpha 0x99 = 153/255, about 60% opaque;
                // transparent has alpha 0x00.
                final int background = Color.parseColor("#9929323C");

                // Shown in the overlay as its branding image.
                overlayCustomization.brandingImage = R.drawable.zoom_skip_guidance;
                zoomCustomization.setOverlayCustomization(overlayCustomization);

                guidanceCustomization.backgroundColors = background;
                guidanceCustomization.foregroundColor = white;
                guidanceCustomization.readyScreenOvalFillColor = transparent;
                guidanceCustomization.readyScreenTextBackgroundColor = white;
                guidanceCustomization.buttonBackgroundNormalColor = blue;
                guidanceCustomization.buttonBackgroundHighlightColor = Color.parseColor("#C2DEFA");
                guidanceCustomization.buttonBorderWidth = 0;
                guidanceCustomization.buttonTextNormalColor = white;
                guidanceCustomization.buttonTextHighlightColor = white;
                guidanceCustomization.readyScreenTextBackgroundColor = white;
                guidanceCustomization.showIntroScreenBrandingImage = false;

                guidanceCustomization.headerFont = typeface;
                guidanceCustomization.subtextFont = typeface;
                guidanceCustomization.buttonFont = typeface;
                zoomCustomization.setGuidanceCustomization(guidanceCustomization);

                ovalCustomization.strokeWidth = 0;
                ovalCustomization.strokeColor = Color.parseColor("#E1FFFFFF");
                ovalCustomization.progressStrokeWidth = 0;
                ovalCustomization.progressColor1 = transparent;
                ovalCustomization.progressColor2 = transparent;
                zoomCustomization.setOvalCustomization(ovalCustomization);

                feedbackCustomization.backgroundColors = background;
                feedbackCustomization.textColor = white;
                feedbackCustomization.textFont = typeface;
                zoomCustomization.setFeedbackCustomization(feedbackCustomization);

                // Black at alpha 0x59 = 89/255, about 35% opaque, behind the frame.
                frameCustomization.backgroundColor = Color.parseColor("#59000000");
                frameCustomization.borderColor = Color.parseColor("#000000");
                frameCustomization.borderWidth = 0;
                frameCustomization.cornerRadius = 12;
                zoomCustomization.setFrameCustomization(frameCustomization);

                resultScreenCustomization.foregroundColor = white;
                resultScreenCustomization.backgroundColors = background;
                resultScreenCustomization.resultAnimationForegroundColor = white;
                resultScreenCustomization.messageFont = typeface;
                zoomCustomization.setResultScreenCustomization(resultScreenCustomization);

                // Hands the assembled theme to the SDK once every section has been set on it.
                ZoomSDK.setCustomization(zoomCustomization);
                break;
            }
            case "launch_liveness": {
                // A new session replaces any earlier one, which is not cancelled here.
                session = new LivenessSession(activity, sessionCallback, new SessionListener(this));
                break;
            }
            case "cancel_liveness":
                // Requires an earlier launch_liveness; before that, session is null.
                session.cancel();
                break;
            case "retry_liveness":
                session.retry();
                break;
            case "liveness_succeeded":
                session.succeeded();
                break;
            default: {
                // Unknown methods are told so; the stored result is still replaced by this call's
                // result.
                result.notImplemented();
            }
        }
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the session screen's result (request code 1002) of a launched session is consumed
        // here; every other result goes on to the other listeners.
        if (requestCode != 1002 || session == null) {
            return false;
        }
        // The session reads resultCode and data to decide what to report; returning true keeps
        // other listeners from handling this result.
        session.handleResult(resultCode, data);
        return true;
    }
}
