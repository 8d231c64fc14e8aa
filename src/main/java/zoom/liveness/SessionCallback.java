package zoom.liveness;

import android.util.Base64;

import com.jalvolia.zoom.sdk.ZoomFaceBiometricMetrics;
import com.jalvolia.zoom.sdk.ZoomFaceMapProcessor;
import com.jalvolia.zoom.sdk.ZoomFaceMapResultCallback;
import com.jalvolia.zoom.sdk.ZoomSessionResult;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Processes a session's result while the session waits: hands the waiting callback to the
 * current LivenessSession and answers the pending Flutter call with the result. Flutter then
 * calls liveness_succeeded, retry_liveness or cancel_liveness.
 */
final class SessionCallback implements ZoomFaceMapProcessor {
    private final LivenessPlugin plugin;

    SessionCallback(LivenessPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void processZoomSessionResultWhileZoomWaits(ZoomSessionResult zoomSessionResult, ZoomFaceMapResultCallback zoomFaceMapResultCallback) {
        plugin.getSession().setResultCallback(zoomFaceMapResultCallback);
        final MethodChannel.Result result = plugin.getResult();
        if (result == null) {
            return;
        }
        // A Result may be answered only once.
        plugin.setResult(null);
        final Map<String, Object> answer = new HashMap<>();
        answer.put("status", zoomSessionResult.getStatus().name());
        answer.put("session_id", zoomSessionResult.getSessionId());
        final ZoomFaceBiometricMetrics metrics = zoomSessionResult.getFaceMetrics();
        if (metrics != null && metrics.getFaceMap() != null) {
            answer.put("face_map", Base64.encodeToString(metrics.getFaceMap(), Base64.NO_WRAP));
        }
        if (metrics != null && metrics.getAuditTrail() != null) {
            final ArrayList<String> auditTrail = new ArrayList<>();
            for (byte[] image : metrics.getAuditTrail()) {
                auditTrail.add(Base64.encodeToString(image, Base64.NO_WRAP));
            }
            answer.put("audit_trail", auditTrail);
        }
        result.success(answer);
    }
}
