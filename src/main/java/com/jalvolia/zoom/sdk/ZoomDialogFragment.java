/*
 * Base dialog fragment for a session screen that inflates its layout, styles a header, body texts,
 * a cancel button and an action button from ZoomSDK customization, and routes user actions to
 * hooks that subclasses implement. onCreateView may first call startPreSession, which puts the
 * activity's previewHolder into a pre-session, registers a ZoomDialogSessionListener, starts light
 * mode and moves the holder's sessionState between light-mode and face-expression detection
 * through timed main-thread callbacks. It then calls initViews, which binds all views and touch
 * listeners and posts a step that enables both buttons and calls onSessionRunning. Fields such as
 * actionButton, normalBackground, faceExpressionController and sessionCallback are shared with
 * ButtonColorAnimator and ZoomDialogSessionListener.
 */
package com.jalvolia.zoom.sdk;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import kz.brireria.did.R;

abstract class ZoomDialogFragment extends Fragment {

    /**
     * Listener registered on previewHolder by startPreSession; ZoomDialogSessionListener.onReady
     * unregisters it and sets this back to null.
     */
    SessionUiListener sessionCallback;
    /**
     * Built on a background thread in startPreSession; the 185 ms step starts it only if it
     * already exists, and onReady stops and clears it.
     */
    LightSensorMonitor faceExpressionController;
    /**
     * Background drawable of the action button; initViews styles it and ButtonColorAnimator
     * recolors it in place.
     */
    Drawable normalBackground;
    private Drawable highlightBackground;
    /**
     * While true the action button's touch listener consumes every event without reacting;
     * onCreateView and onReady reset it to false.
     */
    protected boolean actionButtonLocked = false;
    protected View centerContentView;
    protected ImageView backButton;
    protected TextView iconSubtext;
    protected ImageView iconImage;
    protected TextView headerText;
    private TextView text1;
    private TextView text2;
    private TextView text3;
    private TextView text4;
    protected Button actionButton;
    private View rootView;
    protected OvalView backgroundView;
    protected ViewGroup foregroundLayout;
    protected ViewGroup bottomLayout;
    /**
     * Holds the most recent fadeOut set so onPause can cancel it.
     */
    private AnimatorSet animatorSet;
    /**
     * Created by startPreSession; every delayed pre-session step is posted through it on the main
     * looper.
     */
    private Handler handler;
    /**
     * Assigned when the action button is released, so only a fragment removed after that point
     * fades out instead of using the default exit.
     */
    protected Animator exitAnimator;
    /**
     * Makes the global-layout sizing block run only on the first layout pass after it was false.
     */
    boolean layoutAdjusted = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        // Only exit transitions can be replaced; enter transitions always use the default.
        if (!enter && exitAnimator != null) {
            return exitAnimator;
        }
        return super.onCreateAnimator(transit, enter, nextAnim);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_zoom_dialog, container, false);
        actionButtonLocked = false;

        ZoomSessionActivity activity = (ZoomSessionActivity) getActivity();
        // A pre-session starts only when the pre-enrollment screen is enabled, the activity has a
        // previewHolder and camera permission is GRANTED.
        if (ZoomSDK.currentCustomization.showPreEnrollmentScreen) {
            ZoomSessionActivity activity1 = (ZoomSessionActivity)getActivity();
            if ((activity1 != null ? activity1.previewHolder : null) != null) {
                if (activity != null) {
                    if (activity.getCameraPermissionState() == CameraPermissionState.GRANTED) {
                        startPreSession(activity);
                    }
                }
            }
        }

        // Runs after startPreSession, whose work is all either field assignments or posted with a
        // delay.
        initViews();
        return rootView;
    }

    @Override
    public void onPause(){
        super.onPause();
        rootView.removeCallbacks(null);
        // AnimatorSet.cancel also delivers onAnimationEnd, so the runnable passed to fadeOut still
        // runs when the fragment pauses mid-fade.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    /**
     * Called from the action button's release; the subclass decides what the flow does through
     * onDialogReady.
     */
    protected void startFlow() {
        onDialogReady();
    }

    /**
     * Depends on initViews having bound backButton, actionButton and highlightBackground; it
     * reapplies the cancel image and, in low-light mode, starts the color animation and repaints
     * the highlight drawable before handing over to onViewsBound.
     */
    public void applyCustomization() {
        if (ZoomSDK.currentCustomization.cancelButtonCustomization.location != ZoomCancelButtonCustomization.ButtonLocation.DISABLED) {
            backButton.setImageResource(ColorStyler.getCustomImage());
        }

        if (ZoomSDK.isLowLightMode()) {
            Handler handler = new Handler(Looper.getMainLooper());
            Runnable runnable = new ButtonColorAnimator(this);
            // Posting defers the animator start to a later main-loop message instead of starting
            // it inside this call.
            handler.post(runnable);

            // Inside this branch isLowLightMode() is true, so these colors always come from
            // lowLightCustomization.
            int buttonHighlightBackgroundColor = ColorStyler.resolveColor(getActivity(), (ZoomSDK.isLowLightMode() ? ZoomSDK.lowLightCustomization : ZoomSDK.currentCustomization).guidanceCustomization.buttonBackgroundHighlightColor);
            int buttonBorderColor = ColorStyler.resolveColor(getActivity(), (ZoomSDK.isLowLightMode() ? ZoomSDK.lowLightCustomization : ZoomSDK.currentCustomization).guidanceCustomization.buttonBorderColor);
            ColorStyler.applyButtonDrawableColor(getActivity(), actionButton, highlightBackground, buttonHighlightBackgroundColor);
            ColorStyler.updateButtonStrokeWidth(getActivity(), actionButton, highlightBackground, buttonBorderColor, (int) (Math.round(getResources().getDisplayMetrics().density * ZoomSDK.currentCustomization.frameCustomization.sizeRatio) * ZoomSDK.currentCustomization.guidanceCustomization.buttonBorderWidth), (ColorStyler.getScaledPrimaryButtonCornerRadiusPx() * getResources().getDisplayMetrics().density * ZoomSDK.currentCustomization.frameCustomization.sizeRatio));
        }
        onViewsBound();
    }

    abstract protected void onDialogReady();

    /**
     * Schedules a timeline on the main looper: at 20 ms the listener is registered and light mode
     * started, at 185 ms the light sensor monitor is started if ready, and at 2000 ms a
     * still-pending light check falls back to face expression. The context argument is used only
     * for startLightMode.
     */
    final protected void startPreSession(Context context) {
        ZoomSessionActivityImpl sessionActivity = (ZoomSessionActivity)getActivity();
        if (sessionActivity != null) {
            // The activity is marked as being in a pre-session before any delayed step runs.
            sessionActivity.phoenixState = ZoomSessionActivityImpl.PhoenixProcessingState.PRE_SESSION_STARTED;
        }

        handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The fragment can be removed within the 20 ms delay; the listener is then never
                // registered.
                if (!isAdded())
                    return;
                ZoomSessionActivity activity = (ZoomSessionActivity)getActivity();
                ProcessingSession previewHolder = activity != null ? activity.previewHolder : null;
                if (previewHolder != null) {
                    sessionCallback = new ZoomDialogSessionListener(ZoomDialogFragment.this);
                    previewHolder.addUiListener(sessionCallback);

                    // When light mode cannot start, the session ends through showCancelled.
                    if (!previewHolder.startLightMode(context)) {
                        if ((ZoomSessionActivity)getActivity() != null) {
                            ((ZoomSessionActivity) getActivity()).showCancelled();
                        }
                    }
                }
            }
        }, 20);

        // With low-light mode disabled or lighting mode already active, light detection is
        // skipped: the state goes straight to face expression and the return also skips the
        // monitor and both later timers, though the 20 ms step still runs.
        if (!ZoomSDK.currentCustomization.enableLowLightMode || ZoomSDK.lightingModeActive) {
            ZoomSessionActivity activity = (ZoomSessionActivity)getActivity();
            ProcessingSession previewHolder = activity != null ? activity.previewHolder : null;

            if (previewHolder != null) {
                activity = (ZoomSessionActivity)getActivity();
                previewHolder = activity != null ? activity.previewHolder : null;
                previewHolder.sessionState = SessionStage.DETECTING_FACE_EXPRESSION;
            }
            return;
        }

        // Otherwise the holder enters light-mode detection and the monitor is built on the
        // AsyncTask thread pool.
        ZoomSessionActivity activity1 = (ZoomSessionActivity)getActivity();
        ProcessingSession previewHolder1 = activity1 != null ? activity1.previewHolder : null;
        if (previewHolder1 != null) {
            activity1 = (ZoomSessionActivity)getActivity();
            previewHolder1 = activity1 != null ? activity1.previewHolder : null;
            previewHolder1.sessionState = SessionStage.DETECTING_LIGHT_MODE;

            if ((ZoomSessionActivity)getActivity() != null) {
                Runnable createMonitor = new Runnable()
                {
                    public final void run() {
                        faceExpressionController = new LightSensorMonitor((ZoomSessionActivity)getActivity());
                    }
                };
                // Whether the monitor exists by the 185 ms step depends on this background task
                // having finished.
                ThreadPoolBackgroundTask task = new ThreadPoolBackgroundTask(createMonitor);
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

            // Fall back to expression detection if light mode detection has not finished in time.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ZoomSessionActivity activity = (ZoomSessionActivity)getActivity();
                    ProcessingSession previewHolder = activity != null ? activity.previewHolder : null;
                    // Changes the state only if nothing else, such as onTimeout or
                    // onExpressionResult, has already moved it on.
                    if (previewHolder != null && previewHolder.sessionState == SessionStage.DETECTING_LIGHT_MODE) {
                        previewHolder.sessionState = SessionStage.DETECTING_FACE_EXPRESSION;
                    }
                }
            }, 2000);
        }

        // Scheduled even when previewHolder was null at the start of light detection.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ZoomSessionActivity activity = (ZoomSessionActivity)getActivity();
                ProcessingSession previewHolder = activity != null ? activity.previewHolder : null;
                // If the monitor is not built yet or the fragment is detached, the darkness check
                // is dropped and the holder goes straight to face expression.
                if (isAdded() && faceExpressionController != null && previewHolder != null) {
                    faceExpressionController.start(faceExpressionCallback, previewHolder);
                } else {
                    ZoomSessionActivity activity1 = (ZoomSessionActivity) getActivity();
                    ProcessingSession previewHolder1 = activity1 != null ? activity1.previewHolder : null;
                    if (previewHolder1 != null) {
                        activity1 = (ZoomSessionActivity) getActivity();
                        previewHolder1 = activity1 != null ? activity1.previewHolder : null;
                        previewHolder1.sessionState = SessionStage.DETECTING_FACE_EXPRESSION;
                    }
                }
            }
        }, 185);
    }

    final protected void setMessage(String text) {
        // Splits on a blank line: "A\n\nB" gives two parts for text1 and text2, while
        // "A\n\nB\n\nC" gives three and shows the whole string in text1; split drops trailing
        // empty parts, so "A\n\n" has one part and also lands whole in text1.
        String[] texts = text.split("\n\n");
        if (texts.length == 2) {
            text1.setText(texts[0]);
            text2.setText(texts[1]);
            text2.setVisibility(View.VISIBLE);
        } else {
            text1.setText(text);
            text2.setVisibility(View.GONE);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    void initViews() {
        centerContentView = rootView.findViewById(R.id.centerContentView);
        backButton = rootView.findViewById(R.id.backButton);
        // Both buttons stay disabled until the post at the end of this method enables them.
        backButton.setEnabled(false);

        if (ZoomSDK.currentCustomization.cancelButtonCustomization.location != ZoomCancelButtonCustomization.ButtonLocation.DISABLED) {
            backButton.setImageResource(ColorStyler.getCustomImage());
        }

        // TOP_RIGHT moves the button to the parent's end edge, DISABLED and CUSTOM hide it, and
        // any other location keeps the layout's placement.
        switch (ZoomSDK.currentCustomization.cancelButtonCustomization.location) {
            case TOP_RIGHT:
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) backButton.getLayoutParams();
                params.removeRule(RelativeLayout.ALIGN_PARENT_START);
                params.addRule(RelativeLayout.ALIGN_PARENT_END);
                backButton.setLayoutParams(params);
                break;
            case DISABLED:
            case CUSTOM:
                backButton.setVisibility(View.GONE);
                break;
        }

        iconSubtext = rootView.findViewById(R.id.zoomDialogIconSubtext);
        iconSubtext.setTypeface(ZoomFonts.titleTypeface);
        ColorStyler.tintTextView(iconSubtext);

        iconImage = rootView.findViewById(R.id.zoomDialogImage);

        headerText = rootView.findViewById(R.id.zoomDialogHeader);
        headerText.setTypeface(ZoomFonts.titleTypeface);
        ColorStyler.tintTextView(headerText);
        headerText.setTypeface(ZoomFonts.titleTypeface);

        text1 = rootView.findViewById(R.id.zoomDialogText1);
        text2 = rootView.findViewById(R.id.zoomDialogText2);
        text3 = rootView.findViewById(R.id.zoomDialogText3);
        text4 = rootView.findViewById(R.id.zoomDialogText4);
        text1.setTypeface(ZoomFonts.bodyTypeface);
        text2.setTypeface(ZoomFonts.bodyTypeface);
        text3.setTypeface(ZoomFonts.bodyTypeface);
        text4.setTypeface(ZoomFonts.bodyTypeface);
        ColorStyler.tintTextView(text1);
        ColorStyler.tintTextView(text2);
        ColorStyler.tintTextView(text3);
        ColorStyler.tintTextView(text4);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            text1.setLetterSpacing(0.05f);
            text2.setLetterSpacing(0.05f);
            text3.setLetterSpacing(0.05f);
            text4.setLetterSpacing(0.05f);
        }

        int densityDpi = getResources().getConfiguration().densityDpi;
        // Below xhdpi (320 dpi) the header gets 10 dp side and 15 dp vertical margins.
        if (densityDpi < DisplayMetrics.DENSITY_XHIGH) {
            Resources resources = getResources();
            int top = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, resources.getDisplayMetrics());
            int side = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, resources.getDisplayMetrics());
            ViewGroup.LayoutParams layoutParams = headerText.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                marginLayoutParams.setMargins(side, top, side, top);
                headerText.requestLayout();
            }
        }

        actionButton = rootView.findViewById(R.id.zoomDialogActionButton);
        normalBackground = ContextCompat.getDrawable(getActivity(), R.drawable.zoom_button_background);
        highlightBackground = ContextCompat.getDrawable(getActivity(), R.drawable.zoom_button_highlight_background);
        // Every initial color resolves from lowLightCustomization when low-light mode is on,
        // otherwise from currentCustomization.
        actionButton.setTextColor(ColorStyler.resolveColor(getActivity(), (ZoomSDK.isLowLightMode() ? ZoomSDK.lowLightCustomization : ZoomSDK.currentCustomization).guidanceCustomization.buttonTextNormalColor));
        actionButton.setEnabled(false);
        actionButton.setTypeface(ZoomFonts.buttonTypeface);

        final int buttonBackgroundNormalColor = ColorStyler.resolveColor(getActivity(), (ZoomSDK.isLowLightMode() ? ZoomSDK.lowLightCustomization : ZoomSDK.currentCustomization).guidanceCustomization.buttonBackgroundNormalColor);
        final int buttonBackgroundHighlightColor = ColorStyler.resolveColor(getActivity(), (ZoomSDK.isLowLightMode() ? ZoomSDK.lowLightCustomization : ZoomSDK.currentCustomization).guidanceCustomization.buttonBackgroundHighlightColor);
        final int buttonBorderColor = ColorStyler.resolveColor(getActivity(), (ZoomSDK.isLowLightMode() ? ZoomSDK.lowLightCustomization : ZoomSDK.currentCustomization).guidanceCustomization.buttonBorderColor);

        ColorStyler.applyButtonDrawableColor(getActivity(), actionButton, normalBackground, buttonBackgroundNormalColor);
        ColorStyler.applyButtonDrawableColor(getActivity(), actionButton, highlightBackground, buttonBackgroundHighlightColor);

        // Both drawables get the same border color, width and radius, so only the fill differs
        // between normal and highlight states.
        ColorStyler.updateButtonStrokeWidth(getActivity(), actionButton, normalBackground, buttonBorderColor, (int) (Math.round(getResources().getDisplayMetrics().density * ZoomSDK.currentCustomization.frameCustomization.sizeRatio) * ZoomSDK.currentCustomization.guidanceCustomization.buttonBorderWidth), (ColorStyler.getScaledPrimaryButtonCornerRadiusPx() * getResources().getDisplayMetrics().density * ZoomSDK.currentCustomization.frameCustomization.sizeRatio));
        ColorStyler.updateButtonStrokeWidth(getActivity(), actionButton, highlightBackground, buttonBorderColor, (int) (Math.round(getResources().getDisplayMetrics().density * ZoomSDK.currentCustomization.frameCustomization.sizeRatio) * ZoomSDK.currentCustomization.guidanceCustomization.buttonBorderWidth), (ColorStyler.getScaledPrimaryButtonCornerRadiusPx() * getResources().getDisplayMetrics().density * ZoomSDK.currentCustomization.frameCustomization.sizeRatio));

        actionButton.setBackground(normalBackground);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            actionButton.setLetterSpacing(0.05f);
        }

        // The listener fires on every layout pass, so layoutAdjusted limits the resizing to the
        // first one. Sizes are dp converted with system density and scaled by aspectScale and
        // sizeRatio, e.g. density 3, aspectScale 1 and sizeRatio 0.8 give a 60 dp button of 180 px
        // scaled to 144 px.
        actionButton.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (layoutAdjusted){
                    return;
                }
                layoutAdjusted = true;

                float aspectScale = ColorStyler.getAspectRatioScale();

                int buttonHeight = (int)(60 * Resources.getSystem().getDisplayMetrics().density);
                int backButtonSize = (int)(40 * Resources.getSystem().getDisplayMetrics().density);
                int margin = (int)(20 * Resources.getSystem().getDisplayMetrics().density);
                int backButtonMargin = (int)(10 * Resources.getSystem().getDisplayMetrics().density);
                int backButtonPadding = (int)(10 * Resources.getSystem().getDisplayMetrics().density);

                buttonHeight = (int)(buttonHeight * aspectScale * ZoomSDK.currentCustomization.frameCustomization.sizeRatio);
                backButtonSize = (int)(backButtonSize * aspectScale * ZoomSDK.currentCustomization.frameCustomization.sizeRatio);
                margin = (int)(margin * aspectScale * ZoomSDK.currentCustomization.frameCustomization.sizeRatio);
                backButtonMargin = (int)(backButtonMargin * aspectScale * ZoomSDK.currentCustomization.frameCustomization.sizeRatio);
                backButtonPadding = (int)(backButtonPadding * aspectScale * ZoomSDK.currentCustomization.frameCustomization.sizeRatio);

                // bottomLayout is bound later in initViews, which is fine because this callback
                // only runs after a layout pass.
                ViewGroup.MarginLayoutParams params = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
                params.setMargins(margin, 0, margin, margin);
                bottomLayout.setLayoutParams(params);

                actionButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, buttonHeight));
                // The scaled size is truncated to whole sp, e.g. aspectScale 0.9 and sizeRatio 1
                // give 18 sp.
                actionButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, (int)(20 * aspectScale * ZoomSDK.currentCustomization.frameCustomization.sizeRatio));
                actionButton.requestLayout();

                RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) backButton.getLayoutParams();
                params2.setMargins(backButtonMargin, backButtonMargin, 0, 0);
                // Start and end margins are both set so the button keeps the same inset whether
                // the TOP_RIGHT rule aligned it to the end or it stays at the start.
                params2.setMarginStart(backButtonMargin);
                params2.setMarginEnd(backButtonMargin);
                backButton.setLayoutParams(params2);
                backButton.setPadding(backButtonPadding, backButtonPadding, backButtonPadding, backButtonPadding);
                backButton.getLayoutParams().height = backButtonSize;
                backButton.getLayoutParams().width = backButtonSize;
                backButton.requestLayout();
            }
        });

        backgroundView = rootView.findViewById(R.id.zoomDialogBackground);
        foregroundLayout = rootView.findViewById(R.id.zoomDialogForeground);
        bottomLayout = (ViewGroup) rootView.findViewById(R.id.bottomLayout);

        // The activity's own backgroundColor view is hidden while this dialog is shown.
        getActivity().findViewById(R.id.backgroundColor).setVisibility(View.INVISIBLE);

        // Pressing dims the button to 40% alpha; a release inside the bounds restores alpha,
        // disables both buttons, resets the action text color and calls onCancelPressed. The
        // bounds allow 10 px slack past the right and bottom edges, and a cancel or a move outside
        // restores alpha without cancelling. Each path returns true so the event is consumed.
        backButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    backButton.setAlpha(0.4f);
                    return true;
                } else if (event.getAction() != MotionEvent.ACTION_CANCEL && !(event.getX() < 0) && !(event.getX() > backButton.getWidth() + backButton.getLeft() + 10) && !(event.getY() < 0) && !(event.getY() > backButton.getHeight() + backButton.getTop() + 10)) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        backButton.setAlpha(1.0f);
                        // A disabled view no longer receives touch-listener calls, so a second tap
                        // cannot call onCancelPressed again.
                        backButton.setEnabled(false);

                        int buttonTextNormalColor = ColorStyler.resolveColor(getActivity(), (ZoomSDK.isLowLightMode() ? ZoomSDK.lowLightCustomization : ZoomSDK.currentCustomization).guidanceCustomization.buttonTextNormalColor);
                        actionButton.setTextColor(buttonTextNormalColor);
                        actionButton.setEnabled(false);

                        onCancelPressed();

                        return true;
                    } else {
                        return true;
                    }
                } else {
                    backButton.setAlpha(1.0f);
                    return true;
                }
            }
        });

        actionButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While locked, every event is consumed, so the button neither highlights nor
                // starts the flow.
                if (actionButtonLocked) return true;

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    int buttonTextHighlightColor = ColorStyler.resolveColor(getActivity(), (ZoomSDK.isLowLightMode() ? ZoomSDK.lowLightCustomization : ZoomSDK.currentCustomization).guidanceCustomization.buttonTextHighlightColor);

                    ColorStyler.tintButtonBackground(actionButton, R.drawable.zoom_button_highlight_background);
                    actionButton.setTextColor(buttonTextHighlightColor);

                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL || (event.getX() < 0) || (event.getX() > actionButton.getWidth()) || (event.getY() < 0) || (event.getY() > actionButton.getHeight())) {
                    int buttonTextNormalColor = ColorStyler.resolveColor(getActivity(), (ZoomSDK.isLowLightMode() ? ZoomSDK.lowLightCustomization : ZoomSDK.currentCustomization).guidanceCustomization.buttonTextNormalColor);

                    ColorStyler.tintButtonBackground(actionButton, R.drawable.zoom_button_background);
                    actionButton.setTextColor(buttonTextNormalColor);

                    return true;
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    int buttonTextNormalColor = ColorStyler.resolveColor(getActivity(), (ZoomSDK.isLowLightMode() ? ZoomSDK.lowLightCustomization : ZoomSDK.currentCustomization).guidanceCustomization.buttonTextNormalColor);

                    ColorStyler.tintButtonBackground(actionButton, R.drawable.zoom_button_background);
                    actionButton.setTextColor(buttonTextNormalColor);

                    backButton.setEnabled(false);
                    actionButton.setEnabled(false);

                    // Stored for onCreateAnimator so removing the fragment after this release
                    // fades alpha from 1 to 0 over 1000 ms.
                    exitAnimator = ObjectAnimator.ofFloat(null, "alpha", 1f, 0f).setDuration(1000);

                    startFlow();

                    return true;
                }
                // Moves inside the bounds are consumed with no visual change.
                return true;
            }
        });

        // Runs on a later main-loop message, after the view has been attached; buttons are enabled
        // and onSessionRunning called only while the fragment is still added.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                if (!isAdded())
                    return;

                if (getActivity() != null) {
                    backButton.setEnabled(true);
                    actionButton.setEnabled(true);
                    onSessionRunning();
                }
            }
        });
    }

    abstract protected void onSessionRunning();

    /**
     * Fades foregroundLayout from opaque to transparent over duration ms and runs the runnable
     * when the set ends, which also happens when onPause cancels it; each call replaces the stored
     * set.
     */
    final protected void fadeOut(final Runnable runnable, int duration) {
        animatorSet = new AnimatorSet();
        ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(foregroundLayout, View.ALPHA, 1f, 0f);
        animatorSet.playTogether(fadeAnimator);
        animatorSet.setDuration(duration);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                runnable.run();
            }
        });
        animatorSet.start();
    }

    abstract protected void onCancelPressed();
    abstract protected void onViewsBound();

    /**
     * The monitor calls onTimeout to move the holder to face-expression detection and switch the
     * activity into lighting mode.
     */
    final LightSensorMonitor.DarknessCallback faceExpressionCallback =
            new LightSensorMonitor.DarknessCallback() {
                @Override
                public void onTimeout() {
                    ZoomSessionActivity activity = (ZoomSessionActivity)getActivity();
                    ProcessingSession previewHolder = activity != null ? activity.previewHolder : null;

                    if (previewHolder != null) {
                        previewHolder.sessionState = SessionStage.DETECTING_FACE_EXPRESSION;
                    }
                    activity = (ZoomSessionActivity)getActivity();

                    if (activity != null) {
                        activity.enableLightingMode();
                    }
                }
            };

    /**
     * Removes this fragment from the activity, also after the activity's state was saved.
     */
    final void dismiss() {
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
