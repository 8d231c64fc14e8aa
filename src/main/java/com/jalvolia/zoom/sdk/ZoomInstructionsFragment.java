package com.jalvolia.zoom.sdk;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public final class ZoomInstructionsFragment extends ZoomBaseFragment implements Runnable {
    int animationStep = 0;
    IntroFragment introFragment;
    FeedbackCenterContentFragment readyFragment;
    private Handler timeoutHandler;
    boolean timedOut;

    @Override
    public final void run() {
        ZoomVerificationAbstractActivity activity = (ZoomVerificationAbstractActivity) getActivity();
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
        FeedbackCenterContentFragment.create("", "", FeedbackCenterContentFragment$ScreenType.GENERIC);
        this.introFragment = new IntroFragment();
        if (EntryStorage.loadEntries().size() == 0 || !ZoomSDK.config.showIntroFragment) {
            if (ZoomSDK.config.showReadyFragment) {
                getFragmentManager().beginTransaction().setCustomAnimations(R$animator.zoom_no_delay_fade_in, 0).add(R$id.centerContentFrameLayout, this.readyFragment).commitAllowingStateLoss();
                this.animationStep = 1;
            }
        } else {
            getFragmentManager().beginTransaction().setCustomAnimations(R$animator.zoom_no_delay_fade_in, 0).add(R$id.centerContentFrameLayout, this.introFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        Handler handler = this.timeoutHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages((Object) null);
            this.timeoutHandler = null;
        }
    }

    @Override
    protected final void onDialogReady() {
        int step = this.animationStep;
        if (step == 0) {
            this.animationStep = 0;
            if (ZoomSDK.config.showReadyFragment) {
                FeedbackCenterContentFragment f = this.readyFragment;
                getFragmentManager().beginTransaction().setCustomAnimations(R$anim.zoom_slide_in_left, R$anim.zoom_slide_out_left).replace(R$id.centerContentFrameLayout, f, "centerContentFrameLayout").commitAllowingStateLoss();
                this.backgroundView.slideIn();
            } else {
                this.animationStep++;
            }
        }
        if (this.animationStep > 0) {
            int transitionMillis = (int) (ZoomSDK.config.mainInterfaceEntryTransitionTime * 0.5d * 1000.0d);
            Handler handler = this.timeoutHandler;
            if (handler != null) {
                handler.removeCallbacksAndMessages((Object) null);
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
        this.centerContentView.setVisibility(8);
        OvalBoundsManager ovalView = this.backgroundView;
        ovalView.postDelayed(new OvalSlideRunnable(ovalView, ThemeColorHelper.getBackgroundAlpha(getActivity()), 0), 0);
        if (this.timeoutHandler == null) {
            this.timeoutHandler = new Handler();
            this.timeoutHandler.postDelayed(new TimeoutRunnable(this), 60000);
        }
        this.timeoutHandler.post(new ReadyInstructionsRunnable(this));
    }

    @Override
    protected final void onCancelPressed() {
        ZoomVerificationAbstractActivity activity = (ZoomVerificationAbstractActivity) getActivity();
        if (activity != null) {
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
        new Handler(Looper.getMainLooper()).post(new TextColorAnimator(this));
        OvalBoundsManager lastBoundsManager = this.backgroundView;
        lastBoundsManager.postDelayed(new OvalShowRunnable(lastBoundsManager), 0);
    }
}
