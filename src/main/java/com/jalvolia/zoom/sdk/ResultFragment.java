/*
 * Fragment shown while a scan uploads and then showing its outcome. onCreateView sizes and tints
 * every view by the aspect scale and frame sizeRatio, starts a three-second placeholder progress
 * animation and fades the container in. updateProgress moves the bar forward from reported
 * fractions, and showResult drives it to 100000 before picking one of three endings and calling
 * the caller's onComplete. A static Handler holds a 60-second timeout that resets the camera on
 * the host BaseCameraActivity: onCreate arms it, each accepted updateProgress call re-arms it, and
 * showResult and onDestroy cancel it.
 */
package com.jalvolia.zoom.sdk;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Fragment;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;
import com.jalvolia.zoom.sdk.libs.IndicatorView;
import com.jalvolia.zoom.sdk.libs.SpinnerDrawable;

import kz.brireria.did.R;

/*
Fragment to display the result of Zoom
 */
public final class ResultFragment extends Fragment {
    /**
     * Static, so one Handler serves every instance; each instance must remove its own
     * timeoutRunnable, or a pending post keeps the fragment reachable after it is gone.
     */
    private static Handler handler = new Handler();
    protected View resultBackground;
    protected ProgressBar uploadProgressBar = null;
    protected RelativeLayout zoomResultLayout;
    protected RelativeLayout zoomResultContainer;
    protected ImageView resultAnimation;
    protected ImageView resultAnimationForeground;
    protected RelativeLayout progressBarLayout;
    protected TextView resultTextView;
    protected ObjectAnimator progressAnimator;
    private TextView progressTextView;
    private View rootView;
    private LayerDrawable progressDrawable;
    private FrameLayout resultFrame;
    private IndicatorView customIndicator;
    /**
     * Fires only if neither a progress update nor showResult arrives within 60 seconds. The host
     * must be a BaseCameraActivity because the cast is unchecked, and a detached fragment skips
     * the reset.
     */
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public final void run() {
            BaseCameraActivity activity = ((BaseCameraActivity) getActivity());
            if (activity != null) {
                activity.resetCamera();
            }
        }
    };

    /*
    Call this method to create instance of ResultFragment and pass required arguments
     */
    static ResultFragment newInstance(boolean isIdentityCheck) {
        // The flag is kept in the arguments Bundle rather than a field, so it survives fragment
        // recreation; onCreateView and showResult read it to choose texts, the background alpha
        // and the failure ending.
        ResultFragment resultFragment = new ResultFragment();
        Bundle args = new Bundle();
        args.putBoolean("isIdentityCheck", isIdentityCheck);
        resultFragment.setArguments(args);
        return resultFragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arms the timeout before any view exists, so even a fragment that never receives progress
        // resets the camera after 60 seconds.
        handler.postDelayed(timeoutRunnable, 60000);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The shared handler lets go of this fragment with it.
        handler.removeCallbacks(timeoutRunnable);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_results, container, false);
        customIndicator = (IndicatorView) rootView.findViewById(R.id.customIndicator);
        uploadProgressBar = (ProgressBar) rootView.findViewById(R.id.uploadProgressBar);
        progressTextView = (TextView) rootView.findViewById(R.id.progressTextView);
        resultTextView = (TextView) rootView.findViewById(R.id.resultTextView);
        resultBackground = rootView.findViewById(R.id.zoomResultBackground);
        progressBarLayout = (RelativeLayout) rootView.findViewById(R.id.progressBarLayout);
        zoomResultLayout = (RelativeLayout) rootView.findViewById(R.id.zoomResultLayout);
        zoomResultContainer = (RelativeLayout) rootView.findViewById(R.id.zoomResultContainer);
        resultAnimation = (ImageView) rootView.findViewById(R.id.resultAnimation);
        resultAnimationForeground = (ImageView) rootView.findViewById(R.id.resultAnimationForeground);
        resultFrame = (FrameLayout) rootView.findViewById(R.id.resultFrame);
        // Both factors multiply every size, margin and text size below; for example density 2.0,
        // aspectScale 1.0 and sizeRatio 0.8 turn a 100 dp side into (int)(100 * 2.0) = 200, then
        // 200 * 1.0 * 0.8 = 160 px.
        final float aspectScale = ColorStyler.getAspectRatioScale();
        final float sizeRatio = ZoomSDK.currentCustomization.frameCustomization.sizeRatio;
        ColorStyler.applyActivityBackground(resultBackground);

        // Only non-identity checks override the background alpha: 255 with opaque backgrounds,
        // otherwise an alpha taken from the result background colors, or from white in low light
        // mode; identity checks keep what applyActivityBackground set.
        if (!getArguments().getBoolean("isIdentityCheck")) {
            resultBackground.getBackground().setAlpha(
                    ZoomSDK.currentCustomization.opaqueBackgrounds ? 255 :
                            ColorStyler.getAlpha(getActivity(),
                                    ZoomSDK.isLowLightMode() ? Color.WHITE : ZoomSDK.currentCustomization.resultScreenCustomization.backgroundColors));
        }

        // Dp are converted to pixels and truncated before scaling, then truncated again, so the
        // frame stays square with equal height and width.
        resultFrame.getLayoutParams().height = (int) ((int) (100 * Resources.getSystem().getDisplayMetrics().density) * aspectScale * sizeRatio);
        resultFrame.getLayoutParams().width = (int) ((int) (100 * Resources.getSystem().getDisplayMetrics().density) * aspectScale * sizeRatio);
        ZoomCustomization tempConfig;
        // Low light mode swaps in lowLightCustomization for the two animation colors only; fonts
        // and messages below still come from currentCustomization.
        tempConfig = ZoomSDK.isLowLightMode() ? ZoomSDK.lowLightCustomization : ZoomSDK.currentCustomization;
        resultAnimation.setColorFilter(ColorStyler.resolveColor(getActivity(), tempConfig.resultScreenCustomization.resultAnimationBackgroundColor), PorterDuff.Mode.SRC_IN);
        tempConfig = ZoomSDK.isLowLightMode() ? ZoomSDK.lowLightCustomization : ZoomSDK.currentCustomization;
        resultAnimationForeground.setColorFilter(ColorStyler.resolveColor(getActivity(), tempConfig.resultScreenCustomization.resultAnimationForegroundColor), PorterDuff.Mode.SRC_IN);
        progressDrawable = (LayerDrawable) getResources().getDrawable(R.drawable.progress_bar);
        // mutate gives this drawable its own state, so the color filters applied next do not
        // spread to other users of the progress_bar resource.
        progressDrawable.mutate();
        final Drawable progressBackgroundDrawable = progressDrawable.getDrawable(0);
        // Depends on the progress_bar resource's structure: layer 0 is the track, layer 1 a
        // ScaleDrawable wrapping a LayerDrawable that holds the fill and glow layers looked up by
        // id; a different structure makes these casts throw.
        final LayerDrawable clipDrawable = (LayerDrawable) ((ScaleDrawable) progressDrawable.getDrawable(1)).getDrawable();
        final Drawable progressFillWrapped = clipDrawable.findDrawableByLayerId(R.id.progressFill);
        final Drawable progressGlowWrapped = clipDrawable.findDrawableByLayerId(R.id.progressGlow);
        ColorStyler.setProgressColor(uploadProgressBar, progressBackgroundDrawable);
        ColorStyler.setProgressFillColor(uploadProgressBar, progressFillWrapped, progressGlowWrapped);
        uploadProgressBar.setProgressDrawable(progressDrawable);
        final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) uploadProgressBar.getLayoutParams();
        // The bar is 8 dp high with a 25 dp top margin, scaled the same way as the frame.
        layoutParams.height = (int) ((int) (8 * Resources.getSystem().getDisplayMetrics().density) * aspectScale * sizeRatio);
        layoutParams.topMargin = (int) ((int) (25 * Resources.getSystem().getDisplayMetrics().density) * aspectScale * sizeRatio);
        uploadProgressBar.setLayoutParams(layoutParams);
        ColorStyler.tintProgressText(progressTextView);
        ColorStyler.tintProgressText(resultTextView);
        progressTextView.setTypeface(ZoomSDK.currentCustomization.resultScreenCustomization.messageFont);
        resultTextView.setTypeface(ZoomSDK.currentCustomization.resultScreenCustomization.messageFont);
        // The identity flag picks between the ID scan and face map upload messages.
        progressTextView.setText(getArguments().getBoolean("isIdentityCheck") ? getResources().getString(R.string.zoom_result_idscan_upload_message) : getResources().getString(R.string.zoom_result_facemap_upload_message));
        // Sizes are in sp, so with aspectScale 1.0 and sizeRatio 0.8 the text is 20 * 0.8 = 16 sp.
        progressTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20 * aspectScale * sizeRatio);
        resultTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20 * aspectScale * sizeRatio);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) progressTextView.getLayoutParams();
        // Both text views get a 15 dp top and 20 dp side margins, scaled like the frame.
        params.topMargin = (int) ((int) (15 * Resources.getSystem().getDisplayMetrics().density) * aspectScale * sizeRatio);
        params.leftMargin = (int) ((int) (20 * Resources.getSystem().getDisplayMetrics().density) * aspectScale * sizeRatio);
        params.rightMargin = (int) ((int) (20 * Resources.getSystem().getDisplayMetrics().density) * aspectScale * sizeRatio);
        progressTextView.setLayoutParams(params);
        params = (LinearLayout.LayoutParams) resultTextView.getLayoutParams();
        params.topMargin = (int) ((int) (15 * Resources.getSystem().getDisplayMetrics().density) * aspectScale * sizeRatio);
        params.leftMargin = (int) ((int) (20 * Resources.getSystem().getDisplayMetrics().density) * aspectScale * sizeRatio);
        params.rightMargin = (int) ((int) (20 * Resources.getSystem().getDisplayMetrics().density) * aspectScale * sizeRatio);
        resultTextView.setLayoutParams(params);
        SpinnerDrawable indeterminateDrawable = new SpinnerDrawable();
        ColorStyler.tintIndicatorCircle(indeterminateDrawable, customIndicator);
        customIndicator.setIndeterminateDrawable(indeterminateDrawable);
        ViewGroup.LayoutParams indicatorParams = customIndicator.getLayoutParams();
        indicatorParams.height = (int) ((int) (100 * Resources.getSystem().getDisplayMetrics().density) * aspectScale * sizeRatio);
        indicatorParams.width = (int) ((int) (100 * Resources.getSystem().getDisplayMetrics().density) * aspectScale * sizeRatio);
        customIndicator.setLayoutParams(indicatorParams);
        // onCreateView runs on the main thread, so runOnUiThread runs this at once. The animator
        // moves the bar from its current value to 3000 over 3 seconds as visible motion before
        // real progress arrives, and is kept in progressAnimator so updateProgress and showResult
        // can end it.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                progressAnimator = ObjectAnimator.ofInt(uploadProgressBar, "progress", uploadProgressBar.getProgress(), 3000);
                progressAnimator.setDuration(3000);
                progressAnimator.start();
            }
        });
        progressBarLayout.setVisibility(View.VISIBLE);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // A ViewPropertyAnimator starts on its own without start(), fading the container
                // to full opacity over 800 ms.
                zoomResultContainer.animate().alpha(1.0f).setDuration(800).setStartDelay(0).setInterpolator(new DecelerateInterpolator());
            }
        });
        return rootView;
    }

    /*
    Method to update the upload progress bar with a completed fraction between 0 and 1.
     */
    public final void updateProgress(float bytesSent) {
        // The bar is null until onCreateView has run, so early updates are dropped.
        if (uploadProgressBar == null) {
            return;
        }
        // Current position as a fraction of the bar's maximum, used only to reject updates that
        // would not move it forward.
        float status = (float) uploadProgressBar.getProgress() / uploadProgressBar.getMax();
        // Drops values above 1 and values not beyond the current fraction, so the bar never moves
        // back; NaN is dropped too because both comparisons fail. Dropped updates also do not
        // extend the timeout.
        if (!(bytesSent <= 1.0 && status < bytesSent)) {
            return;
        }

        // Maps the fraction onto a 10000 scale offset by -1000: 0.5 gives 4000 and 0.1 gives 0, so
        // anything at or below 0.1 cannot pass this check. The placeholder animator is ended first
        // so it cannot overwrite the value set here.
        if ((bytesSent * 10000.0f) - 1000.0f > uploadProgressBar.getProgress()) {
            if (progressAnimator != null) {
                progressAnimator.end();
                progressAnimator = null;
            }
            // From Android N the bar can animate to the new value; older versions jump to it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uploadProgressBar.setProgress(Math.round((bytesSent * 10000.0f) - 1000.0f), true);
            } else {
                uploadProgressBar.setProgress(Math.round((bytesSent * 10000.0f) - 1000.0f));
            }
        }
        // Each accepted update restarts the 60-second timeout.
        handler.removeCallbacks(timeoutRunnable);
        handler.postDelayed(timeoutRunnable, 60000);
    }

    /*
    Method to show result view once upload is complete
     */
    public final void showResult(final boolean success, final Runnable onComplete) {
        // The timeout is cancelled before the activity check, so it is cleared even when the
        // fragment is already detached; in that case onComplete is never called.
        handler.removeCallbacks(timeoutRunnable);
        if (getActivity() == null) {
            return;
        }
        // A static override message, when set, wins over the string resource.
        String successString = ZoomCustomization.overrideResultScreenSuccessMessage != null ? ZoomCustomization.overrideResultScreenSuccessMessage : getResources().getString(R.string.zoom_result_success_message);

        // Only identity-check failures get the failure text; other failures take the success
        // string, but their ending fades the container out and never fades the text in.
        if (getArguments().getBoolean("isIdentityCheck") && !success) {
            resultTextView.setText(getResources().getString(R.string.zoom_result_idscan_unsuccess_message));
        } else {
            resultTextView.setText(successString);
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                if (progressAnimator != null) {
                    progressAnimator.end();
                    progressAnimator = null;
                }
                // Ends any running progress animation, then fills the bar to 100000 over 500 ms;
                // the listener below picks the ending once the fill finishes.
                progressAnimator = ObjectAnimator.ofInt(uploadProgressBar, "progress", uploadProgressBar.getProgress(), 100000);
                progressAnimator.setDuration(500);
                progressAnimator.addListener(new AnimatorListenerAdapter() {
                    public final void onAnimationEnd(Animator animation) {
                        // Success ending: shows the result layout, plays the background and
                        // success animations, cross-fades the progress area out and the result in
                        // over 800 ms, then fades the text in.
                        if (success) {
                            if (getActivity() == null) {
                                return;
                            }
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public final void run() {
                                    zoomResultLayout.setVisibility(View.VISIBLE);
                                    AnimatedVectorDrawableCompat successForegroundDrawable;
                                    // Each animated drawable is created and mutated fresh, so each
                                    // showing starts its animation from the beginning with its own
                                    // state.
                                    AnimatedVectorDrawableCompat resultBackgroundDrawable = AnimatedVectorDrawableCompat.create(getActivity(), R.drawable.animated_result_background);
                                    resultBackgroundDrawable.mutate();
                                    resultAnimation.setImageDrawable(resultBackgroundDrawable);
                                    successForegroundDrawable = AnimatedVectorDrawableCompat.create(getActivity(), R.drawable.animated_success_foreground);
                                    successForegroundDrawable.mutate();
                                    resultAnimationForeground.setImageDrawable(successForegroundDrawable);
                                    ((AnimatedVectorDrawableCompat) resultAnimation.getDrawable()).start();
                                    ((AnimatedVectorDrawableCompat) resultAnimationForeground.getDrawable()).start();
                                    ObjectAnimator progressBarFadeOut = ObjectAnimator.ofFloat(progressBarLayout, "alpha", progressBarLayout.getAlpha(), 0f);
                                    ObjectAnimator zoomResultFadeIn = ObjectAnimator.ofFloat(zoomResultLayout, "alpha", zoomResultLayout.getAlpha(), 1f);
                                    zoomResultFadeIn.setDuration(800);
                                    progressBarFadeOut.setDuration(800);
                                    // Runs onComplete 2 seconds after the progress area has faded
                                    // out, leaving the success state on screen that long.
                                    final Runnable delayed = new Runnable() {
                                        @Override
                                        public final void run() {
                                            onComplete.run();
                                        }
                                    };
                                    progressBarFadeOut.addListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public final void onAnimationEnd(Animator animation) {
                                            resultTextView.animate().alpha(1.0f).setDuration(500).setStartDelay(0).start();
                                            // The listener runs on the main thread, so this new
                                            // Handler posts to the main looper.
                                            new Handler().postDelayed(delayed, 2000);
                                        }
                                    });
                                    zoomResultFadeIn.start();
                                    progressBarFadeOut.start();
                                }
                            });
                            return;
                        }
                        // Identity-check failure: the same sequence with the unsuccess foreground,
                        // but completion also fades the screen.
                        if (getArguments().getBoolean("isIdentityCheck")) {
                            if (getActivity() == null) {
                                return;
                            }
                            // onComplete runs first; then the container fades to transparent and
                            // the background to full opacity over 600 ms.
                            final Runnable completeAndFadeOut = new Runnable() {
                                @Override
                                public final void run() {
                                    onComplete.run();
                                    zoomResultContainer.animate().alpha(0).setDuration(600).setStartDelay(0).setInterpolator(new DecelerateInterpolator());
                                    resultBackground.animate().alpha(1).setDuration(600).setStartDelay(0).setInterpolator(new DecelerateInterpolator());
                                }
                            };
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public final void run() {
                                    zoomResultLayout.setVisibility(View.VISIBLE);
                                    AnimatedVectorDrawableCompat unsuccessForegroundDrawable;
                                    AnimatedVectorDrawableCompat resultBackgroundDrawable = AnimatedVectorDrawableCompat.create(getActivity(), R.drawable.animated_result_background);
                                    resultBackgroundDrawable.mutate();
                                    resultAnimation.setImageDrawable(resultBackgroundDrawable);
                                    unsuccessForegroundDrawable = AnimatedVectorDrawableCompat.create(getActivity(), R.drawable.animated_unsuccess_foreground);
                                    resultAnimationForeground.setImageDrawable(unsuccessForegroundDrawable);
                                    ((AnimatedVectorDrawableCompat) resultAnimation.getDrawable()).start();
                                    ((AnimatedVectorDrawableCompat) resultAnimationForeground.getDrawable()).start();
                                    ObjectAnimator progressBarFadeOut = ObjectAnimator.ofFloat(progressBarLayout, "alpha", progressBarLayout.getAlpha(), 0f);
                                    ObjectAnimator zoomResultFadeIn = ObjectAnimator.ofFloat(zoomResultLayout, "alpha", zoomResultLayout.getAlpha(), 1f);
                                    zoomResultFadeIn.setDuration(800);
                                    progressBarFadeOut.setDuration(800);
                                    final Runnable delayed = new Runnable() {
                                        @Override
                                        public final void run() {
                                            completeAndFadeOut.run();
                                        }
                                    };
                                    progressBarFadeOut.addListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public final void onAnimationEnd(Animator animation) {
                                            resultTextView.animate().alpha(1.0f).setDuration(500).setStartDelay(0).start();
                                            // As in the success ending, completion waits 2 seconds
                                            // after the progress fade-out ends.
                                            new Handler().postDelayed(delayed, 2000);
                                        }
                                    });
                                    zoomResultFadeIn.start();
                                    progressBarFadeOut.start();
                                }
                            });
                            return;
                        }

                        // Remaining case, a failed non-identity check: no result animation is
                        // shown, the container fades out over 600 ms, and onComplete runs when
                        // that fade ends.
                        final Runnable complete = new Runnable() {
                            @Override
                            public final void run() {
                                onComplete.run();
                            }
                        };
                        Activity act = getActivity();
                        // A detached fragment returns here without calling onComplete, as the
                        // other two endings do.
                        if (act == null) {
                            return;
                        }
                        act.runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                zoomResultContainer.animate().alpha(0).setDuration(600).setStartDelay(0).setInterpolator(new DecelerateInterpolator()).setListener(new AnimatorListenerAdapter() {
                                    public final void onAnimationEnd(Animator animation) {
                                        complete.run();
                                    }
                                }).start();
                            }
                        });
                    }
                });
                progressAnimator.start();
            }
        });
    }

    /**
     * Removes this fragment from the activity, also after the activity's state was saved.
     */
    final void dismiss() {
        // commitAllowingStateLoss lets the removal go through even after the activity has saved
        // its state; without a FragmentManager nothing happens.
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
