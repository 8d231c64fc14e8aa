/*
 * Shows one feedback prompt at a time, mapping each FeedbackState to a string resource and
 * swapping the text with a fade-out, fade-in transition. setupViews must run first, because it
 * finds the child views, styles them from ZoomSDK.currentCustomization and creates both animators.
 * setState filters out repeated or unmapped states and calls showMessage, which starts the
 * fade-out. The fade-out listener then sets the new text and starts the fade-in. An 800 ms lock,
 * shared through the animating flag, makes setState and showMessage drop new requests during a
 * transition. startPulse adds a repeating scale effect only for the move-closer prompts, and the
 * next message change cancels it.
 */
package com.jalvolia.zoom.sdk;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;

import kz.brireria.did.R;

@SuppressWarnings("WeakerAccess")
class ZoomFeedbackView extends LinearLayout {

    // reference to the actual text view
    ZoomFeedbackTextView feedbackText;
    /**
     * The rounded gradient background is set on this view in setupViews, and FadeInRunnable reads
     * its height to choose the starting offset.
     */
    View container;

    // animation for transition
    Animator fadeInAnimator;
    private Animator fadeOutAnimator;

    /**
     * Starting at FACE_NOT_FOUND means a first setState(FACE_NOT_FOUND) returns early, so no
     * message is shown for it.
     */
    private FeedbackState state = FeedbackState.FACE_NOT_FOUND;

    /**
     * 0 means no message has been shown yet; showMessage uses it to skip repeats and startPulse
     * uses it to check the current prompt.
     */
    int messageResId = 0;
    boolean animating = false;

    public ZoomFeedbackView(Context context) {
        super(context);
    }

    public ZoomFeedbackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZoomFeedbackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The text changes only after the fade-out ends, so the swap happens while the text is
     * invisible; the fade-in then restores full alpha.
     */
    private final AnimatorListenerAdapter animatorListener = new AnimatorListenerAdapter() {
        @Override
        public final void onAnimationEnd(Animator animation) {
            feedbackText.setText(getResources().getString(messageResId));
            fadeInAnimator.start();
        }
    };

    /**
     * The new id is stored before the fade-out runs, because the listener reads messageResId when
     * the fade-out ends.
     */
    private void showMessage(int resId) {
        if (animating) return;
        if (resId == messageResId) return;
        messageResId = resId;

        // start the transition
        animating = true;
        fadeOutAnimator.start();

        // cancel any pulse animation that is running
        if (pulseAnimation != null) {
            pulseAnimation.cancel();
            pulseAnimation = null;
            feedbackText.setScaleX(1);
            feedbackText.setScaleY(1);
        }

        // prevent new messages overlapping
        postDelayed(new Runnable() {
            @Override
            public final void run() {
                animating = false;
            }
        }, 400 + 400);
    }

    /**
     * The view stays invisible until something such as FadeInRunnable shows it.
     */
    final void setupViews() {
        setVisibility(View.INVISIBLE);

        feedbackText = findViewById(R.id.zoomFeedbackText);
        feedbackText.setTypeface(ZoomSDK.currentCustomization.feedbackCustomization.textFont);
        ColorStyler.tintAcrTextView(feedbackText);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            feedbackText.setLetterSpacing(ZoomSDK.currentCustomization.feedbackCustomization.textSpacing);
        }
        // For example, an aspect scale of 1.0 and a sizeRatio of 0.9 give 20 × 1.0 × 0.9 = 18 sp.
        feedbackText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f * ColorStyler.getAspectRatioScale() * ZoomSDK.currentCustomization.frameCustomization.sizeRatio);

        final GradientDrawable gradientDrawable = ColorStyler.roundedColorGradient(getContext());
        container = findViewById(R.id.zoomFeedbackContainer);
        container.setBackground(gradientDrawable);

        fadeOutAnimator = ObjectAnimator.ofFloat(feedbackText, View.ALPHA, 0.0f);
        fadeOutAnimator.setDuration(400);
        fadeOutAnimator.addListener(animatorListener);

        fadeInAnimator = ObjectAnimator.ofFloat(feedbackText, View.ALPHA, 1.0f);
        fadeInAnimator.setDuration(400);

        // The dp size is converted to pixels and then scaled; for example, 60 dp at density 2.0
        // with sizeRatio 0.9 gives 108 px.
        feedbackText.getLayoutParams().height = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ZoomSDK.currentCustomization.feedbackCustomization.size.height, Resources.getSystem().getDisplayMetrics()) * ZoomSDK.currentCustomization.frameCustomization.sizeRatio);
        feedbackText.getLayoutParams().width = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ZoomSDK.currentCustomization.feedbackCustomization.size.width, Resources.getSystem().getDisplayMetrics()) * ZoomSDK.currentCustomization.frameCustomization.sizeRatio);
        feedbackText.requestLayout();
    }

    public final void setState(FeedbackState newState) {
        // When animating, state is left unchanged, so calling again later with the same state is
        // not treated as a repeat.
        if (newState == state) return;
        // don't update the feedback text while animating
        if (animating) return;
        // State is recorded before mapping, so a state with no string still counts as current and
        // is ignored when repeated.
        state = newState;

        int resId;
        if (newState == FeedbackState.HOLD_STEADY) {
            resId = R.string.zoom_feedback_hold_steady;
        } else if (newState == FeedbackState.MOVE_FACE_CLOSER) {
            resId = R.string.zoom_feedback_move_phone_closer;
        } else if (newState == FeedbackState.MOVE_FACE_EVEN_CLOSER) {
            resId = R.string.zoom_feedback_move_phone_even_closer;
        } else if (newState == FeedbackState.MOVE_FACE_FURTHER_AWAY) {
            resId = R.string.zoom_feedback_move_phone_away;
        } else if (newState == FeedbackState.FACE_CENTERED_TOO_FAR_TOP ||
                newState == FeedbackState.FACE_CENTERED_TOO_FAR_BOTTOM ||
                newState == FeedbackState.FACE_CENTERED_TOO_FAR_LEFT ||
                newState == FeedbackState.FACE_CENTERED_TOO_FAR_RIGHT) {
            // All four off-centre directions share one prompt, so moving between them shows no new
            // text.
            resId = R.string.zoom_feedback_center_face;
        } else if (newState == FeedbackState.MOVE_FACE_AWAY_A_LITTLE) {
            // This state shares the move-away string, so switching from MOVE_FACE_FURTHER_AWAY
            // leaves the text unchanged, because showMessage skips a matching id.
            resId = R.string.zoom_feedback_move_phone_away;
        } else if (newState == FeedbackState.FACE_ROTATED_TOO_FAR_LEFT ||
                newState == FeedbackState.FACE_ROTATED_TOO_FAR_RIGHT) {
            resId = R.string.zoom_feedback_face_not_upright;
        } else if (newState == FeedbackState.FACE_NOT_FOUND) {
            resId = R.string.zoom_feedback_face_not_found;
        } else if (newState == FeedbackState.MOVE_PHONE_TO_EYE_LEVEL) {
            resId = R.string.zoom_feedback_move_phone_to_eye_level;
        } else if (newState == FeedbackState.FACE_NOT_LOOKING_STRAIGHT_AHEAD) {
            resId = R.string.zoom_feedback_face_not_looking_straight_ahead;
        } else if (newState == FeedbackState.USE_EVEN_LIGHTING) {
            resId = R.string.zoom_feedback_use_even_lighting;
        } else {
            return;
        }
        showMessage(resId);
    }

    private Animation pulseAnimation;

    public final void startPulse() {
        // Only the two move-closer prompts pulse; any other current message makes this return
        // without animating.
        if (messageResId != R.string.zoom_feedback_move_phone_closer &&
                messageResId != R.string.zoom_feedback_move_phone_even_closer) return;
        // This scales from 1 to 1.15 about the text's centre, reversing every 800 ms with no end
        // until showMessage cancels it and resets the scale.
        pulseAnimation = new ScaleAnimation(
                1f, 1.15f,
                1f, 1.15f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        pulseAnimation.setDuration(800);
        pulseAnimation.setRepeatMode(Animation.REVERSE);
        pulseAnimation.setRepeatCount(Animation.INFINITE);
        feedbackText.startAnimation(pulseAnimation);
    }
}
