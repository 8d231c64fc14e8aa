/*
 * Instructions dialog that moves through intro, ready and closing stages, with animationStep
 * counting them. onCreate starts a 60 s timeout and adds the intro or ready content. onDialogReady
 * either slides in the ready content or fades out and notifies the activity. onSessionRunning
 * hides the centre content and posts ReadyInstructionsRunnable. The timeout (run here, or
 * TimeoutRunnable) passes the zoomTimeout argument to setCameraEnabled, and onPause,
 * onCancelPressed and the fade-out branch cancel it by emptying and nulling timeoutHandler.
 */
package com.jalvolia.zoom.sdk;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import kz.brireria.did.R;

public final class ZoomInstructionsFragment extends ZoomDialogFragment implements Runnable {
    /**
     * onCreate sets it to 1 when it starts on the ready content; onDialogReady raises it after
     * each stage.
     */
    int animationStep = 0;
    IntroFragment introFragment;
    FeedbackCenterContentFragment readyFragment;
    /**
     * Null means no timeout is pending; onSessionRunning uses this to decide whether to schedule a
     * new one.
     */
    private Handler timeoutHandler;
    boolean timedOut;

    /**
     * This fragment is itself the timeout callback posted in onCreate.
     */
    @Override
    public final void run() {
        BaseCameraActivity activity = (BaseCameraActivity) getActivity();
        if (activity != null) {
            this.timedOut = getArguments().getBoolean("zoomTimeout");
            activity.setCameraEnabled(this.timedOut);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.timeoutHandler = new Handler();
        this.timeoutHandler.postDelayed(this, 60000);
        getArguments().getBoolean("RetryWarningFlag");
        this.timedOut = getArguments().getBoolean("zoomTimeout");
        // Empty-text ready fragment created up front so onCreate or onDialogReady can show it.
        this.readyFragment = FeedbackCenterContentFragment.create("", "", FeedbackCenterContentFragment.ScreenType.GENERIC);
        this.introFragment = new IntroFragment();
        // With no NativeBridge entries or no ideal image, the intro is skipped: with the retry
        // screen on, it starts on the ready content at step 1; with it off, nothing is added.
        if (NativeBridge.loadEntries().size() == 0 || !ZoomSDK.currentCustomization.showIdealImage) {
            if (ZoomSDK.currentCustomization.showRetryScreen) {
                getFragmentManager().beginTransaction().setCustomAnimations(R.animator.zoom_no_delay_fade_in, 0).add(R.id.centerContentFrameLayout, this.readyFragment).commitAllowingStateLoss();
                this.animationStep = 1;
            }
        } else {
            getFragmentManager().beginTransaction().setCustomAnimations(R.animator.zoom_no_delay_fade_in, 0).add(R.id.centerContentFrameLayout, this.introFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        Handler handler = this.timeoutHandler;
        if (handler != null) {
            // Dropping all posts also discards a pending ReadyInstructionsRunnable.
            handler.removeCallbacksAndMessages(null);
            this.timeoutHandler = null;
        }
    }

    @Override
    protected final void onDialogReady() {
        int step = this.animationStep;
        // Trace with the retry screen on: step 0 slides in the ready content, posts the button
        // enable and ends at 1; the next call fades out and ends at 2. With it off, step 0 fades
        // out at once and ends at 2.
        if (step == 0) {
            this.animationStep = 0;
            if (ZoomSDK.currentCustomization.showRetryScreen) {
                getFragmentManager().beginTransaction().setCustomAnimations(R.anim.zoom_slide_in_left, R.anim.zoom_slide_out_left).replace(R.id.centerContentFrameLayout, this.readyFragment, "centerContentFrameLayout").commitAllowingStateLoss();
                this.backgroundView.slideIn();
            } else {
                this.animationStep++;
            }
        }
        if (this.animationStep > 0) {
            // Half the entry transition in milliseconds: 1.2 s gives 600 ms.
            int transitionMillis = (int) (ZoomSDK.currentCustomization.mainInterfaceEntryTransitionTime * 0.5d * 1000.0d);
            Handler handler = this.timeoutHandler;
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                this.timeoutHandler = null;
            }
            fadeOut(new ActivityNotifyRunnable(this), transitionMillis);
        } else {
            new Handler().postDelayed(new EnableButtonsRunnable(this), 900);
        }
        this.animationStep++;
    }

    @Override
    protected final void onSessionRunning() {
        this.centerContentView.setVisibility(View.GONE);
        OvalView ovalView = this.backgroundView;
        ovalView.postDelayed(new DrawableAlphaRunnable(ovalView, ColorStyler.getOverlayBackgroundAlpha(getActivity()), 0), 0);
        // The first timeout may have been cancelled by onPause or onDialogReady, so a fresh one is
        // scheduled.
        if (this.timeoutHandler == null) {
            this.timeoutHandler = new Handler();
            this.timeoutHandler.postDelayed(new TimeoutRunnable(this), 60000);
        }
        // Posted on the timeout handler so cancelling the timeout also drops this if it is still
        // pending.
        this.timeoutHandler.post(new ReadyInstructionsRunnable(this));
    }

    @Override
    protected final void onCancelPressed() {
        BaseCameraActivity activity = (BaseCameraActivity) getActivity();
        if (activity != null) {
            // On cancel the current timedOut value is passed at once instead of waiting for the
            // timeout.
            activity.setCameraEnabled(this.timedOut);
        }
        Handler handler = this.timeoutHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            this.timeoutHandler = null;
        }
    }

    @Override
    protected final void onViewsBound() {
        // Posted to the main looper so the colour fade starts after the current UI work finishes.
        new Handler(Looper.getMainLooper()).post(new TextColorAnimator(this));
        OvalView ovalView = this.backgroundView;
        ovalView.postDelayed(new OvalAlphaRunnable(ovalView), 0);
    }
}
