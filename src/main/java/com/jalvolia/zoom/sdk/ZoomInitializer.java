/*
 * Holds the SDK's shared initialization state in static fields and drives startup. The initialize
 * methods check device support, then either answer at once from the current validation status or
 * hand the work to background tasks, whose callbacks set validationStatus and notify the caller.
 * getSdkStatus later reads the same fields and combines device, crypto, orientation, validation
 * and lockout state into one status. Caller results go through CompletionRunnable on the AsyncTask
 * thread pool, while preload and unload use the serial executor.
 */
package com.jalvolia.zoom.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;

import java.util.Locale;

final class ZoomInitializer {
    static String sessionTag;
    static String deviceLicenseKeyIdentifier;
    /**
     * Starts from an ARM ABI check at class load; each initialize call can only clear it, by
     * ANDing in the front-camera check.
     */
    private static boolean isDeviceSupported = isArmDevice();
    /**
     * Set true by initializeWithLicense and false by initialize; it decides which rejection status
     * getSdkStatus returns and what isDeviceKeyMode reports.
     */
    private static boolean isLicenseTextMode = false;
    static int timeoutSeconds = 60;
    static int sessionCount = 0;
    static boolean timeBasedSessionImagesEnabled = false;
    static ZoomAuditTrailType auditTrailType = ZoomAuditTrailType.HEIGHT_640;
    /**
     * Shared status written by the validation callbacks, InitializeWithKeyRunnable and
     * enterGracePeriod, and read by getSdkStatus and both initialize methods.
     */
    static ValidationStatus validationStatus = ValidationStatus.NEVER_VALIDATED;

    /**
     * Device-key entry point. When already VALIDATED it reports success at once. When
     * IN_GRACE_PERIOD it reports success while Code has time left and also revalidates in the
     * background; otherwise it asks the server and lets ValidationFallbackCallback decide. Any
     * other status starts full initialization, or reports failure on an unsupported device.
     */
    static void initialize(Context context, String licenseKeyIdentifier, ZoomSDK.InitializeCallback callback) {
        isDeviceSupported = isDeviceSupported && hasFrontCamera(context);
        if(validationStatus == ValidationStatus.VALIDATED) {
            if(callback != null) {
                CompletionRunnable completion = new CompletionRunnable(callback, true);
                (new ThreadPoolBackgroundTask(completion)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }

        } else {
            if(validationStatus == ValidationStatus.IN_GRACE_PERIOD) {
                if(Code.hasRemaining(context)) {
                    // The revalidation can only upgrade the status to VALIDATED and is never
                    // reported to the caller, who is told success right away.
                    if(validationStatus == ValidationStatus.IN_GRACE_PERIOD) {
                        requestValidation(context, new GracePeriodValidationCallback());
                    }

                    if(callback != null) {
                        CompletionRunnable completion = new CompletionRunnable(callback, true);
                        (new ThreadPoolBackgroundTask(completion)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    }

                    // Returning here skips the fallback request below, which is reached only once
                    // grace time has run out.
                    return;
                }

                requestValidation(context, new ValidationFallbackCallback(callback, context));
            } else {
                // The identifier and mode are recorded before the background work, because
                // buildClientString and getSdkStatus read them.
                deviceLicenseKeyIdentifier = licenseKeyIdentifier;
                isLicenseTextMode = false;
                AnalyticsReporter.startSession(context, "Initialize Started");
                if(isDeviceSupported) {
                    InitializeRunnable initializeRunnable = new InitializeRunnable(context, callback);
                    (new ThreadPoolBackgroundTask(initializeRunnable)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                } else if(callback != null) {
                    CompletionRunnable completion = new CompletionRunnable(callback, false);
                    (new ThreadPoolBackgroundTask(completion)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                }

                // Sent right after the task is queued, not when validation finishes.
                AnalyticsReporter.sendEvent("Initialize Ended", null);
            }
        }
    }

    /**
     * Checks run in a fixed order and the first failing one wins: device support, crypto
     * readiness, landscape, reverse portrait, then validation status; for example, an unsupported
     * device held in landscape reports DEVICE_NOT_SUPPORTED. Lockout is checked only when the
     * status would otherwise be INITIALIZED.
     */
    static ZoomSDKStatus getSdkStatus(Context context) {
        if(!isDeviceSupported) {
            return ZoomSDKStatus.DEVICE_NOT_SUPPORTED;
        } else if(!ZoomCrypto.isReady()) {
            return ZoomSDKStatus.ENCRYPTION_KEY_INVALID;
        } else if(isLandscape(context.getResources().getConfiguration())) {
            return ZoomSDKStatus.DEVICE_IN_LANDSCAPE_MODE;
        } else if(OrientationUtils.getOrientation((Activity)context) == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
            return ZoomSDKStatus.DEVICE_IN_REVERSE_PORTRAIT_MODE;
        } else {
            switch(validationStatus) {
            case VALIDATED:
                if(LockoutTracker.isLockedOut(context)) {
                    return ZoomSDKStatus.DEVICE_LOCKED_OUT;
                }

                return ZoomSDKStatus.INITIALIZED;
            // A grace period counts as initialized only while Code has time left, and as
            // GRACE_PERIOD_EXCEEDED afterwards.
            case IN_GRACE_PERIOD:
                if(Code.hasRemaining(context)) {
                    if(LockoutTracker.isLockedOut(context)) {
                        return ZoomSDKStatus.DEVICE_LOCKED_OUT;
                    }

                    return ZoomSDKStatus.INITIALIZED;
                }

                return ZoomSDKStatus.GRACE_PERIOD_EXCEEDED;
            case REJECTED:
                if(isLicenseTextMode) {
                    return ZoomSDKStatus.LICENSE_EXPIRED_OR_INVALID;
                }

                return ZoomSDKStatus.INVALID_DEVICE_LICENSE_KEY_IDENTIFIER;
            case NETWORK_ERROR:
                return ZoomSDKStatus.NETWORK_ISSUES;
            case VERSION_DEPRECATED:
                return ZoomSDKStatus.VERSION_DEPRECATED;
            case NEVER_VALIDATED:
                return ZoomSDKStatus.NEVER_INITIALIZED;
            default:
                return ZoomSDKStatus.NEVER_INITIALIZED;
            }
        }
    }

    private static boolean isArmDevice() {
        // Build.CPU_ABI is the primary ABI, so "arm64-v8a" or "armeabi-v7a" passes and "x86" does
        // not.
        return Build.CPU_ABI.toLowerCase().startsWith("arm");
    }

    /**
     * Returns false only when the front camera feature is missing and the model is not the one
     * listed, after calling UnsupportedCameraPreview.checkEmulator.
     */
    private static boolean hasFrontCamera(Context context) {
        // This tablet model is accepted even though it reports no front camera feature
        if(!context.getPackageManager().hasSystemFeature("android.hardware.camera.front") && !Build.MODEL.equals("Lenovo YT3-850F")) {
            UnsupportedCameraPreview.checkEmulator();
            return false;
        }
        return true;
    }

    static boolean hasGracePeriodRemaining(Context context) {
        return Code.hasRemaining(context);
    }

    /**
     * Queues UnloadRunnable on the serial executor, so it runs after any preload task queued there
     * earlier.
     */
    static void unload() {
        AnalyticsReporter.sendEvent("Unload Called", null);
        UnloadRunnable unloadRunnable = new UnloadRunnable();
        (new AsyncRunner(unloadRunnable)).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new Void[0]);
    }

    static void revalidateIfInGracePeriod(Context context) {
        if(validationStatus == ValidationStatus.IN_GRACE_PERIOD) {
            requestValidation(context, new GracePeriodValidationCallback());
        }

    }

    /**
     * License-text entry point. Unlike initialize it has no grace-period branch, so any status
     * other than VALIDATED runs the license check again, and it sends no analytics events.
     */
    static void initializeWithLicense(Context context, String licenseText, String licenseKeyIdentifier, ZoomSDK.InitializeCallback callback) {
        isDeviceSupported = isDeviceSupported && hasFrontCamera(context);
        if(validationStatus == ValidationStatus.VALIDATED) {
            if(callback != null) {
                CompletionRunnable completion = new CompletionRunnable(callback, true);
                (new ThreadPoolBackgroundTask(completion)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }

        } else {
            deviceLicenseKeyIdentifier = licenseKeyIdentifier;
            isLicenseTextMode = true;
            if(isDeviceSupported) {
                InitializeWithKeyRunnable initializeRunnable = new InitializeWithKeyRunnable(context, licenseText, licenseKeyIdentifier, callback);
                (new ThreadPoolBackgroundTask(initializeRunnable)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            } else if(callback != null) {
                CompletionRunnable completion = new CompletionRunnable(callback, false);
                (new ThreadPoolBackgroundTask(completion)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }

        }
    }

    /**
     * Shared reporting step that ignores a null callback; otherwise the result is delivered from a
     * thread-pool task and may arrive after this method returns.
     */
    static void notifyCompletion(ZoomSDK.InitializeCallback callback, boolean success) {
        if(callback != null) {
            CompletionRunnable completion = new CompletionRunnable(callback, success);
            (new ThreadPoolBackgroundTask(completion)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }

    }

    static boolean isLandscape(Configuration configuration) {
        return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Joins package name, key identifier, device id, model, SDK version, default locale, its
     * language and the suffix with "|". A null device id becomes "_", while a null identifier is
     * concatenated as "null". For example, package pkg, identifier k1, no device id and suffix s
     * give "jalvolia|zoomsdk|android|pkg|k1|_|" followed by the model, version and locale fields,
     * then "|s".
     */
    static String buildClientString(String suffix) {
        String deviceId = ZoomApiClient.deviceId != null?ZoomApiClient.deviceId:"_";
        return ZoomApiClient.packageName != null?"jalvolia|zoomsdk|android|" + ZoomApiClient.packageName + "|" + deviceLicenseKeyIdentifier + "|" + deviceId + "|" + Build.MODEL + "|" + ZoomSDK.version() + "|" + Locale.getDefault().toString() + "|" + Locale.getDefault().getLanguage() + "|" + suffix:"";
    }

    static void setAuditTrailType(ZoomAuditTrailType type) {
        AnalyticsReporter.sendEvent("setAuditTrailType", null);
        auditTrailType = type;
    }

    static boolean isAuditTrailEnabled() {
        boolean ready = Code.isReady();
        // Needs both a type other than DISABLED and a ready Code.
        return auditTrailType != ZoomAuditTrailType.DISABLED && ready;
    }

    static boolean isLockedOut(Context context) {
        return LockoutTracker.isLockedOut(context);
    }

    /**
     * A zero from LockoutTracker means no lockout and becomes null; any other value is boxed and
     * returned.
     */
    static Long getLockoutEndTime(Context context) {
        long lockoutExpiry = LockoutTracker.getLockoutExpiry(context);
        if(lockoutExpiry != 0L) {
            return lockoutExpiry;
        }
        return null;
    }

    static void enterGracePeriod() {
        validationStatus = ValidationStatus.IN_GRACE_PERIOD;
    }

    static void setTimeoutSeconds(int seconds) {
        // Clamps to the range 30 to 60: 10 becomes 30, 45 stays 45 and 90 becomes 60.
        timeoutSeconds = Math.min(Math.max(seconds, 30), 60);
    }

    /**
     * Synchronized on the class, so concurrent callers reach requestSession one at a time; the
     * given callback handles the answer.
     */
    static synchronized void requestValidation(Context context, ZoomApiClient$Callback callback) {
        ZoomApiClient.getInstance(context).requestSession(context, callback);
    }

    static void setTimeBasedSessionImagesEnabled(boolean enabled) {
        AnalyticsReporter.sendEvent("setTimeBasedSessionImagesEnabled", null);
        timeBasedSessionImagesEnabled = enabled;
    }

    static boolean isDeviceKeyMode() {
        return !isLicenseTextMode;
    }

    /**
     * The context must be an Activity. Native init starts only when the device is supported, which
     * reflects the latest initialize check if one has run.
     */
    static void preload(Context context) {
        AnalyticsReporter.sendEvent("Preload Started", null);
        Activity activity = (Activity)context;
        PreloadRunnable preloadRunnable = new PreloadRunnable(activity);
        (new AsyncRunner(preloadRunnable)).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new Void[0]);
        if(isDeviceSupported) {
            NativeBridge.startInitTask(context);
        }

        AnalyticsReporter.sendEvent("Preload Ended", null);
    }

    static boolean isInGracePeriod() {
        return validationStatus == ValidationStatus.IN_GRACE_PERIOD;
    }

    /**
     * Width over height of the preview size, or 0 when none is known; for example, 1280x720 gives
     * about 1.78.
     */
    static float getPreviewAspectRatio() {
        CachedFileStore previewSize = CameraPreviewBase.getPreviewSize();
        return previewSize == null?0.0F:(float)previewSize.width / (float)previewSize.height;
    }

    static ZoomSDK.CameraPermissionStatus getCameraPermissionStatus(Context context) {
        AnalyticsReporter.sendEvent("getCameraPermissionStatus", null);
        // Below API 23 camera permission is granted at install, so GRANTED is returned without a
        // check.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionStatus = androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.CAMERA");
            // Anything other than PERMISSION_GRANTED maps to NOT_YET_REQUESTED, including a
            // denial.
            if(permissionStatus != PackageManager.PERMISSION_GRANTED) {
                return ZoomSDK.CameraPermissionStatus.NOT_YET_REQUESTED;
            }

            return ZoomSDK.CameraPermissionStatus.GRANTED;
        } else {
            return ZoomSDK.CameraPermissionStatus.GRANTED;
        }
    }
}
