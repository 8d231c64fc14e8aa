/*
 * Runs a face-capture session and, when an ID-scan processor is set, a follow-on ID document
 * capture, then returns both results to the caller through the activity result. onCreate binds the
 * views, resolves guidance images and size defaults into the shared ZoomSDK customization, checks
 * SDK status and sizes the camera frame. It then starts the camera if permission is already
 * granted and calls proceedAfterPermissionCheck, which shows a pre-enroll fragment, a version
 * warning or the main face fragment. Camera and session callbacks from BaseCameraActivity funnel
 * into handleSessionEnd and endSession, which pass results to the static processors on
 * ZoomSessionActivity, fill the result Intent and call finish(). The flags sessionFinished,
 * sessionCancelled, zoomResultSent, idScanResultSent and finishHandled are shared by these paths
 * and decide what still runs. Most entry points are synchronized on the activity because some
 * session endings run on AsyncTask worker threads.
 */
package com.jalvolia.zoom.sdk;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewOutlineProvider;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import kz.brireria.did.R;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Abstract camera activity built on BaseCameraActivity. It also implements the permission result
 * callback, so a camera grant arriving in onRequestPermissionsResult can create the camera and
 * resume the pre-enroll flow. Fields are mostly package-private so that helper tasks in the same
 * package, such as CompleteSessionTask and the processor callbacks, can read and change session
 * state.
 */
@SuppressWarnings("deprecation")
abstract class ZoomSessionActivityImpl extends BaseCameraActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Number of images one press of the take-picture button expects. onTakeIDPicture copies it
     * into picturesRemaining. It is static and not final, so a change affects every instance.
     */
    static private  int PICTURES_PER_CAPTURE = 1;

    /**
     * Which side of the document the next captured image belongs to. Capture starts on FRONT. Only
     * onAcceptPicture moves to BACK, and only for an ID card when the retry mode is not FRONT.
     */
    enum CaptureSide {
        FRONT,
        BACK
    }

    /**
     * Clipped, rounded holder for the camera preview and the fragment container. When sizeRatio is
     * below 1, onCreate sizes it to guideWidth by guideHeight. The exit animations scale and fade
     * it.
     */
    RelativeLayout outerContainer;
    /**
     * Active camera preview. It is null until startZoomCamera or showReviewScreen creates one, and
     * releaseCamera sets it back to null. proceedAfterPermissionCheck and showZoomScreen end the
     * session with UNKNOWN_INTERNAL_ERROR when it is null at the point where they need it.
     */
    CameraPreviewBase cameraManager;
    RelativeLayout cameraContainer;
    private RelativeLayout signupContainer;
    /**
     * Layout id that every fragment transaction in this class targets: pre-enroll, face, version
     * warning and results fragments all replace or add into it.
     */
    int signupContainerId;
    /**
     * Frame drawn behind outerContainer with the same gradient background. It is one stroke width
     * larger, so its border shows around the camera. Exit animations hide it first.
     */
    RelativeLayout borderCover;
    RelativeLayout subZoomFrame;
    private LinearLayout brandingLogoContainer;
    RelativeLayout idScanTypeLayout;
    RelativeLayout idScanCameraLayout;
    ImageView idCaptureRectangle;
    TextView idScanReviewInstructionsText;
    TextView idScanCaptureInstructionsText;
    ImageView reviewImageView;
    Button takePictureButton;
    Button retakePictureButton;
    Button acceptPictureButton;
    RelativeLayout previewContainer;
    LinearLayout reviewButtonsContainer;
    ImageView flashButton;
    RelativeLayout idScanLayout;
    RelativeLayout idScanCameraContainer;
    RelativeLayout idScanInterfaceLayout;
    ImageView idScanCancelButton;
    Button passportButton;
    Button photoIdButton;
    TextView idScanSelectionHeader;
    private ImageView idScanSelectionBrandingImage;
    private LinearLayout idScanSelectionBrandingImageLayout;
    LinearLayout idScanSelectionButtonLayout;
    RelativeLayout idScanInterfaceButtonLayout;
    ImageView idScanZoomLogo;
    private RelativeLayout idScanTypeLayoutBackground;
    View overlayBackgroundView;
    ImageView brandingLogoBottom;
    /**
     * Pixel size of the camera frame. It is computed in onCreate only when sizeRatio is below 1
     * and otherwise stays 0, and the RIPPLE_IN exit animation takes 90 percent of it.
     */
    private float guideWidth;
    private float guideHeight;
    OverlayLayer primaryLayer;
    OverlayLayer secondaryLayer;

    /**
     * Metrics included in every ZoomSessionResult this class builds. onAuthResultWithMetrics
     * replaces them. Volatile because results are built on worker threads as well as the UI
     * thread.
     */
    volatile ZoomFaceBiometricMetrics biometricMetrics;
    Bitmap cachedBitmap;
    volatile PreEnrollFragment preEnrollFragment;
    volatile ZoomInstructionsFragment instructionsFragment;
    /**
     * Private and not reassigned in this class, so the RIPPLE_OUT completion handler always ends
     * with SESSION_UNSUCCESSFUL.
     */
    private volatile ZoomSessionStatus finalStatus = ZoomSessionStatus.SESSION_UNSUCCESSFUL;
    /**
     * The RIPPLE_OUT completion handler reads this field and calls endSession only while it is
     * still null.
     */
    volatile ZoomSessionStatus lastStatus = null;
    /**
     * Once true, isSessionDone reports the session as over. After that, handleSessionEnd only lets
     * context-switch and orientation statuses through.
     */
    boolean sessionFinished = false;
    /**
     * When true, endSession returns at once. onAuthResultWithMetrics sets it on its cancelled
     * branch, so no ordinary ending can overwrite that outcome. handleSessionEnd clears it only
     * when the session was not already done.
     */
    boolean sessionCancelled = false;
    volatile ResultFragment resultsFragment;
    volatile ZoomFragment zoomFragment;
    /**
     * Face result kept for the ID-scan stage. In idScanMode, timeouts, orientation and camera
     * errors reuse its status and report their reason as the ID-scan status, so it must be set
     * before showReviewScreen is reached.
     */
    ZoomSessionResult sessionResult;
    ZoomIDScanResult idScanResult;
    /**
     * Posts the 60 second ID-scan timeout. resetTimeoutTimer replaces it on each user step, and
     * onAcceptPicture cancels it once a result is sent.
     */
    private Handler timeoutHandler;
    /**
     * Set by showLoading and cleared by onCameraClosed. When true, a cancel or context switch
     * first notifies the face fragment and then ends the session on an AsyncTask worker instead of
     * directly.
     */
    boolean cameraReady = false;
    private boolean codeChecked = false;
    /**
     * Makes the result Intent, finish() and the exit transition in endSession run at most once:
     * the field is only ever set to true.
     */
    private boolean finishHandled = false;
    /**
     * Together with idScanResultSent, this stops endSession from sending a second result to a
     * processor. handleSessionEnd clears the matching flag for context-switch and orientation
     * statuses so that a replacement result is sent.
     */
    boolean zoomResultSent = false;
    boolean idScanResultSent = false;

    /**
     * Incremented at the end of every onAuthResultWithMetrics call, failures included. Written
     * into the returned result as the count of sessions performed.
     */
    int resultCounter = 0;
    int captureAttempts = 0;
    /**
     * Document type picked on the selection screen. It chooses the frame image and instruction
     * texts and is passed into every ZoomIDScanResult.
     */
    ZoomIDType idType = ZoomIDType.NOT_SELECTED;
    CaptureSide idCaptureCode = CaptureSide.FRONT;
    /**
     * Raw lists of JPEG byte arrays per side. onTakeIDPicture replaces the current side's list
     * with a new one, so a retake discards the previous image instead of appending to it.
     */
    ArrayList frontImageBytes = new ArrayList();
    ArrayList backImageBytes = new ArrayList();
    private boolean torchOn = false;
    boolean idScanInProgress = false;
    /**
     * Retry mode applied to the ID stage. FRONT keeps onAcceptPicture from moving on to the back
     * side, and together with retryEnabled it decides which side's images are copied from the
     * previous idScanResult.
     */
    ZoomIDScanRetryMode idScanRetryMode;

    /**
     * Set by showReviewScreen. From then on, orientation, focus and camera-error handlers keep the
     * face status and report their reason through a ZoomIDScanStatus.
     */
    private boolean idScanMode = false;
    boolean retryEnabled = false;
    int picturesRemaining = 0;

    /**
     * Records which NativeBridge call onDestroy has to make. onDestroy calls NativeBridge.e(true)
     * for PRE_SESSION_STARTED and NativeBridge.a(true) for ZOOM_SESSION_STARTED, then resets the
     * value to NOT_STARTED.
     */
    enum PhoenixProcessingState {
        NOT_STARTED,
        PRE_SESSION_STARTED,
        ZOOM_SESSION_STARTED
    }

    PhoenixProcessingState phoenixState = PhoenixProcessingState.NOT_STARTED;
    /**
     * Keeps showZoomScreen from starting the lighting-mode brightness ramp more than once. It is
     * cleared when a ramp that targeted 0.8 from below finishes, and also by resetZoomState and
     * startZoomAnimation.
     */
    boolean zoomStarted = false;
    boolean animationRunning = false;
    /**
     * The single brightness animator. animateBrightness cancels any running one before starting a
     * new one, so only the latest ramp writes the window brightness.
     */
    ValueAnimator zoomAnimator;
    /**
     * Handed to EventCache.sendEvent in onCreate. When it runs, it shows the camera container and
     * posts resetCamera to the UI thread; resetCamera ends the session as completed successfully.
     */
    private Runnable eventCallback = new Runnable() {
        @Override
        public void run() {
            ZoomSessionActivityImpl.this.cameraContainer.setVisibility(View.VISIBLE);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    resetCamera();
                }
            });
        }
    };
    /**
     * Brightness captured before the pre-enroll dimming. It stays 0 unless adjustScreenBrightness
     * was set on that path. onDestroy animates back to this value.
     */
    private float originalBrightness = 0f;
    boolean brightnessAdjusted = false;
    /**
     * Selects a 750 ms brightness ramp instead of 1500 ms. onDestroy sets it so the brightness is
     * restored quickly.
     */
    boolean fastAnimation = false;
    // Set once the ID scan screen has been sized for this display.
    boolean layoutAdjusted = false;
    // First capture of each ID side, kept for its review.
    SerializableBitmap frontPreview;
    SerializableBitmap backPreview;

    /**
     * The session counts as over once sessionFinished is set or the activity is already finishing.
     * Every ending path checks this first.
     */
    final synchronized boolean isSessionDone() {
        return sessionFinished || isFinishing();
    }

    /**
     * Releases the current preview and drops the reference. Calling it again does nothing, which
     * several paths rely on because they release more than once.
     */
    final synchronized void releaseCamera() {
        if (cameraManager != null) {
            cameraManager.release();
            cameraManager = null;
        }
    }

    /**
     * Picks the first screen. The pre-enroll fragment is shown when it is enabled or the camera
     * permission is missing; otherwise an outdated-version warning is shown when it applies;
     * otherwise the face screen. The frame fades in afterwards in every case.
     */
    private synchronized void proceedAfterPermissionCheck() {
        final CameraPermissionState permissionsState = getCameraPermissionState();
        FragmentTransaction fragmentTransaction;
        if (ZoomSDK.currentCustomization.showPreEnrollmentScreen || permissionsState != CameraPermissionState.GRANTED) {
            // NativeBridge.b() is called only on the pre-enroll or permission path, before any
            // brightness change.
            NativeBridge.b();
            if (ZoomSDK.currentCustomization.adjustScreenBrightness) {
                // Dims only bright screens. For example, a reading of 0.9 is above the threshold
                // just over 0.7, so it is ramped down to 0.6 and brightnessAdjusted is set. A
                // reading of 0.5 is left alone.
                originalBrightness = getScreenBrightnessFraction();
                if (originalBrightness > 0.70000005f) {
                    brightnessAdjusted = true;
                    animateBrightness(originalBrightness, 0.6f, 0);
                }
            }
            // With permission granted, onCreate has already called startZoomCamera. A missing
            // camera at this point means it was released or never created, so the session ends
            // instead of showing the fragment.
            if (permissionsState == CameraPermissionState.GRANTED) {
                if (cameraManager == null) {
                    CrashReporter.report(new Throwable("Zoom started when camera has been cleaned up or never initialized"));
                    handleSessionEnd(ZoomSessionStatus.UNKNOWN_INTERNAL_ERROR, null);
                    return;
                }
                cameraManager.onStart();
            }
            PreEnrollFragment fragment = new PreEnrollFragment();
            final Bundle bundle = new Bundle();
            // The fragment receives the permission state as an ordinal, so it can tell a granted
            // camera from one that still needs a request.
            bundle.putInt("PERMISSIONS_STATUS", permissionsState.ordinal());
            fragment.setArguments(bundle);
            preEnrollFragment = fragment;
            fragmentTransaction = getFragmentManager().beginTransaction().replace(signupContainerId, preEnrollFragment, "PRE_ENROLL");
            fragmentTransaction.commit();
        }

        else if(VersionCheck.isEnabled() && VersionCheck.isOutdated(this) && getPackageName().contains("com.jalvolia.zoomlogin") == false && ZoomSDK.currentCustomization.showVersionWarning)
        {
            final VersionWarningFragment versionWarningFragment = new VersionWarningFragment();
            fragmentTransaction = getFragmentManager().beginTransaction().setCustomAnimations(R.animator.zoom_no_delay_fade_in, 0).replace(signupContainerId, versionWarningFragment, "VersionWarningZoom");
            fragmentTransaction.commit();
        }
        else {
            showZoomScreen();
        }
        // Both frames start fully transparent and then fade to opaque using ViewPropertyAnimator's
        // default duration.
        outerContainer.setAlpha(0);
        borderCover.setAlpha(0);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                outerContainer.animate().alpha(1f);
                borderCover.animate().alpha(1f);
            }
        });
    }
    
    /**
     * Prepares the face fragment and the face camera but does not commit the fragment.
     * showZoomScreen places zoomFragment later, so this has to run before it. The false flag
     * passed to create is the one showReviewScreen passes as true for the ID camera.
     */
    synchronized void startZoomCamera() {
        ZoomFragment fragment = new ZoomFragment();
        final Bundle bundle = new Bundle();
        bundle.putString("reason", null);
        fragment.setArguments(bundle);
        zoomFragment = fragment;
        cameraManager = CameraPreviewBase.create(cameraContainer, this, false);
        cameraManager.attach(previewHolder);
    }

    /**
     * Replaces whatever is in the fragment container with zoomFragment and starts the face camera.
     * A pre-enroll or instructions fragment is faded out and dismissed after fadeOutTime. Returns
     * early if the session is done, and ends with UNKNOWN_INTERNAL_ERROR when no camera exists.
     */
    final synchronized void showZoomScreen() {
        if(isSessionDone())
        {
            return;
        }

        // The processing session is told to start here only when the session was launched and a
        // pre-enroll screen was shown; on the other paths it is not started from this method.
        if (previewHolder != null && ZoomSessionActivity.sessionLaunched && ZoomSDK.currentCustomization.showPreEnrollmentScreen) {
            previewHolder.startZoomSession(this);
        }

        if(cameraManager == null) {
            CrashReporter.report(new Throwable("Zoom started when camera has been cleaned up or never initialized"));
            handleSessionEnd(ZoomSessionStatus.UNKNOWN_INTERNAL_ERROR, null);
            return;
        }

        cameraManager.onStart();

        // In lighting mode the brightness ramps from 0.8 to full brightness once. Setting
        // zoomStarted first keeps later calls from restarting the ramp, and fastAnimation is
        // cleared so the ramp takes 1500 ms.
        if (ZoomSDK.lightingModeActive && !zoomStarted) {
            zoomStarted = true;
            brightnessAdjusted = false;
            fastAnimation = false;
            animateBrightness(0.8f, 1f, 0);
        }

        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();

        // Fade-out delay is 45 percent of the entry transition time, capped at 2.5 seconds. For
        // example, 2.0 s gives 900 ms, and 4.0 s is capped to 2.5 s, giving 1125 ms.
        final int fadeOutTime = (int) (Math.min(ZoomSDK.currentCustomization.mainInterfaceEntryTransitionTime, 2.5)
                * 0.45 * 1000);
        Handler handler = new Handler();

        // When leaving the pre-enroll screen, the face fragment is committed first. The pre-enroll
        // oval background fades out after fadeOutTime, and the fragment itself is dismissed on the
        // same delay.
        if (preEnrollFragment != null) {
            fragmentTransaction.replace(signupContainerId, zoomFragment, "Zoom").commit();
            if (ZoomSessionActivity.sessionLaunched && ZoomSDK.currentCustomization.showPreEnrollmentScreen) {
                preEnrollFragment.backgroundView.postDelayed(new OvalFadeOutRunnable(preEnrollFragment.backgroundView), fadeOutTime);
            }

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // hideLoading and showZoomScreen both schedule this; the second finds it gone.
                    if (preEnrollFragment != null) {
                        preEnrollFragment.dismiss();
                        preEnrollFragment = null;
                    }
                }
            }, fadeOutTime);
        } else if (instructionsFragment != null) {
            fragmentTransaction.replace(signupContainerId, zoomFragment, "Zoom")
                    .commit();

            if (instructionsFragment != null && !isFinishing()) {
                if (ZoomSessionActivity.sessionLaunched && ZoomSDK.currentCustomization.showPreEnrollmentScreen) {
                    instructionsFragment.backgroundView.postDelayed(new OvalFadeOutRunnable(instructionsFragment.backgroundView), fadeOutTime);
                }

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        instructionsFragment.dismiss();
                        instructionsFragment = null;
                    }
                }, fadeOutTime);
            }
        } else {
            // No earlier screen to hide, so the face fragment fades in directly.
            fragmentTransaction.setCustomAnimations(R.animator.zoom_no_delay_fade_in, 0).replace(signupContainerId, zoomFragment, "Zoom").commit();
        }
    }

    /**
     * Returns the window's brightness override when one is set (0 to 1). A negative window value
     * means no override, so the system setting is read instead: in automatic mode the
     * auto-brightness adjustment value is used, and otherwise SCREEN_BRIGHTNESS divided by 255.
     * For example, 191 becomes about 0.75. If the setting is missing, the result is 0.5.
     */
    private float getScreenBrightnessFraction() {
        float brightness = getWindow().getAttributes().screenBrightness;
        if (brightness < 0) {
            try {
                if (Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                    try {
                        return Settings.System.getFloat(getContentResolver(), "screen_auto_brightness_adj");
                    } catch (Settings.SettingNotFoundException e) {
                        // Fall back to the manual brightness value
                    }
                }
                return Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS) / 255f;
            } catch (Settings.SettingNotFoundException e) {
                return 0.5f;
            }
        }
        return brightness;
    }

    /**
     * Ends the session and returns true for reverse-portrait or either landscape orientation. In
     * idScanMode the face status is kept and the orientation reason goes into the ID-scan status;
     * otherwise the reason becomes the face status.
     */
    final boolean checkUnsupportedOrientation()
    {
        int orientation = OrientationUtils.getOrientation(this);

        if(orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
            handleSessionEnd(
                    idScanMode ? sessionResult.getStatus() : ZoomSessionStatus.REVERSE_PORTRAIT_NOT_ALLOWED,
                    idScanMode ? ZoomIDScanStatus.REVERSE_PORTRAIT_NOT_ALLOWED : null);
            return true;
        }
        else if(orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE || orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            handleSessionEnd(
                    idScanMode ? sessionResult.getStatus() : ZoomSessionStatus.LANDSCAPE_MODE_NOT_ALLOWED,
                    idScanMode ? ZoomIDScanStatus.LANDSCAPE_MODE_NOT_ALLOWED : null);
            return true;
        }

        return false;
    }

    /**
     * Shorthand for ending with a face status and no ID-scan status.
     */
    private synchronized void endSessionWithStatus(final ZoomSessionStatus status) {
        handleSessionEnd(status, null);
    }

    /**
     * Cancels any pending timeout and schedules a new one, so each user step in the ID flow
     * restarts the full 60 seconds. When it fires, it reads sessionResult's status at that moment
     * and ends with TIMED_OUT.
     */
    final void resetTimeoutTimer() {
        if(timeoutHandler != null)
        {
            timeoutHandler.removeCallbacksAndMessages(null);
            timeoutHandler = null;
        }
        timeoutHandler = new Handler();
        timeoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                endSession(sessionResult.getStatus(), ZoomIDScanStatus.TIMED_OUT);
            }
        }, 60000);
    }

    /**
     * Animates window brightness linearly from one value to another, writing screenBrightness to
     * the window attributes on each frame. A previous animator is cancelled first, so its cancel
     * listener runs before the new one starts. On end or cancel the listener clears
     * brightnessAdjusted, and it also clears zoomStarted when the ramp went up to 0.8 from a lower
     * value.
     */
    final void animateBrightness(float fromBrightness, final float toBrightness, final int delay)
    {
        final int animationDuration = fastAnimation ? 750 : 1500;

        if (zoomAnimator != null) {
            zoomAnimator.cancel();
            zoomAnimator.removeAllUpdateListeners();
        }

        zoomAnimator = ValueAnimator.ofFloat(fromBrightness, toBrightness);
        zoomAnimator.setDuration(animationDuration);
        zoomAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                layoutParams.screenBrightness = (float) animation.getAnimatedValue();
                getWindow().setAttributes(layoutParams);
            }
        });
        zoomAnimator.setInterpolator(new LinearInterpolator());
        zoomAnimator.setStartDelay(delay);
        zoomAnimator.addListener(new Animator.AnimatorListener()
        {
            // The anonymous listener cannot take constructor arguments, so init stores the target
            // and start values and returns this, letting it be chained into addListener.
            float finalValue;
            float originalValue;

            public Animator.AnimatorListener init(float final_value, float original_value) {
                finalValue = final_value;
                originalValue = original_value;
                return this;
            }

            @Override
            public void onAnimationStart(Animator animator)
            {

            }

            @Override
            public void onAnimationEnd(Animator animator)
            {
                // Exact float comparison. It matches because startZoomAnimation passes the same
                // 0.8f literal as the target.
                if (finalValue == 0.8f && originalValue < 0.8f) {
                    zoomStarted = false;
                }
                brightnessAdjusted = false;
            }

            @Override
            public void onAnimationCancel(Animator animator)
            {
                if (finalValue == 0.8f && originalValue < 0.8f) {
                    zoomStarted = false;
                }
                brightnessAdjusted = false;
            }

            @Override
            public void onAnimationRepeat(Animator animator)
            {

            }
        }.init(toBrightness, fromBrightness));
        zoomAnimator.start();
    }

    /**
     * Sets the review caption for the current side and document type: passport or card front on
     * FRONT, card back on BACK. It then shows the review buttons, image, overlay and caption on
     * the UI thread.
     */
    final void updateIdScanInstructions(final boolean isGlareDetected) {
        if(idCaptureCode == CaptureSide.FRONT) {
            idScanReviewInstructionsText.setText(idType == ZoomIDType.PASSPORT ? R.string.zoom_idscan_review_passport_instruction_message : R.string.zoom_idscan_review_id_card_front_instruction_message);
        }
        else if(idCaptureCode == CaptureSide.BACK) {
            idScanReviewInstructionsText.setText(R.string.zoom_idscan_review_id_card_back_instruction_message);
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                reviewButtonsContainer.setVisibility(LinearLayout.VISIBLE);
                reviewImageView.setVisibility(ImageView.VISIBLE);
                overlayBackgroundView.setVisibility(View.VISIBLE);
                overlayBackgroundView.animate().alpha(1f);
                idScanReviewInstructionsText.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * Switches from the face stage to ID capture. It ends right away if no ID processor is set,
     * rebuilds sessionResult with the current metrics, enters idScanMode, and aborts when the
     * orientation is unsupported. It then replaces the face camera with the ID camera, starts the
     * timeout, fades the old preview out and the ID screens in, and dismisses any results fragment
     * after 2 s.
     */
    final synchronized void showReviewScreen() {

        if(ZoomSessionActivity.idScanProcessor == null) {
            endSession(sessionResult.getStatus(), null);
            return;
        }

        sessionResult = new ZoomSessionResult(sessionResult.getStatus(), biometricMetrics);
        idScanMode = true;

        if(checkUnsupportedOrientation()) {
            return;
        }

        // The old preview view is taken before releaseCamera sets cameraManager to null, so that
        // view can still be faded out below.
        View previewView = cameraManager.getView();

        releaseCamera();

        // If creating the ID scan camera fails, the session ends with a camera error.
        try {
            // The true flag selects the ID-capture variant of the preview, attached to the same
            // processing session as the face camera.
            cameraManager = CameraPreviewBase.create(idScanCameraContainer, this, true);
            cameraManager.attach(previewHolder);
        } catch (Exception e) {
            CrashReporter.report(e);
            showMessage(e.getMessage());
            return;
        }

        // Consumes every touch on the ID camera area, so touches there do nothing and do not reach
        // the views underneath.
        idScanCameraContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Schedules the same 60 second timeout as resetTimeoutTimer, without cancelling an earlier
        // one first.
        timeoutHandler = new Handler();
        timeoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                endSession(sessionResult.getStatus(), ZoomIDScanStatus.TIMED_OUT);
            }
        }, 60000);
        updateIdScanInstructions(false);

        cameraContainer.animate().alpha(0f).setDuration(200);
        // Once the fade finishes the old preview is set to GONE, so it no longer takes part in
        // layout.
        previewView.animate().alpha(0f).setDuration(200).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                previewView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        idScanCameraLayout.setVisibility(View.VISIBLE);
        idScanTypeLayout.setVisibility(View.VISIBLE);
        idScanLayout.setVisibility(View.VISIBLE);

        // After a slight delay, gradually fade in the ID scan screen
        idScanLayout.animate().alpha(1f).setDuration(600).setStartDelay(600).setInterpolator(new DecelerateInterpolator());
        // The background fades to the splash alpha divided by 255; for example, 204 gives 0.8. It
        // starts after 1200 ms, and the ID camera's onStart runs when that fade begins.
        idScanTypeLayoutBackground.animate().alpha(ColorStyler.getSplashBackgroundAlpha(this) / 255f).setDuration(600).setStartDelay(1200).setInterpolator(new DecelerateInterpolator())
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        cameraManager.onStart();
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

        // The results fragment from the face stage is dismissed 2 s later, while the ID screens
        // are fading in over it.
        if(resultsFragment != null && !isFinishing()) {
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    resultsFragment.dismiss();
                    resultsFragment = null;
                }
            }, 2000);
        }
    }

    /**
     * Central entry for ending. If the session is already over, only CONTEXT_SWITCH and
     * orientation statuses go further: they clear the matching sent flag so endSession sends a
     * replacement result. In idScanMode it goes straight to endSession. Otherwise it marks the
     * session finished, clears sessionCancelled, then ends.
     */
    final synchronized void handleSessionEnd(final ZoomSessionStatus status, final ZoomIDScanStatus idScanStatus) {
        if(isSessionDone())
        {
            // The face status is checked before the ID-scan status, so a face context switch
            // re-sends only the face result even if the ID status also carries a reason.
            if (status == ZoomSessionStatus.CONTEXT_SWITCH || status == ZoomSessionStatus.LANDSCAPE_MODE_NOT_ALLOWED || status == ZoomSessionStatus.REVERSE_PORTRAIT_NOT_ALLOWED) {
                zoomResultSent = false;
                endSession(status, null);
            }
            else if(idScanStatus == ZoomIDScanStatus.CONTEXT_SWITCH || idScanStatus == ZoomIDScanStatus.LANDSCAPE_MODE_NOT_ALLOWED || idScanStatus == ZoomIDScanStatus.REVERSE_PORTRAIT_NOT_ALLOWED) {
                idScanResultSent = false;
                endSession(status, idScanStatus);
            }

            return;
        }

        if (idScanMode) {
            endSession(status, idScanStatus);
            return;
        }

        sessionFinished = true;
        sessionCancelled = false;
        endSession(status, idScanStatus);
    }

    // Releases the session right away, or stops the preview and closes the camera on a background thread
    private void releaseCameraAsync(final boolean releaseImmediately)
    {
        // The decision is made under the lock, and the close thread is started after the lock is
        // released. With releaseImmediately the processing session is destroyed and previewHolder
        // set to null, so later calls find nothing to do. Otherwise previewHolder is kept and each
        // call stops it again and starts another close thread.
        boolean shouldRelease = false;
        synchronized (this) {
            if (previewHolder != null) {
                previewHolder.stop();
                if (!releaseImmediately) {
                    shouldRelease = true;
                } else {
                    ProcessingSession.destroy();
                    previewHolder = null;
                }
            }
        }
        if (shouldRelease) {
            Thread closeCameraThread = new Thread(new CloseCameraTask(this));
            closeCameraThread.setPriority(Thread.MAX_PRIORITY);
            closeCameraThread.start();
        }
    }

    /**
     * Handles the accept button. For the front of an ID card it moves on to the back side and
     * restarts the timer. In every other case it stops the timeout, builds ZoomIDScanMetrics from
     * the captured images, sends a SUCCESS result to the ID processor and shows the results
     * fragment over the fading ID screen.
     */
    public void onAcceptPicture(final View v) {
        acceptPictureButton.setEnabled(false);
        retakePictureButton.setEnabled(false);
        idCaptureRectangle.setVisibility(View.VISIBLE);
        flashButton.setVisibility(View.VISIBLE);
        // Example: an ID card accepted on FRONT continues to BACK, but a passport, a back side, or
        // retry mode FRONT falls through and submits.
        if(idCaptureCode == CaptureSide.FRONT && idType == ZoomIDType.ID_CARD && idScanRetryMode != ZoomIDScanRetryMode.FRONT) {
            resetTimeoutTimer();
            idScanCaptureInstructionsText.setText(R.string.zoom_idscan_capture_id_card_back_instruction_message);
            updateIdScanInstructions(false);
            idCaptureCode = CaptureSide.BACK;
            takePictureButton.setEnabled(true);
            return;
        }

        // Stop the capture timeout
        if(timeoutHandler != null)
        {
            timeoutHandler.removeCallbacksAndMessages(null);
            timeoutHandler = null;
        }

        // On a retry, the side not being recaptured reuses the previous result's images: retry
        // FRONT keeps the old back images, and retry BACK keeps the old front images.
        if(retryEnabled) {
            if (idScanRetryMode == ZoomIDScanRetryMode.FRONT) {
                backImageBytes = idScanResult.getIDScanMetrics().getBackImages();
            } else if (idScanRetryMode == ZoomIDScanRetryMode.BACK) {
                frontImageBytes = idScanResult.getIDScanMetrics().getFrontImages();
            }
        }

        ZoomIDScanMetrics idMetrics = new ZoomIDScanMetrics();
        idMetrics.setFrontImages(frontImageBytes);
        idMetrics.setBackImages(backImageBytes);
        // Each submission gets a fresh random UUID. It is stored in the metrics and also passed
        // into the payload computation, so the two stay paired.
        String sessionId = UUID.randomUUID().toString();
        idMetrics.setSessionId(sessionId);
        String epValue = ZoomInitializer.deviceLicenseKeyIdentifier;
        // The payload is built by NativeBridge.computeBytes from the front images, an empty second
        // list, the device license key identifier and the session id, and the result is encrypted
        // with ZoomCrypto.
        String auditTrail = ZoomCrypto.encrypt(NativeBridge.computeBytes(frontImageBytes, new ArrayList(), epValue, sessionId));
        idMetrics.setPayload(auditTrail);

        idScanResult = new ZoomIDScanResult(ZoomIDScanStatus.SUCCESS, idType, idMetrics);
        // Set before sending, so a later endSession does not create a second ID result with null
        // metrics.
        idScanResultSent = true;
        ZoomSessionActivity.idScanProcessor.processZoomIDScanResultWhileZoomWaits(idScanResult, new SessionIDScanCallback(this));
        resultsFragment = ResultFragment.newInstance(true);
        getFragmentManager().beginTransaction().setCustomAnimations(R.animator.zoom_no_delay_fade_in, 0).add(signupContainerId, resultsFragment, "Results").commit();
        idScanLayout.animate().alpha(0f).setDuration(600).setStartDelay(0).setInterpolator(new DecelerateInterpolator());
        cameraManager.onStart();
    }

    /**
     * Ignored once the session is over. If a permission request is pending, the back press is
     * treated as a denial. Otherwise it is handled as a hardware-button cancel through
     * onAuthResult(true).
     */
    @Override
    public synchronized void onBackPressed() {
        if (isSessionDone()) {
            return;
        }
        final boolean shouldProceedToAppWhenComplete = lastStatus == null;
        if (isPermissionRequested()) {
            clearPermissionRequested();
            endSession(ZoomSessionStatus.CAMERA_PERMISSION_DENIED, null);
            return;
        }
        onAuthResult(true);
    }

    /**
     * Builds the screen, resolves and validates customization and images, checks SDK status, sizes
     * the frame and starts the session flow. Any missing critical image, bad SDK status or
     * exception ends the session with a matching status and returns before the camera is created.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected synchronized void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final int sdkVersion = Build.VERSION.SDK_INT;
        final Window window = getWindow();
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window:
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // FLAG_SECURE blocks screenshots and display on non-secure screens. It is added only for
        // non-debuggable apps that did not pass the disableSecureWindow extra.
        boolean isDebuggable = (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        boolean disableSecureWindow = this.getIntent().getBooleanExtra("ZoomSDK.disableSecureWindow", false);

        if (!isDebuggable && !disableSecureWindow) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }

        // A theme id of 0 means no custom theme, so the activity keeps its manifest theme.
        if(ZoomCustomization.activityThemeId != 0) {
            setTheme(ZoomCustomization.activityThemeId);
        }

        setContentView(R.layout.activity_zoom_enroll);
        
        signupContainerId = R.id.signupContainer;
        biometricMetrics = new ZoomFaceBiometricMetrics();
        outerContainer = findViewById(R.id.outerContainer);
        cameraContainer = findViewById(R.id.cameraContainer);
        signupContainer = findViewById(R.id.signupContainer);
        borderCover = findViewById(R.id.borderCover);
        subZoomFrame = findViewById(R.id.subZoomFrame);
        brandingLogoContainer = findViewById(R.id.brandingLogoContainer);
        findViewById(R.id.zoomSessionLayout);
        idScanTypeLayout = findViewById(R.id.idScanTypeLayout);
        idScanCameraLayout = findViewById(R.id.idScanCameraLayout);
        idCaptureRectangle = findViewById(R.id.idCaptureRectangle);
        idScanReviewInstructionsText = findViewById(R.id.idScanReviewInstructionsText);
        idScanCaptureInstructionsText = findViewById(R.id.idScanCaptureInstructionsText);
        reviewImageView = findViewById(R.id.reviewImageView);
        takePictureButton = findViewById(R.id.takePictureButton);
        retakePictureButton = findViewById(R.id.retakePictureButton);
        acceptPictureButton = findViewById(R.id.acceptPictureButton);
        previewContainer = findViewById(R.id.previewContainer);
        reviewButtonsContainer = findViewById(R.id.reviewButtonsContainer);
        flashButton = findViewById(R.id.flashButton);
        idScanLayout = findViewById(R.id.idScanLayout);
        idScanCameraContainer = findViewById(R.id.idScanCameraContainer);
        idScanInterfaceLayout = findViewById(R.id.idScanInterfaceLayout);
        idScanCancelButton = findViewById(R.id.idScanCancelButton);
        passportButton = findViewById(R.id.passportButton);
        photoIdButton = findViewById(R.id.photoIdButton);
        idScanSelectionHeader = findViewById(R.id.idScanSelectionHeader);
        idScanSelectionBrandingImage = findViewById(R.id.idScanSelectionBrandingImage);
        idScanSelectionButtonLayout = findViewById(R.id.idScanSelectionButtonLayout);
        idScanInterfaceButtonLayout = findViewById(R.id.idScanInterfaceButtonLayout);
        idScanZoomLogo = findViewById(R.id.idScanZoomLogo);
        idScanTypeLayoutBackground = findViewById(R.id.idScanTypeLayoutBackground);
        idScanSelectionBrandingImageLayout = findViewById(R.id.idScanSelectionBrandingImageLayout);

        // A custom cancel button location is read as a rectangle in dp: left and top become the
        // margins, and right and bottom are used as width and height. Pressing it ends with
        // USER_CANCELLED.
        if(ZoomSDK.currentCustomization.cancelButtonCustomization.customLocation != null) {
            ImageView customLocationBackButton = findViewById(R.id.customLocationBackButton);
            customLocationBackButton.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ZoomSDK.currentCustomization.cancelButtonCustomization.customLocation.left, Resources.getSystem().getDisplayMetrics());
            layoutParams.topMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ZoomSDK.currentCustomization.cancelButtonCustomization.customLocation.top, Resources.getSystem().getDisplayMetrics());
            layoutParams.width = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ZoomSDK.currentCustomization.cancelButtonCustomization.customLocation.right, Resources.getSystem().getDisplayMetrics());
            layoutParams.height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ZoomSDK.currentCustomization.cancelButtonCustomization.customLocation.bottom, Resources.getSystem().getDisplayMetrics());
            customLocationBackButton.setLayoutParams(layoutParams);
            if(ZoomSDK.currentCustomization.cancelButtonCustomization.customImage != 0) {
                customLocationBackButton.setImageDrawable(ContextCompat.getDrawable(this, ColorStyler.getCustomImage()));
            }
            customLocationBackButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleSessionEnd(ZoomSessionStatus.USER_CANCELLED, null);
                }
            });
        }
        try {
            ZoomFonts.bodyTypeface = ZoomSDK.currentCustomization.guidanceCustomization.subtextFont;
            ZoomFonts.buttonTypeface = ZoomSDK.currentCustomization.guidanceCustomization.buttonFont;
            ZoomFonts.titleTypeface = ZoomSDK.currentCustomization.guidanceCustomization.headerFont;
            SessionHistory.init(this);

            // rootLayout, overlayView, logoView and handler are assigned without a declaration in
            // this class. rootLayout starts transparent; the RIPPLE_OUT exit animation fades it
            // in.
            rootLayout = findViewById(R.id.backgroundCover);
            rootLayout.setAlpha(0);
            // A frame background color of 0 means unset, so the default shadow color resource is
            // used.
            if(ZoomSDK.currentCustomization.frameCustomization.backgroundColor == 0) {
                rootLayout.setBackgroundColor(getResources().getColor(R.color.zoom_outline_shadow_dark));
            }
            else {
                rootLayout.setBackgroundColor(ZoomSDK.currentCustomization.frameCustomization.backgroundColor);
            }
            overlayView = findViewById(R.id.backgroundColor);
            ColorStyler.applyBackgroundStyleColor((View) findViewById(R.id.backgroundColor));
            logoView = findViewById(R.id.zoomIntroLogo);
            ColorStyler.tintDrawable(this, logoView.getDrawable());

            ProcessingSession.newSessionId();

            handler = new Handler();

            // Validate Screen Images
            int idealImageID;
            // Each image follows the same lookup: a non-zero customization id wins, then an app
            // drawable with the given name, then the internal fallback drawable. The result is 0
            // when none of them exists.
            if (ZoomSDK.currentCustomization.guidanceCustomization.images.idealZoomImage != 0) {
                idealImageID = ZoomSDK.currentCustomization.guidanceCustomization.images.idealZoomImage;
            } else {
                idealImageID = getResources().getIdentifier("zoom_ideal", "drawable", getPackageName()) != 0 ?
                        getResources().getIdentifier("zoom_ideal", "drawable", getPackageName()) :
                        getResources().getIdentifier("zoom_internal_ideal", "drawable", getPackageName());
            }

            int cameraPermissionsImageId;
            if (ZoomSDK.currentCustomization.guidanceCustomization.images.cameraPermissionsScreenImage != 0) {
                cameraPermissionsImageId = ZoomSDK.currentCustomization.guidanceCustomization.images.cameraPermissionsScreenImage;
            } else {
                cameraPermissionsImageId = getResources().getIdentifier("zoom_camera", "drawable", getPackageName()) != 0 ?
                        getResources().getIdentifier("zoom_camera", "drawable", getPackageName()) :
                        getResources().getIdentifier("zoom_internal_camera", "drawable", getPackageName());
            }

            int yourApplicationBrandingImage;
            if (ZoomSDK.currentCustomization.guidanceCustomization.images.introScreenBrandingImage != 0) {
                yourApplicationBrandingImage = ZoomSDK.currentCustomization.guidanceCustomization.images.introScreenBrandingImage;
            } else {
                yourApplicationBrandingImage = getResources().getIdentifier("zoom_branding_logo", "drawable", getPackageName()) != 0 ?
                        getResources().getIdentifier("zoom_branding_logo", "drawable", getPackageName()) :
                        getResources().getIdentifier("zoom_internal_branding_logo", "drawable", getPackageName());
            }

            int brandingImage;
            if (ZoomSDK.currentCustomization.overlayCustomization.brandingImage != 0) {
                brandingImage = ZoomSDK.currentCustomization.overlayCustomization.brandingImage;
            } else {
                brandingImage = getResources().getIdentifier("zoom_your_app_logo", "drawable", getPackageName()) != 0 ?
                        getResources().getIdentifier("zoom_your_app_logo", "drawable", getPackageName()) :
                        getResources().getIdentifier("zoom_internal_your_app_logo", "drawable", getPackageName());
            }

            int cancelButtonImageID;
            if (ZoomSDK.currentCustomization.cancelButtonCustomization.customImage != 0) {
                cancelButtonImageID = ZoomSDK.currentCustomization.cancelButtonCustomization.customImage;
            } else {
                cancelButtonImageID = getResources().getIdentifier("zoom_cancel", "drawable", getPackageName()) != 0 ?
                        getResources().getIdentifier("zoom_cancel", "drawable", getPackageName()) :
                        getResources().getIdentifier("zoom_internal_cancel", "drawable", getPackageName());
            }
            // The low-light cancel image has no internal fallback, so 0 is a valid result here and
            // is not checked below.
            int cancelButtonLowLightImageID;
            if (ZoomSDK.currentCustomization.cancelButtonCustomization.customImageLowLight != 0) {
                cancelButtonLowLightImageID = ZoomSDK.currentCustomization.cancelButtonCustomization.customImageLowLight;
            } else {
                cancelButtonLowLightImageID = getResources().getIdentifier("zoom_cancel_low_light", "drawable", getPackageName()) != 0 ?
                        getResources().getIdentifier("zoom_cancel_low_light", "drawable", getPackageName()) :
                        0;
            }
            // A missing cancel image matters only when the cancel button is not disabled.
            boolean missingCancelButton = ZoomSDK.currentCustomization.cancelButtonCustomization.location != ZoomCancelButtonCustomization.ButtonLocation.DISABLED && cancelButtonImageID == 0;

            // Critical images: with a face processor, the camera permission and branding images;
            // the cancel image as above; and the ideal image when showIdealImage is set. For
            // example, with no face processor, showIdealImage false and a cancel image present,
            // the check passes.
            boolean missingCriticalImages = ZoomSessionActivity.faceMapProcessor != null && (cameraPermissionsImageId == 0 || brandingImage == 0) ? true : missingCancelButton;
            missingCriticalImages = ZoomSDK.currentCustomization.showIdealImage && idealImageID == 0 ? true : missingCriticalImages;
            if (missingCriticalImages) {
                handleSessionEnd(ZoomSessionStatus.MISSING_GUIDANCE_IMAGES, null);
                return;
            }

            // Resolved ids are written back into the shared customization, so later screens read
            // final ids instead of zeros. The new guidance images object gets only the ideal,
            // camera-permission and branding ids; all other arguments are 0.
            ZoomSDK.currentCustomization.guidanceCustomization.images = new ZoomGuidanceImagesCustomization(0, 0, 0, 0, idealImageID, cameraPermissionsImageId, 0, 0, 0, 0, yourApplicationBrandingImage);
            ZoomSDK.currentCustomization.overlayCustomization.brandingImage = brandingImage;
            ZoomSDK.currentCustomization.cancelButtonCustomization.customImage = cancelButtonImageID;
            ZoomSDK.currentCustomization.cancelButtonCustomization.customImageLowLight = cancelButtonLowLightImageID;

            // Validate IDScan Images
            if (ZoomSessionActivity.idScanProcessor != null) {
                int selectionBranding;
                if (ZoomSDK.currentCustomization.idScanCustomization.selectionScreenBrandingImage != 0) {
                    selectionBranding = ZoomSDK.currentCustomization.idScanCustomization.selectionScreenBrandingImage;
                } else {
                    selectionBranding = getResources().getIdentifier("zoom_branding_logo_id_check", "drawable", getPackageName()) != 0 ?
                            getResources().getIdentifier("zoom_branding_logo_id_check", "drawable", getPackageName()) :
                            getResources().getIdentifier("zoom_internal_branding_logo_id_check", "drawable", getPackageName());
                }

                int passportFrameImageID;
                if (ZoomSDK.currentCustomization.idScanCustomization.captureScreenPassportFrameImage != 0) {
                    passportFrameImageID = ZoomSDK.currentCustomization.idScanCustomization.captureScreenPassportFrameImage;
                } else {
                    passportFrameImageID = getResources().getIdentifier("zoom_passport_frame", "drawable", getPackageName()) != 0 ?
                            getResources().getIdentifier("zoom_passport_frame", "drawable", getPackageName()) :
                            getResources().getIdentifier("zoom_internal_passport_frame", "drawable", getPackageName());
                }

                int idCardFrameImageID;
                if (ZoomSDK.currentCustomization.idScanCustomization.captureScreenIDCardFrameImage != 0) {
                    idCardFrameImageID = ZoomSDK.currentCustomization.idScanCustomization.captureScreenIDCardFrameImage;
                } else {
                    idCardFrameImageID = getResources().getIdentifier("zoom_id_card_frame", "drawable", getPackageName()) != 0 ?
                            getResources().getIdentifier("zoom_id_card_frame", "drawable", getPackageName()) :
                            getResources().getIdentifier("zoom_internal_id_card_frame", "drawable", getPackageName());
                }

                int activeTorch;
                if (ZoomSDK.currentCustomization.idScanCustomization.activeTorchButtonImage != 0) {
                    activeTorch = ZoomSDK.currentCustomization.idScanCustomization.activeTorchButtonImage;
                } else {
                    activeTorch = getResources().getIdentifier("zoom_active_torch", "drawable", getPackageName()) != 0 ?
                            getResources().getIdentifier("zoom_active_torch", "drawable", getPackageName()) :
                            getResources().getIdentifier("zoom_internal_active_torch", "drawable", getPackageName());
                }

                int inactiveTorch;
                if (ZoomSDK.currentCustomization.idScanCustomization.inactiveTorchButtonImage != 0) {
                    inactiveTorch = ZoomSDK.currentCustomization.idScanCustomization.inactiveTorchButtonImage;
                } else {
                    inactiveTorch = getResources().getIdentifier("zoom_inactive_torch", "drawable", getPackageName()) != 0 ?
                            getResources().getIdentifier("zoom_inactive_torch", "drawable", getPackageName()) :
                            getResources().getIdentifier("zoom_internal_inactive_torch", "drawable", getPackageName());
                }
                if (idCardFrameImageID == 0 || passportFrameImageID == 0 || activeTorch == 0 || inactiveTorch == 0) {
                    handleSessionEnd(ZoomSessionStatus.MISSING_GUIDANCE_IMAGES, null);
                    return;
                }

                ZoomSDK.currentCustomization.idScanCustomization.selectionScreenBrandingImage = selectionBranding;
                ZoomSDK.currentCustomization.idScanCustomization.captureScreenPassportFrameImage = passportFrameImageID;
                ZoomSDK.currentCustomization.idScanCustomization.captureScreenIDCardFrameImage = idCardFrameImageID;
                ZoomSDK.currentCustomization.idScanCustomization.activeTorchButtonImage = activeTorch;
                ZoomSDK.currentCustomization.idScanCustomization.inactiveTorchButtonImage = inactiveTorch;
            }

            // SDK status is checked only in production mode or when the session was launched.
            // Otherwise the session ends at once as NON_PRODUCTION_MODE_LICENSE_INVALID.
            if(ZoomSDK.currentCustomization.productionMode || ZoomSessionActivity.sessionLaunched)
            {
                ZoomSDKStatus zoomStatus = ZoomSDK.getStatus(this);

                // Each failing SDK status maps to a session status, and the method returns after
                // ending. Unmapped statuses are logged by name and end as UNKNOWN_INTERNAL_ERROR.
                if (zoomStatus != ZoomSDKStatus.INITIALIZED) {
                    switch (zoomStatus) {
                        case INVALID_DEVICE_LICENSE_KEY_IDENTIFIER:
                            handleSessionEnd(ZoomSessionStatus.NON_PRODUCTION_MODE_LICENSE_INVALID, null);
                            break;
                        case NETWORK_ISSUES:
                            handleSessionEnd(ZoomSessionStatus.NON_PRODUCTION_MODE_NETWORK_REQUIRED, null);
                            break;
                        case GRACE_PERIOD_EXCEEDED:
                            handleSessionEnd(ZoomSessionStatus.GRACE_PERIOD_EXCEEDED, null);
                            break;
                        case DEVICE_LOCKED_OUT:
                            handleSessionEnd(ZoomSessionStatus.LOCKED_OUT, null);
                            break;
                        case ENCRYPTION_KEY_INVALID:
                            handleSessionEnd(ZoomSessionStatus.ENCRYPTION_KEY_INVALID, null);
                            break;
                        case DEVICE_IN_LANDSCAPE_MODE:
                            handleSessionEnd(ZoomSessionStatus.LANDSCAPE_MODE_NOT_ALLOWED, null);
                            break;
                        case DEVICE_IN_REVERSE_PORTRAIT_MODE:
                            handleSessionEnd(ZoomSessionStatus.REVERSE_PORTRAIT_NOT_ALLOWED, null);
                            break;
                        default:
                            Log.i("ZoomSDK", "Couldn't start session with status: " + zoomStatus.name());
                            handleSessionEnd(ZoomSessionStatus.UNKNOWN_INTERNAL_ERROR, null);
                    }
                    return;
                }
            }

            else
            {
                handleSessionEnd(ZoomSessionStatus.NON_PRODUCTION_MODE_LICENSE_INVALID, null);
                return;
            }

            brandingLogoBottom = findViewById(R.id.brandingLogoBottom);
            subZoomFrame.setAlpha(0);

            // A branding image id of 0 leaves the bottom logo at its layout default visibility.
            if(ZoomSDK.currentCustomization.overlayCustomization.brandingImage != 0) {
                brandingLogoBottom.setImageDrawable(ContextCompat.getDrawable(this, ZoomSDK.currentCustomization.overlayCustomization.brandingImage));
                brandingLogoBottom.setVisibility(View.VISIBLE);
            }

            // Get Screen Size
            int screenSizeMask = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
            if (screenSizeMask >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
                brandingLogoContainer.setWeightSum(1);
                int brandingMaxHeight = (int) (50 * Resources.getSystem().getDisplayMetrics().density);
                brandingLogoBottom.setMaxHeight(brandingMaxHeight);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) brandingLogoBottom.getLayoutParams();
                params.topMargin = (int) (20 * Resources.getSystem().getDisplayMetrics().density);
                params.gravity = Gravity.TOP;
                brandingLogoBottom.setLayoutParams(params);
                brandingLogoBottom.requestLayout();
                brandingLogoContainer.requestLayout();
            }

            overlayBackgroundView = findViewById(R.id.overlayBackgroundView);
            overlayBackgroundView.setAlpha(0);
            ColorStyler.applyOverlayBackground(overlayBackgroundView);

            // The processing session obtained here is the previewHolder that cameras attach to,
            // and releaseCameraAsync stops and destroys it.
            previewHolder = ProcessingSession.getInstance(this);

            CameraPreviewBase.initCamera(this);

            // A sizeRatio of -1 means it has to be computed. The start is 0.94 of screen width for
            // aspect ratios below 1.4 and 0.88 otherwise, the width is capped at 360 dp, and the
            // ratio is lowered when the height would not fit. Example: 1440 px wide at density 2
            // caps the width at 720 px, so the ratio becomes 0.5.
            if(Float.compare(ZoomSDK.currentCustomization.frameCustomization.sizeRatio, -1.0f) == 0) {
                ZoomFrameCustomization frameCustomization = ZoomSDK.currentCustomization.frameCustomization;
                DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
                float screenWidth = metrics.widthPixels;
                float screenHeight = metrics.heightPixels;
                float sizeRatio = ZoomSDK.getZoomFrameAspectRatio() < 1.4 ? .94f : .88f;
                float calculatedWidth = screenWidth * sizeRatio;
                float maxWidth = 360f * metrics.density;
                if (calculatedWidth > maxWidth) {
                    calculatedWidth = maxWidth;
                    sizeRatio = maxWidth / screenWidth;
                }
                int statusBarHeight = 0;
                int statusBarResourceID = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android");
                if(statusBarResourceID > 0) {
                    statusBarHeight = Resources.getSystem().getDimensionPixelSize(statusBarResourceID);
                }
                int navBarHeight = 0;
                int bottomNavBarResourceID = Resources.getSystem().getIdentifier("navigation_bar_height", "dimen", "android");
                if(bottomNavBarResourceID > 0) {
                    navBarHeight = Resources.getSystem().getDimensionPixelSize(bottomNavBarResourceID);
                }

                float calculatedHeight = calculatedWidth * ZoomSDK.getZoomFrameAspectRatio();
                // Space left for the frame is the screen height minus 30 dp, minus 10 px, minus
                // the navigation and status bars. For example, 2340 px at density 3 with bars of
                // 144 and 72 px leaves 2024 px.
                float maxHeight = screenHeight - (metrics.density * 10 * 3) - 10 - navBarHeight - statusBarHeight;
                if(calculatedHeight > maxHeight) {
                    // The ratio is recomputed so that width times aspect equals the available
                    // height. For example, 1000 px available on a 1080 px screen with aspect 1.5
                    // gives about 0.617.
                    sizeRatio = maxHeight / (screenWidth * ZoomSDK.getZoomFrameAspectRatio());
                }

                frameCustomization.sizeRatio = sizeRatio;
            }

            // A top margin of -1 means unset, and 10 is used.
            if (ZoomSDK.currentCustomization.frameCustomization.topMargin == -1) {
                ZoomSDK.currentCustomization.frameCustomization.topMargin = 10;
            }

            if (ZoomSDK.currentCustomization.feedbackCustomization.topMargin == -1) {
                ZoomSDK.currentCustomization.feedbackCustomization.topMargin = -1;
            }

            // Default feedback size in dp: the height is 60 times the aspect scale, and the width
            // is the screen width in dp minus 40 times the scale. For example, 411 dp at scale 1
            // gives 371 by 60.
            if (ZoomSDK.currentCustomization.feedbackCustomization.size == null) {
                int feedbackHeight = (int) (ColorStyler.getAspectRatioScale() * 60);
                int feedbackWidth = (int) (Resources.getSystem().getDisplayMetrics().widthPixels / Resources.getSystem().getDisplayMetrics().density - (ColorStyler.getAspectRatioScale() * 40));
                ZoomSDK.currentCustomization.feedbackCustomization.size = new ZoomSize(feedbackWidth, feedbackHeight);
            }

            if (ZoomSDK.currentCustomization.guidanceCustomization.buttonBorderWidth == -1) {
                ZoomSDK.currentCustomization.guidanceCustomization.buttonBorderWidth = (int) (ColorStyler.getAspectRatioScale() * 0);
            }

            if (ZoomSDK.currentCustomization.idScanCustomization.buttonBorderWidth == -1) {
                ZoomSDK.currentCustomization.idScanCustomization.buttonBorderWidth = (int) (ColorStyler.getAspectRatioScale() * 0);
            }

            // Each -1 below marks an unset dimension and is replaced by a multiple of the aspect
            // scale: frame border 2, feedback corner 3, frame corner 20, ID caption corners 6,
            // document preview corner 20, oval strokes 6.
            if (ZoomSDK.currentCustomization.frameCustomization.borderWidth == -1) {
                ZoomSDK.currentCustomization.frameCustomization.borderWidth = (int) (ColorStyler.getAspectRatioScale() * 2);
            }

            if (ZoomSDK.currentCustomization.idScanCustomization.captureScreenTextBackgroundBorderWidth == -1) {
                ZoomSDK.currentCustomization.idScanCustomization.captureScreenTextBackgroundBorderWidth = 0;
            }

            if (ZoomSDK.currentCustomization.idScanCustomization.reviewScreenTextBackgroundBorderWidth == -1) {
                ZoomSDK.currentCustomization.idScanCustomization.reviewScreenTextBackgroundBorderWidth = 0;
            }

            if (ZoomSDK.currentCustomization.feedbackCustomization.cornerRadius == -1) {
                ZoomSDK.currentCustomization.feedbackCustomization.cornerRadius = (int) (ColorStyler.getAspectRatioScale() * 3);
            }

            if (ZoomSDK.currentCustomization.frameCustomization.cornerRadius == -1) {
                ZoomSDK.currentCustomization.frameCustomization.cornerRadius = (int) (ColorStyler.getAspectRatioScale() * 20);
            }

            if (ZoomSDK.currentCustomization.idScanCustomization.captureScreenTextBackgroundCornerRadius == -1) {
                ZoomSDK.currentCustomization.idScanCustomization.captureScreenTextBackgroundCornerRadius = (int) (ColorStyler.getAspectRatioScale() * 6);
            }

            if (ZoomSDK.currentCustomization.idScanCustomization.reviewScreenTextBackgroundCornerRadius == -1) {
                ZoomSDK.currentCustomization.idScanCustomization.reviewScreenTextBackgroundCornerRadius = (int) (ColorStyler.getAspectRatioScale() * 6);
            }

            if (ZoomSDK.currentCustomization.idScanCustomization.reviewScreenDocumentPreviewCornerRadius == -1) {
                ZoomSDK.currentCustomization.idScanCustomization.reviewScreenDocumentPreviewCornerRadius = (int) (ColorStyler.getAspectRatioScale() * 20);
            }

            if (ZoomSDK.currentCustomization.guidanceCustomization.readyScreenTextBackgroundCornerRadius == -1) {
                ZoomSDK.currentCustomization.guidanceCustomization.readyScreenTextBackgroundCornerRadius = (int) (ColorStyler.getAspectRatioScale() * 6);
            }

            if (ZoomSDK.currentCustomization.ovalCustomization.strokeWidth == -1) {
                ZoomSDK.currentCustomization.ovalCustomization.strokeWidth = (int) (ColorStyler.getAspectRatioScale() * 6);
            }

            if (ZoomSDK.currentCustomization.ovalCustomization.progressStrokeWidth == -1) {
                ZoomSDK.currentCustomization.ovalCustomization.progressStrokeWidth = (int) (ColorStyler.getAspectRatioScale() * 6);
            }

            // Both stroke widths have already been resolved above, so the ternaries take their
            // values as they are. For example, at scale 1 the radial offset is 6 + 6 = 12.
            if (ZoomSDK.currentCustomization.ovalCustomization.progressRadialOffset == -1) {
                ZoomSDK.currentCustomization.ovalCustomization.progressRadialOffset = (ZoomSDK.currentCustomization.ovalCustomization.strokeWidth == -1 ? (int) (ColorStyler.getAspectRatioScale() * 6) : ZoomSDK.currentCustomization.ovalCustomization.strokeWidth) + (ZoomSDK.currentCustomization.ovalCustomization.progressStrokeWidth == -1 ? (int) (ColorStyler.getAspectRatioScale() * 6) : ZoomSDK.currentCustomization.ovalCustomization.progressStrokeWidth);
            }

            // ID-scan views are styled only when an ID processor is set, because that styling
            // reads the ID customization resolved above.
            if (ZoomSessionActivity.idScanProcessor != null) {
                applyIdScanCustomization();
            }

            // The event is reported with eventCallback, which ends the session as completed once
            // it runs.
            EventCache.sendEvent(this, EventType.COMPLETE, eventCallback);
            new AsyncRunner(new OrientationUtils.InitTask()).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);

            // NativeBridge.e(false) runs on the serial executor after the orientation task.
            // phoenixState is set on the UI thread only after it returns, so onDestroy makes the
            // matching NativeBridge.e(true) call only when this step finished.
            new AsyncTask<Void, Void, Void>()
            {
                @Override
                protected Void doInBackground(Void... params)
                {
                    NativeBridge.e(false);
                    return null;
                }

                @Override
                protected void onPostExecute(Void res)
                {
                    phoenixState = PhoenixProcessingState.PRE_SESSION_STARTED;
                }
            }.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);

            // Frame border in pixels is the border width times the density times the sizeRatio.
            // For example, 2 × 3 × 0.88 = 5.28, truncated to 5.
            final int strokeWidth = (int) (ZoomSDK.currentCustomization.frameCustomization.borderWidth * Resources.getSystem().getDisplayMetrics().density * ZoomSDK.currentCustomization.frameCustomization.sizeRatio);
            final int topMargin = ZoomSDK.currentCustomization.frameCustomization.topMargin;

            // Sizes the camera frame only when it is smaller than the screen. The height follows
            // the camera preview's aspect ratio. For example, 1080 px wide with ratio 0.88 and
            // preview ratio 1.333: the camera is 1439 px tall, the guide about 950 by 1266, and
            // each side margin 65 px.
            if (ZoomSDK.currentCustomization.frameCustomization.sizeRatio < 1.0f) {
                float cameraHeightRatio = CameraPreviewBase.getPreviewAspectRatio(this);
                int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
                int cameraHeight = (int) ((double) Resources.getSystem().getDisplayMetrics().widthPixels * cameraHeightRatio);
                guideWidth = screenWidth * ZoomSDK.currentCustomization.frameCustomization.sizeRatio;
                guideHeight = cameraHeight * ZoomSDK.currentCustomization.frameCustomization.sizeRatio;

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) guideWidth, (int) guideHeight);
                // outerContainer is placed half a stroke lower than borderCover, which is one
                // stroke wider and taller, so the border stays centred around the camera.
                layoutParams.setMargins((int) (screenWidth - guideWidth) / 2, strokeWidth / 2 + topMargin, (int) (screenWidth - guideWidth) / 2, 0);
                outerContainer.setLayoutParams(layoutParams);
                RelativeLayout.LayoutParams borderCoverParams = new RelativeLayout.LayoutParams((int) guideWidth + strokeWidth, (int) guideHeight + strokeWidth);
                borderCoverParams.setMargins((int) (screenWidth - (guideWidth + strokeWidth)) / 2, topMargin, (int) (screenWidth - (guideWidth + strokeWidth)) / 2, 0);
                borderCover.setLayoutParams(borderCoverParams);
                RelativeLayout.LayoutParams cameraParams = new RelativeLayout.LayoutParams((int) guideWidth, (int) guideHeight);
                cameraParams.setMargins(0, 0, 0, 0);
                cameraContainer.setLayoutParams(cameraParams);
                // The face and ID cameras share the same layout params object, so both fill the
                // same guide-sized area.
                idScanCameraContainer.setLayoutParams(cameraParams);
                RelativeLayout.LayoutParams signupContainerParams = new RelativeLayout.LayoutParams((int) guideWidth, (int) guideHeight);
                signupContainerParams.setMargins(0, 0, 0, 0);
                signupContainer.setLayoutParams(signupContainerParams);

                GradientDrawable gradientDrawable = new GradientDrawable();
                // The corner radius scales like the border. It is set to 0 when the device support
                // check fails or an ID processor is set. If the check throws, the exception is
                // reported and the computed radius is kept.
                float drawableMaxRadius = ZoomSDK.currentCustomization.frameCustomization.cornerRadius * ZoomSDK.currentCustomization.frameCustomization.sizeRatio * Resources.getSystem().getDisplayMetrics().density;
                try {
                    if (!(CameraPreviewBase.checkDeviceSupport(this) && ZoomSessionActivity.idScanProcessor == null)) {
                        drawableMaxRadius = 0;
                    }
                } catch (Exception e) {
                    CrashReporter.report(e);
                }
                gradientDrawable.setCornerRadius(drawableMaxRadius);
                gradientDrawable.setStroke(strokeWidth, ColorStyler.resolveColor(this, ZoomSDK.currentCustomization.frameCustomization.borderColor));
                outerContainer.setBackground(gradientDrawable);
                borderCover.setBackground(gradientDrawable);

                // Clip the camera holder to its rounded background
                int androidVersionValue = Build.VERSION.SDK_INT;
                // Clipping to the background outline makes the camera preview follow the rounded
                // corners.
                outerContainer.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
                outerContainer.setClipToOutline(true);
            }

            // Without permission no camera is created here. onRequestPermissionsResult calls
            // startZoomCamera after a grant.
            if (getCameraPermissionState() == CameraPermissionState.GRANTED) {
                startZoomCamera();
            }

            proceedAfterPermissionCheck();
        } catch (final SdkException e) {
            CrashReporter.report(e);
            Log.e("ZoomSDK", "Camera error: " + e.getMessage());
            handleSessionEnd(ZoomSessionStatus.CAMERA_INITIALIZATION_ISSUE, null);

        } catch (final ZoomException e) {
            CrashReporter.report(e);
            Log.e("ZoomSDK", "Unknown error: " + e.getMessage());
            handleSessionEnd(ZoomSessionStatus.UNKNOWN_INTERNAL_ERROR, null);

        } catch (final Throwable e) {
            CrashReporter.report(e);
            handleSessionEnd(ZoomSessionStatus.UNKNOWN_INTERNAL_ERROR, null);
        }
    }

    /**
     * Clears the global lighting-mode flag, makes the NativeBridge call that matches phoenixState,
     * turns the torch off in ID mode, drops pending handler work, starts restoring the original
     * brightness and releases the camera.
     */
    @Override
    protected synchronized void onDestroy() {
        super.onDestroy();

        ZoomSDK.lightingModeActive = false;

        if (phoenixState == PhoenixProcessingState.PRE_SESSION_STARTED) {
            NativeBridge.e(true);
        } else if (phoenixState == PhoenixProcessingState.ZOOM_SESSION_STARTED) {
            NativeBridge.a(true);
        }
        phoenixState = PhoenixProcessingState.NOT_STARTED;

        if(ZoomSessionActivity.idScanProcessor != null) {
            if(cameraManager != null) {
                cameraManager.setFlash(false);
            }
            torchOn = false;
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (zoomAnimator != null) {
            // Brightness is restored only when screen brightness adjustment is enabled and the
            // current value differs from the saved one. The fast 750 ms ramp is used, and its
            // update listeners are removed after 800 ms, just after it ends.
            if (ZoomSDK.currentCustomization.adjustScreenBrightness && getScreenBrightnessFraction() != originalBrightness) {
                fastAnimation = true;
                animateBrightness(getScreenBrightnessFraction(), originalBrightness, 0);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        zoomAnimator.removeAllUpdateListeners();
                    }
                }, 800);
            }
        }
        releaseCamera();
        zoomFragment = null;
    }

    /**
     * Toggles the torch. The active image uses the low-light customization when low-light mode is
     * on and that image is non-zero, otherwise the current customization. The inactive image comes
     * from ColorStyler.
     */
    public void onFlashButtonPressed(View view) {
        torchOn = !torchOn;
        flashButton.setImageResource(torchOn ? (ZoomSDK.isLowLightMode() ? ZoomSDK.lowLightCustomization.idScanCustomization.activeTorchButtonImage != 0 ? ZoomSDK.lowLightCustomization.idScanCustomization.activeTorchButtonImage : ZoomSDK.currentCustomization.idScanCustomization.activeTorchButtonImage : ZoomSDK.currentCustomization.idScanCustomization.activeTorchButtonImage)
                : ColorStyler.getInactiveTorchImage());
        cameraManager.setFlash(torchOn);
    }

    /**
     * Both type buttons are disabled at once, so a second tap cannot change the type. The frame
     * and instruction text follow the type, and the low-light frame image is used when set. The
     * review image height is its width divided by 1.59; for example, 900 px wide gives 566 px.
     */
    public void onIDScanTypePressed(View view) {
        passportButton.setEnabled(false);
        photoIdButton.setEnabled(false);
        resetTimeoutTimer();
        if (view.getId() == R.id.photoIdButton) {
            idType = ZoomIDType.ID_CARD;
            idCaptureRectangle.setImageResource((ZoomSDK.isLowLightMode() ? ZoomSDK.lowLightCustomization.idScanCustomization.captureScreenIDCardFrameImage != 0 ? ZoomSDK.lowLightCustomization.idScanCustomization.captureScreenIDCardFrameImage : ZoomSDK.currentCustomization.idScanCustomization.captureScreenIDCardFrameImage : ZoomSDK.currentCustomization.idScanCustomization.captureScreenIDCardFrameImage));
            idScanCaptureInstructionsText.setText(R.string.zoom_idscan_capture_id_card_front_instruction_message);
        } else {
            idType = ZoomIDType.PASSPORT;
            idCaptureRectangle.setImageResource((ZoomSDK.isLowLightMode() ? ZoomSDK.lowLightCustomization.idScanCustomization.captureScreenPassportFrameImage != 0 ? ZoomSDK.lowLightCustomization.idScanCustomization.captureScreenPassportFrameImage : ZoomSDK.currentCustomization.idScanCustomization.captureScreenPassportFrameImage : ZoomSDK.currentCustomization.idScanCustomization.captureScreenPassportFrameImage));
            idScanCaptureInstructionsText.setText(R.string.zoom_idscan_capture_passport_instruction_message);
        }
        flashButton.setImageResource(ColorStyler.getInactiveTorchImage());
        idScanTypeLayout.setVisibility(View.GONE);
        idScanInterfaceLayout.setVisibility(View.VISIBLE);
        idScanCaptureInstructionsText.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams reviewImageParams = (RelativeLayout.LayoutParams)reviewImageView.getLayoutParams();
        reviewImageParams.height = (int)(reviewImageView.getWidth() / 1.59);
        reviewImageView.setLayoutParams(reviewImageParams);
    }

    @Override
    protected synchronized void onPause() {
        super.onPause();

        // While finishing, a CONTEXT_SWITCH ending is posted to the front of the handler queue and
        // runs only if nothing else has ended the session by then.
        if (isFinishing()) {
            handler.postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    if (!isSessionDone()) {
                        handleSessionEnd(ZoomSessionStatus.CONTEXT_SWITCH, null);
                    }
                }
            });
            return;
        }

        // A pause caused by the system permission dialog is excluded. Any other pause is treated
        // as the camera becoming unavailable.
        final boolean isPermissionRequested = isPermissionRequested();
        if (!isPermissionRequested) {
            showCameraUnavailable();
        }
    }

    /**
     * Handles only request code 0. Any answer is recorded in preferences as the permission prompt
     * having been shown. Anything other than exactly one granted result ends as
     * CAMERA_PERMISSION_DENIED. A grant creates the camera, starts it when the pre-enroll screen
     * is enabled and tells the pre-enroll fragment. Exceptions, including a missing pre-enroll
     * fragment, end as UNKNOWN_INTERNAL_ERROR.
     */
    @Override
    public synchronized void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        clearPermissionRequested();
        if (requestCode == 0) {
            try {
                SharedPreferences prefs;
                prefs = getSharedPreferences("zoom.sdk.settings", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("cameraPermissionsShown", true);
                editor.apply();
                if (grantResults.length != 1 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    endSessionWithStatus(ZoomSessionStatus.CAMERA_PERMISSION_DENIED);
                    return;
                }
                startZoomCamera();
                if(cameraManager != null && ZoomSDK.currentCustomization.showPreEnrollmentScreen) {
                    cameraManager.onStart();
                }
                preEnrollFragment.onPermissionGranted();
            } catch (final Exception e) {
                CrashReporter.report(e);
                handleSessionEnd(ZoomSessionStatus.UNKNOWN_INTERNAL_ERROR, null);
            }
        }
    }

    @Override
    protected synchronized void onResume() {
        super.onResume();
    }

    /**
     * Returns to capture for the same side: restarts the timeout, enables only the take-picture
     * button and restores the capture caption. A passport always gets its single caption, whatever
     * the side.
     */
    public void onRetakePicture(final View v) {
        resetTimeoutTimer();
        updateIdScanInstructions(false);
        idCaptureRectangle.setVisibility(View.VISIBLE);
        flashButton.setVisibility(View.VISIBLE);
        retakePictureButton.setEnabled(false);
        acceptPictureButton.setEnabled(false);
        takePictureButton.setEnabled(true);
        if(idType == ZoomIDType.PASSPORT) {
            idScanCaptureInstructionsText.setText(R.string.zoom_idscan_capture_passport_instruction_message);
        }
        else if(idCaptureCode == CaptureSide.FRONT) {
            idScanCaptureInstructionsText.setText(R.string.zoom_idscan_capture_id_card_front_instruction_message);
        }
        else if(idCaptureCode == CaptureSide.BACK) {
            idScanCaptureInstructionsText.setText(R.string.zoom_idscan_capture_id_card_back_instruction_message);
        }
    }

    @Override
    protected synchronized void onStop() {
        super.onStop();

        // On stop the processing session is destroyed at once instead of on a background thread,
        // and the camera is then released.
        releaseCameraAsync(true);
        releaseCamera();
    }

    /**
     * Restarts the timeout, disables all three buttons while the capture runs, and clears the
     * current side's list so a retake replaces the earlier image. The callback reads idCaptureCode
     * when the image arrives, appends the bytes to that side, decodes them into the review image
     * and shows the review screen.
     */
    public void onTakeIDPicture(final View v) {
        resetTimeoutTimer();
        acceptPictureButton.setEnabled(false);
        retakePictureButton.setEnabled(false);
        takePictureButton.setEnabled(false);
        picturesRemaining = PICTURES_PER_CAPTURE;
        if (idCaptureCode == CaptureSide.FRONT) {
            frontImageBytes = new ArrayList();
        } else {
            backImageBytes = new ArrayList();
        }

        ZoomIDCallback zoomIDCallback = new ZoomIDCallback() {
            @Override
            public void onPictureTaken(byte[] imageBytes) {
                if (idCaptureCode == CaptureSide.FRONT) {
                    frontImageBytes.add(imageBytes);
                } else if (idCaptureCode == CaptureSide.BACK) {
                    backImageBytes.add(imageBytes);
                }
                reviewImageView.setImageBitmap(BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length));

                updateIdScanInstructions(false);
            }
        };

        cameraManager.takePicture(zoomIDCallback);
    }

    /**
     * In idScanMode any loss of window focus ends the ID stage as a context switch. In the face
     * stage, losing focus to a permission dialog or while finishing is ignored.
     */
    @Override
    public synchronized void onWindowFocusChanged(final boolean hasFocus) {
        if (!hasFocus) {
            if(idScanMode) {
                showCameraUnavailable();
            } else {
                final boolean isPermissionRequested = isPermissionRequested();
                if (!isPermissionRequested && !isFinishing()) {
                    showCameraUnavailable();
                }
            }
        }
    }

    /**
     * Marks the camera as ready, which changes how cancels and context switches end. The version
     * check runs at most once per activity.
     */
    @Override
    final void showLoading() {
        cameraReady = true;
        if (VersionCheck.isEnabled() && !codeChecked) {
            VersionCheck.check(ZoomSessionActivityImpl.this);
            codeChecked = true;
        }
    }

    /**
     * Shows the face screen immediately and dismisses the pre-enroll fragment after 500 ms.
     * showZoomScreen schedules the same dismissal, and the null check lets whichever runs second
     * do nothing.
     */
    @Override
    final void hideLoading() {
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // hideLoading and showZoomScreen both schedule this; the second finds it gone.
                if (preEnrollFragment != null) {
                    preEnrollFragment.dismiss();
                    preEnrollFragment = null;
                }
            }
        }, 500);

        showZoomScreen();
    }

    /**
     * Reported as UNKNOWN_INTERNAL_ERROR through handleSessionEnd.
     */
    @Override
    final void showCancelled() {
        handleSessionEnd(ZoomSessionStatus.UNKNOWN_INTERNAL_ERROR, null);
    }

    /**
     * Sends any unsent results to the processors, then, only the first time, releases the camera,
     * records the status, logs analytics, puts the final results into the Intent, clears the
     * static processors, finishes and picks the exit transition. If sessionCancelled is set,
     * nothing happens.
     */
    final synchronized void endSession(final ZoomSessionStatus status, final ZoomIDScanStatus idScanStatus) {
        if(sessionCancelled)
        {
            return;
        }
        // Sent at most once unless handleSessionEnd cleared zoomResultSent. The status passed in
        // becomes sessionResult, together with the current metrics.
        if (ZoomSessionActivity.faceMapProcessor != null && !zoomResultSent) {
            sessionResult = new ZoomSessionResult(status, biometricMetrics);
            zoomResultSent = true;
            ZoomSessionActivity.faceMapProcessor.processZoomSessionResultWhileZoomWaits(sessionResult, new SessionFaceMapCallback(this));
        }

        if (ZoomSessionActivity.idScanProcessor != null && !idScanResultSent) {
            // When ending before any ID capture, the ID result carries only the status, which may
            // be null, plus the chosen type, with no metrics.
            idScanResult = new ZoomIDScanResult(idScanStatus, idType, null);
            idScanResultSent = true;
            ZoomSessionActivity.idScanProcessor.processZoomIDScanResultWhileZoomWaits(idScanResult, new SessionIDScanCallback(this));
        }

        sessionFinished = true;

        if (!finishHandled) {
            final Intent intent = new Intent();
            try {
                // The camera is closed on a background thread here, so finish() is not held up by
                // the close.
                releaseCameraAsync(false);

                if (zoomFragment != null) {
                    zoomFragment.stop();
                }

                SessionHistory.recordStatus(status, ZoomSessionActivityImpl.this);

                // Statuses without a case here are recorded in session history only.
                // NON_PRODUCTION_MODE_LICENSE_INVALID sends analytics but logs no cache event.
                switch (status) {
                    case SESSION_COMPLETED_SUCCESSFULLY:
                        EventCache.logEvent(ZoomSessionActivityImpl.this, EventType.SUCCESS);
                        AnalyticsReporter.sendEvent("Verification Success", null);
                        break;
                    case TIMEOUT:
                        EventCache.logEvent(ZoomSessionActivityImpl.this, EventType.FAILURE);
                        AnalyticsReporter.sendEvent("Verification Failed - timeout", null);
                        break;
                    case CONTEXT_SWITCH:
                        EventCache.logEvent(ZoomSessionActivityImpl.this, EventType.FAILURE);
                        AnalyticsReporter.sendEvent("Verification Failed - context switch", null);
                        break;
                    case NON_PRODUCTION_MODE_LICENSE_INVALID:
                        AnalyticsReporter.sendEvent("Verification Failed - invalid AppToken", null);
                        break;
                    case USER_CANCELLED:
                        EventCache.logEvent(ZoomSessionActivityImpl.this, EventType.CANCEL);
                        AnalyticsReporter.sendEvent("Verification Cancelled - by User", null);
                        break;
                    case SESSION_UNSUCCESSFUL:
                        EventCache.logEvent(ZoomSessionActivityImpl.this, EventType.CANCEL);
                        AnalyticsReporter.sendEvent("Verification Failed - user not enrolled", null);
                        break;
                    case CAMERA_PERMISSION_DENIED:
                        EventCache.logEvent(ZoomSessionActivityImpl.this, EventType.CANCEL);
                        AnalyticsReporter.sendEvent("Verification Failed - camera permissions denied", null);
                        break;
                    case LANDSCAPE_MODE_NOT_ALLOWED:
                        EventCache.logEvent(ZoomSessionActivityImpl.this, EventType.FAILURE);
                        AnalyticsReporter.sendEvent("Verification Failed - device in landscape mode.", null);
                        break;
                    case REVERSE_PORTRAIT_NOT_ALLOWED:
                        EventCache.logEvent(ZoomSessionActivityImpl.this, EventType.FAILURE);
                        AnalyticsReporter.sendEvent("Verification Failed - device in reverse portrait mode.", null);
                        break;
                }
                // A new result with the current metrics, resultCounter and processing session id
                // goes into the Intent. It may differ from the one already sent to the face
                // processor.
                final ZoomSessionResult result = new ZoomSessionResult(status, biometricMetrics);
                result.setCountOfZoomSessionsPerformed(resultCounter);
                result.setSessionId(ProcessingSession.sessionId);
                intent.putExtra("zoomsdk.signup.sessionResult", result);
                if(ZoomSessionActivity.idScanProcessor != null) {
                    releaseCamera();
                    intent.putExtra("zoomsdk.signup.idScanResult", idScanResult);
                }
                sessionResult = result;
            } catch (Throwable cv) {
                CrashReporter.report(cv);
            }

            // The processors are cleared after dispatch. Later checks in this activity, such as
            // the torch reset in onDestroy or showReviewScreen, then see no processor.
            ZoomSessionActivity.faceMapProcessor = null;
            ZoomSessionActivity.idScanProcessor = null;
            setResult(RESULT_OK, intent);
            finish();
            finishHandled = true;

            // Success and unsuccessful exits use the custom exit animation unless it is -1. With
            // -1, fade_out is used when the device support check passes, and no animation
            // otherwise. Every other status exits with no transition.
            if (status == ZoomSessionStatus.SESSION_UNSUCCESSFUL) {
                int enterAnimation = 0;
                int exitAnimation = ZoomSDK.currentCustomization.exitAnimationUnsuccessResourceID != -1 ? ZoomSDK.currentCustomization.exitAnimationUnsuccessResourceID : 0;
                if (ZoomSDK.currentCustomization.exitAnimationUnsuccessResourceID == -1) {
                    try {
                        if (CameraPreviewBase.checkDeviceSupport(this)) {
                            exitAnimation = R.anim.fade_out;
                        }
                    } catch (Exception e) {
                        CrashReporter.report(e);
                    }
                }
                overridePendingTransition(enterAnimation, exitAnimation);
            } else if (status == ZoomSessionStatus.SESSION_COMPLETED_SUCCESSFULLY) {
                int enterAnimation = 0;
                int exitAnimation = ZoomSDK.currentCustomization.exitAnimationSuccessResourceID != -1 ? ZoomSDK.currentCustomization.exitAnimationSuccessResourceID : 0;
                if (ZoomSDK.currentCustomization.exitAnimationSuccessResourceID == -1) {
                    try {
                        if (CameraPreviewBase.checkDeviceSupport(this)) {
                            exitAnimation = R.anim.fade_out;
                        }
                    } catch (Exception e) {
                        CrashReporter.report(e);
                    }
                }
                overridePendingTransition(enterAnimation, exitAnimation);
            } else {
                overridePendingTransition(0, 0);
            }
        }
    }

    /**
     * Stops the camera pipeline and pending handler work, then ends as a hardware-button or
     * on-screen cancel. Once the camera is ready, the face fragment is told first and the ending
     * runs on the serial AsyncTask executor, entering handleSessionEnd from a worker thread.
     */
    @Override
    final synchronized void onAuthResult(final boolean cancelled) {
        releaseCameraAsync(false);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        final ZoomSessionStatus status = cancelled ? ZoomSessionStatus.USER_CANCELLED_VIA_HARDWARE_BUTTON : ZoomSessionStatus.USER_CANCELLED;
        if (cameraReady) {
            if (zoomFragment != null) {
                zoomFragment.onCancel();
            }
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(final Void... params) {
                    handleSessionEnd(status, null);
                    return null;
                }
            }.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
            return;
        }
        handleSessionEnd(status, null);
    }

    /**
     * Stores the metrics, then takes one of two branches. With cancelled true it plays success
     * feedback, marks the session finished and cancelled, shows the results fragment after 400 ms
     * when a face processor exists, and runs CompleteSessionTask. Otherwise it plays the
     * configured exit animation and ends as SESSION_UNSUCCESSFUL. resultCounter is incremented on
     * every call.
     */
    @Override
    final synchronized void onAuthResultWithMetrics(boolean cancelled, ZoomFaceBiometricMetrics metrics) {
        biometricMetrics = metrics;
        try {
            if (cancelled) {
                ResultFeedback.onSuccess(this);

                // With both flags set, handleSessionEnd returns at isSessionDone and endSession
                // returns at once, so only the code started here can complete this session.
                sessionFinished = true;
                sessionCancelled = true;

                if (ZoomSessionActivity.faceMapProcessor != null) {
                    resultsFragment = ResultFragment.newInstance(false);
                    if (zoomFragment != null) {
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getFragmentManager().beginTransaction().add(signupContainerId, resultsFragment, "Results").commit();
                            }
                        }, 400);
                    }
                }
                new CompleteSessionTask(ZoomSessionActivityImpl.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } 
            else {
                // The exit animation is skipped when ResultFeedback says so. Each style hides
                // borderCover and the face oval. CIRCLE_FADE needs the device support check to
                // pass, and any exception is reported without stopping the ending.
                if (ResultFeedback.skipsExitAnimation(this) == false) {
                    switch (ZoomSDK.currentCustomization.exitAnimationStyle) {
                        case CIRCLE_FADE:
                            try {
                                if (CameraPreviewBase.checkDeviceSupport(this)) {
                                    borderCover.setVisibility(View.INVISIBLE);
                                    RelativeLayout outerContainerForAnimation = (RelativeLayout) findViewById(R.id.outerContainer);
                                    // The circular reveal is centred on the frame, with its radius
                                    // going from the full width down to half the width. The frame
                                    // also fades out over 600 ms and shrinks to half size after a
                                    // 500 ms delay.
                                    Animator anim = ViewAnimationUtils.createCircularReveal(outerContainerForAnimation, outerContainerForAnimation.getMeasuredWidth() / 2, outerContainerForAnimation.getMeasuredHeight() / 2, outerContainerForAnimation.getWidth(), outerContainerForAnimation.getWidth() / 2);
                                    anim.setDuration(600);
                                    anim.start();
                                    outerContainerForAnimation.animate().scaleX(0.5f).scaleY(0.5f).setDuration(1000).setStartDelay(500).start();
                                    outerContainerForAnimation.animate().alpha(0f).setDuration(600).setStartDelay(0).start();
                                    zoomFragment.showOval(false);
                                }
                            } catch (Exception e) {
                                CrashReporter.report(e);
                            }
                            break;
                        case RIPPLE_OUT:
                            borderCover.setVisibility(View.INVISIBLE);
                            // RIPPLE_OUT fades the root cover up to 0.9. endSessionWithStatus
                            // below has already run by the time this ends, so a call from the
                            // listener skips the finish block in endSession.
                            rootLayout.animate().alpha(0.9f).setDuration(600).setStartDelay(0).setInterpolator(new DecelerateInterpolator()).setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    if (lastStatus == null) {
                                        endSession(finalStatus, null);
                                    }
                                }

                                @Override
                                public void onAnimationCancel(Animator animator) {
                                }
                            });
                            zoomFragment.showOval(false);
                            break;
                        case RIPPLE_IN:
                            borderCover.setVisibility(View.INVISIBLE);
                            // RIPPLE_IN shrinks the frame to 90 percent while fading it out over
                            // 800 ms. When the device support check fails, the camera container is
                            // first resized to that 90 percent size, with margins taken from its
                            // current bounds.
                            final float scaleAnimEndSizeX = guideWidth * 0.9f;
                            final float scaleAnimEndSizeY = guideHeight * 0.9f;
                            try {
                                if (!CameraPreviewBase.checkDeviceSupport(this)) {
                                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) scaleAnimEndSizeX, (int) scaleAnimEndSizeY);
                                    layoutParams.setMargins(cameraContainer.getLeft(), cameraContainer.getTop(), cameraContainer.getRight(), cameraContainer.getBottom());
                                    cameraContainer.setLayoutParams(layoutParams);
                                }
                            } catch (Exception e) {
                                CrashReporter.report(e);
                            }
                            ObjectAnimator scaleAnimX = ObjectAnimator.ofFloat(outerContainer, View.SCALE_X, outerContainer.getScaleX(), 0.9f);
                            ObjectAnimator scaleAnimY = ObjectAnimator.ofFloat(outerContainer, View.SCALE_Y, outerContainer.getScaleY(), 0.9f);
                            ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(outerContainer, View.ALPHA, 1, 0);

                            AnimatorSet animSetXY = new AnimatorSet();
                            animSetXY.setDuration(800);
                            animSetXY.setInterpolator(new DecelerateInterpolator());
                            animSetXY.playTogether(scaleAnimX, scaleAnimY, alphaAnim);
                            animSetXY.start();
                            zoomFragment.showOval(false);
                            break;
                        default:
                            break;
                    }
                }


                // Ends immediately after the exit animation starts. The animations keep running
                // while the activity finishes.
                endSessionWithStatus(ZoomSessionStatus.SESSION_UNSUCCESSFUL);
            }
        } catch (final Throwable cv1) {
            CrashReporter.report(cv1);
            endSessionWithStatus(ZoomSessionStatus.UNKNOWN_INTERNAL_ERROR);
        }

        resultCounter++;
    }

    /**
     * Ends as completed successfully, adding an ID-scan SUCCESS status when in idScanMode. Reached
     * from eventCallback.
     */
    @Override
    public synchronized void resetCamera() {
        if(idScanMode) {
            endSession(ZoomSessionStatus.SESSION_COMPLETED_SUCCESSFULLY, ZoomIDScanStatus.SUCCESS);
            return;
        }
        endSession(ZoomSessionStatus.SESSION_COMPLETED_SUCCESSFULLY, null);
    }

    /**
     * Releases the camera and closes it on a background thread, then ends with a landscape status
     * when OrientationUtils reports 0 or 8. In idScanMode the face status is kept. For any other
     * orientation nothing more happens.
     */
    @Override
    final synchronized void onCameraStarted() {
        releaseCameraAsync(false);
        releaseCamera();

        int orientation = OrientationUtils.getOrientation(this);

        if(orientation == 0 || orientation == 8) {
            if(idScanMode) {
                handleSessionEnd(sessionResult.getStatus(), ZoomIDScanStatus.LANDSCAPE_MODE_NOT_ALLOWED);
                return;
            }

            handleSessionEnd(ZoomSessionStatus.LANDSCAPE_MODE_NOT_ALLOWED, null);
        }
    }

    /**
     * Closes the camera and ends as a context switch. In idScanMode the face status is kept and
     * CONTEXT_SWITCH goes into the ID-scan status. With a ready camera, the face fragment is told
     * first and the ending runs on a worker thread. The camera is released last in every branch.
     */
    @Override
    final synchronized void showCameraUnavailable() {
        releaseCameraAsync(false);
        if(idScanMode) {
            handleSessionEnd(sessionResult.getStatus(), ZoomIDScanStatus.CONTEXT_SWITCH);
        } else if (cameraReady) {
            if(zoomFragment != null) {
                zoomFragment.onContextSwitch();
            }

            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(final Void... params) {
                    handleSessionEnd(ZoomSessionStatus.CONTEXT_SWITCH, null);
                    return null;
                }
            }.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        } else {
            handleSessionEnd(ZoomSessionStatus.CONTEXT_SWITCH, null);
        }
        releaseCamera();
    }

    /**
     * Drives a button through raw touch events: pressed on ACTION_DOWN, released on ACTION_UP,
     * which also runs cmd. Only those two actions are reported as handled.
     */
    public void setButtonPressListener(final Button button, final Runnable cmd) {
        button.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                boolean handled = false;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    button.setPressed(true);
                    handled = true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    button.setPressed(false);
                    if (cmd != null) {
                        cmd.run();
                    }
                    handled = true;
                }
                return handled;
            }
        });
    }

    /**
     * true ends as TIMEOUT, false as USER_CANCELLED.
     */
    @Override
    final synchronized void setCameraEnabled(boolean timeout) {
        if (timeout) {
            handleSessionEnd(ZoomSessionStatus.TIMEOUT, null);
        } else {
            handleSessionEnd(ZoomSessionStatus.USER_CANCELLED, null);
        }
    }

    /**
     * Colors come from the low-light customization in low-light mode, while the font and border
     * width always come from the current customization. Both drawables get a stroke whose width
     * and corner radius are scaled by density and sizeRatio, but only the primary drawable becomes
     * the background.
     */
    @SuppressWarnings("deprecation")
    public void styleButton(final Button button) {
        Drawable circlePrimaryDrawable = ContextCompat.getDrawable(this, R.drawable.zoom_button_background);
        Drawable circleDrawable = ContextCompat.getDrawable(this, R.drawable.zoom_button_highlight_background);
        button.setTextColor((ZoomSDK.isLowLightMode() ? ZoomSDK.lowLightCustomization : ZoomSDK.currentCustomization).idScanCustomization.buttonTextNormalColor);
        button.setTypeface(ZoomSDK.currentCustomization.idScanCustomization.buttonFont);
        int solidColor = ColorStyler.resolveColor(ZoomSessionActivityImpl.this, (ZoomSDK.isLowLightMode() ? ZoomSDK.lowLightCustomization : ZoomSDK.currentCustomization).idScanCustomization.buttonBackgroundNormalColor);
        int highlightColor = ColorStyler.resolveColor(ZoomSessionActivityImpl.this, (ZoomSDK.isLowLightMode() ? ZoomSDK.lowLightCustomization : ZoomSDK.currentCustomization).idScanCustomization.buttonBackgroundHighlightColor);
        int borderColor = ColorStyler.resolveColor(ZoomSessionActivityImpl.this, (ZoomSDK.isLowLightMode() ? ZoomSDK.lowLightCustomization : ZoomSDK.currentCustomization).idScanCustomization.buttonBorderColor);
        ColorStyler.applyButtonDrawableColor(this, button, circlePrimaryDrawable, solidColor);
        ColorStyler.applyButtonDrawableColor(this, button, circleDrawable, highlightColor);
        ColorStyler.updateButtonStrokeWidth(this, button, circlePrimaryDrawable, borderColor, (int) (ZoomSDK.currentCustomization.idScanCustomization.buttonBorderWidth * getResources().getDisplayMetrics().density * ZoomSDK.currentCustomization.frameCustomization.sizeRatio), ColorStyler.getScaledButtonCornerRadiusPx() * getResources().getDisplayMetrics().density * ZoomSDK.currentCustomization.frameCustomization.sizeRatio);
        ColorStyler.updateButtonStrokeWidth(this, button, circleDrawable, borderColor, (int) (ZoomSDK.currentCustomization.idScanCustomization.buttonBorderWidth * getResources().getDisplayMetrics().density * ZoomSDK.currentCustomization.frameCustomization.sizeRatio), ColorStyler.getScaledButtonCornerRadiusPx() * getResources().getDisplayMetrics().density * ZoomSDK.currentCustomization.frameCustomization.sizeRatio);
        button.setBackground(circlePrimaryDrawable);
    }

    /**
     * Ends as CAMERA_PERMISSION_DENIED.
     */
    @Override
    final void startPreview() {
        endSession(ZoomSessionStatus.CAMERA_PERMISSION_DENIED, null);
    }

    /**
     * Connects the five ID-scan buttons to their handlers through setButtonPressListener, so each
     * one runs when the finger is lifted.
     */
    public void retryPermissionCheck() {
        setButtonPressListener(takePictureButton, new Runnable() {
            @Override
            public void run() {
                onTakeIDPicture(takePictureButton);
            }
        });
        setButtonPressListener(retakePictureButton, new Runnable() {
            @Override
            public void run() {
                onRetakePicture(retakePictureButton);
            }
        });
        setButtonPressListener(acceptPictureButton, new Runnable() {
            @Override
            public void run() {
                onAcceptPicture(acceptPictureButton);
            }
        });
        setButtonPressListener(passportButton, new Runnable() {
            @Override
            public void run() {
                onIDScanTypePressed(passportButton);
            }
        });
        setButtonPressListener(photoIdButton, new Runnable() {
            @Override
            public void run() {
                onIDScanTypePressed(photoIdButton);
            }
        });
    }

    /**
     * Logs non-empty messages. In idScanMode it ends with the face status kept and CAMERA_ERROR as
     * the ID status; otherwise it ends as CAMERA_INITIALIZATION_ISSUE.
     */
    @Override
    final void showMessage(String msg) {
        if (msg != null && msg.isEmpty() == false) {
            Log.e("ZoomSDK", msg);
        }

        if(idScanMode) {
            endSession(sessionResult.getStatus(), ZoomIDScanStatus.CAMERA_ERROR);
            return;
        }

        handleSessionEnd(ZoomSessionStatus.CAMERA_INITIALIZATION_ISSUE, null);
    }

    /**
     * Shows the version warning when the check is enabled, the SDK is outdated and the package is
     * not the excluded one; otherwise the face screen. Unlike proceedAfterPermissionCheck, it does
     * not look at showVersionWarning.
     */
    @Override
    final void stopPreview() {
        if(VersionCheck.isEnabled() && VersionCheck.isOutdated(this) && getPackageName().contains("com.jalvolia.zoomlogin") == false)
        {
            final VersionWarningFragment versionWarningFragment = new VersionWarningFragment();
            getFragmentManager().beginTransaction().setCustomAnimations(R.animator.zoom_no_delay_fade_in, 0).replace(signupContainerId, versionWarningFragment, "VersionWarningZoom").commit();
        }
        else {
            showZoomScreen();
        }
    }

    /**
     * Styles every ID-scan view from the customization: fonts, texts, branding image, caption
     * backgrounds, overlay colors, button styling, and the cancel button's image, placement and
     * touch handling. onCreate calls it only when an ID processor is set.
     */
    public void applyIdScanCustomization() {
        idScanSelectionHeader.setTypeface(ZoomSDK.currentCustomization.idScanCustomization.headerFont);
        idScanReviewInstructionsText.setTypeface(ZoomSDK.currentCustomization.idScanCustomization.subtextFont);
        idScanCaptureInstructionsText.setTypeface(ZoomSDK.currentCustomization.idScanCustomization.subtextFont);

        idScanSelectionHeader.setText(R.string.zoom_idscan_type_selection_header);
        photoIdButton.setText(R.string.zoom_action_select_id_card);
        passportButton.setText(R.string.zoom_action_select_passport);

        // Branding is shown only when an id is set and enabled, preferring the low-light image in
        // low-light mode. When hidden, its layout weight is set to 0 so the buttons take the freed
        // space.
        if(ZoomSDK.currentCustomization.idScanCustomization.selectionScreenBrandingImage != 0 && ZoomSDK.currentCustomization.idScanCustomization.showSelectionScreenBrandingImage) {
            idScanSelectionBrandingImage.setImageDrawable(ContextCompat.getDrawable(this, ZoomSDK.isLowLightMode() ? ZoomSDK.lowLightCustomization.idScanCustomization.selectionScreenBrandingImage != 0 ? ZoomSDK.lowLightCustomization.idScanCustomization.selectionScreenBrandingImage : ZoomSDK.currentCustomization.idScanCustomization.selectionScreenBrandingImage : ZoomSDK.currentCustomization.idScanCustomization.selectionScreenBrandingImage));
            idScanSelectionBrandingImage.setVisibility(View.VISIBLE);
        } else {
            idScanSelectionBrandingImage.setVisibility(View.GONE);
            LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) idScanSelectionBrandingImageLayout.getLayoutParams();
            llParams.weight = 0;
            idScanSelectionBrandingImageLayout.setLayoutParams(llParams);
        }
        // Each caption background gets its fill color, border color, and border width and corner
        // radius converted from dp to pixels before it is set on the text view.
        Drawable captureTextDrawable = ContextCompat.getDrawable(this,
                R.drawable.zoom_idscan_capture_instructions_background);
        ColorStyler.applyTextViewDrawableColor(this, idScanCaptureInstructionsText, captureTextDrawable,
                (ZoomSDK.isLowLightMode() ? ZoomSDK.lowLightCustomization : ZoomSDK.currentCustomization).idScanCustomization.captureScreenTextBackgroundColor);
        int captureBorderColor = ColorStyler.resolveColor(this,
                (ZoomSDK.isLowLightMode() ? ZoomSDK.lowLightCustomization : ZoomSDK.currentCustomization).idScanCustomization.captureScreenTextBackgroundBorderColor);
        ColorStyler.updateTextViewStrokeWidth(this, idScanCaptureInstructionsText, captureTextDrawable, captureBorderColor,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ZoomSDK.currentCustomization.idScanCustomization.captureScreenTextBackgroundBorderWidth, Resources.getSystem().getDisplayMetrics()),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ZoomSDK.currentCustomization.idScanCustomization.captureScreenTextBackgroundCornerRadius, Resources.getSystem().getDisplayMetrics()));
        idScanCaptureInstructionsText.setBackground(captureTextDrawable);
        Drawable reviewTextDrawable = ContextCompat.getDrawable(this,
                R.drawable.zoom_idscan_review_instructions_background);
        ColorStyler.applyTextViewDrawableColor(this, idScanReviewInstructionsText, reviewTextDrawable,
                (ZoomSDK.isLowLightMode() ? ZoomSDK.lowLightCustomization : ZoomSDK.currentCustomization).idScanCustomization.reviewScreenTextBackgroundColor);
        int reviewBorderColor = ColorStyler.resolveColor(this,
                (ZoomSDK.isLowLightMode() ? ZoomSDK.lowLightCustomization : ZoomSDK.currentCustomization).idScanCustomization.reviewScreenTextBackgroundBorderColor);
        ColorStyler.updateTextViewStrokeWidth(this, idScanReviewInstructionsText, reviewTextDrawable, reviewBorderColor,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ZoomSDK.currentCustomization.idScanCustomization.reviewScreenTextBackgroundBorderWidth, Resources.getSystem().getDisplayMetrics()),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ZoomSDK.currentCustomization.idScanCustomization.reviewScreenTextBackgroundCornerRadius, Resources.getSystem().getDisplayMetrics()));
        idScanReviewInstructionsText.setBackground(reviewTextDrawable);

        ColorStyler.tintSelectionTextView(idScanSelectionHeader);
        ColorStyler.tintCameraForegroundTextView(idScanCaptureInstructionsText);
        ColorStyler.applyAcrTextForeground(idScanReviewInstructionsText);
        ColorStyler.applySplashBackground(idScanTypeLayoutBackground);
        ColorStyler.applyAcrBackground(previewContainer);
        // The overlay alpha comes from ColorStyler on a 0 to 255 scale.
        previewContainer.getBackground().setAlpha(ColorStyler.getAcrOverlayBackgroundAlpha(this));

        styleButton(takePictureButton);
        styleButton(retakePictureButton);
        styleButton(acceptPictureButton);
        styleButton(passportButton);
        styleButton(photoIdButton);
        takePictureButton.setText(R.string.zoom_action_take_photo);
        retakePictureButton.setText(R.string.zoom_action_retake_photo);
        acceptPictureButton.setText(R.string.zoom_action_accept_photo);
        if(ZoomSDK.currentCustomization.cancelButtonCustomization.location != ZoomCancelButtonCustomization.ButtonLocation.DISABLED) {
            idScanCancelButton.setImageDrawable(ContextCompat.getDrawable(this, ColorStyler.getCustomImage()));
        }
        // CUSTOM and DISABLED hide the ID-scan cancel button. TOP_RIGHT moves it to the end edge,
        // and other locations keep the layout's start-edge placement.
        switch (ZoomSDK.currentCustomization.cancelButtonCustomization.location) {
            case CUSTOM:
            case DISABLED:
                idScanCancelButton.setVisibility(View.GONE);
                break;
            case TOP_RIGHT:
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) idScanCancelButton.getLayoutParams();
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                idScanCancelButton.setLayoutParams(layoutParams);
                break;
        }

        idScanCancelButton.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                idScanCancelButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // Dims the cancel button to half opacity while pressed and restores it on release or
        // cancel. Only a real release cancels the session, through onAuthResult(false), which
        // gives USER_CANCELLED.
        idScanCancelButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    idScanCancelButton.setAlpha(0.5f);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    idScanCancelButton.setAlpha(1f);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        onAuthResult(false);
                    }
                }
                return true;
            }
        });
    }

    /**
     * Does nothing unless brightness adjustment is enabled or lighting mode is already active.
     * Otherwise it marks lighting mode active globally, makes the two NativeBridge calls, and
     * ramps brightness to full on the UI thread.
     */
    public void enableLightingMode()
    {
        if(!ZoomSDK.currentCustomization.adjustScreenBrightness && !ZoomSDK.lightingModeActive) {
            return;
        }

        ZoomSDK.lightingModeActive = true;
        NativeBridge.s("fnkey_ZOOMSDK_LIGHTINGMODE", 0);
        NativeBridge.h();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                animateBrightness(getScreenBrightnessFraction(), 1f, 0);
            }
        });
    }

    /**
     * Ends as TIMEOUT through endSessionWithStatus.
     */
    @Override
    final void onPermissionGranted() {
        endSessionWithStatus(ZoomSessionStatus.TIMEOUT);
    }

    /**
     * Clears the animation flags and stops the brightness animator without removing its end
     * listener. Cancelling still runs that listener, which clears brightnessAdjusted.
     */
    final void resetZoomState() {
        zoomStarted = false;
        animationRunning = false;

        if (zoomAnimator != null) {
            zoomAnimator.cancel();
            zoomAnimator.removeAllUpdateListeners();
        }
    }

    /**
     * Prepares a new face fragment, marks the camera as not ready and shows the face screen again.
     * Because cameraReady is false, later cancels end the session directly rather than on a worker
     * thread.
     */
    @Override
    final void onCameraClosed()
    {
        ZoomFragment fragment = new ZoomFragment();
        final Bundle bundle = new Bundle();
        bundle.putString("reason", null);
        fragment.setArguments(bundle);
        zoomFragment = fragment;
        cameraReady = false;

        showZoomScreen();
    }

    /**
     * Ramps brightness up to 0.8. Because the target is exactly 0.8f, the end listener clears
     * zoomStarted again whenever the ramp started below 0.8.
     */
    final void startZoomAnimation() {

        zoomStarted = false;
        brightnessAdjusted = true;
        animateBrightness(getScreenBrightnessFraction(), 0.8f, 0);
    }
}
