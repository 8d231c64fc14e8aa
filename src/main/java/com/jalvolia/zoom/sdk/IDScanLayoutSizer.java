/*
 * Sizes the ID scan screen once, the first time a global layout pass reaches onGlobalLayout, and
 * guards this with the activity's layoutAdjusted flag. It converts fixed dp and sp values through
 * screen density, the aspect scale from ColorStyler and the frame sizeRatio from the current
 * customization. It then writes margins, heights, paddings and text sizes straight into the
 * activity's header, choice buttons, cancel and flash buttons, footer logo and instruction texts,
 * calling requestLayout after each view's params change.
 */
package com.jalvolia.zoom.sdk;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

final class IDScanLayoutSizer implements ViewTreeObserver.OnGlobalLayoutListener {
    private ZoomSessionActivityImpl sessionActivity;

    IDScanLayoutSizer(ZoomSessionActivityImpl sessionActivity) {
        this.sessionActivity = sessionActivity;
    }

    @Override
    public final void onGlobalLayout() {
        // Global layout fires on every pass, and the requestLayout calls below cause more passes.
        // The flag keeps the sizing to one run.
        if (!this.sessionActivity.layoutAdjusted) {
            ZoomSessionActivityImpl activity = this.sessionActivity;
            // The flag is set before any view is touched, so the sizing is never attempted again,
            // even if a later step throws.
            activity.layoutAdjusted = true;
            // Both factors multiply every pixel size and every text size below. A change to either
            // one rescales the whole screen.
            float scale = ColorStyler.getAspectRatioScale();
            float sizeRatio = ZoomSDK.currentCustomization.frameCustomization.sizeRatio;
            // Sizes are dp times density, truncated, then scaled by aspect and sizeRatio and
            // truncated again. At density 2 with both factors 1: 40→80, 60→120, 20→40, 10→20,
            // 30→60 px.
            int buttonSize = (int) (((float) ((int) ((((float) ((int) (40.0f * Resources.getSystem().getDisplayMetrics().density))) * scale) * sizeRatio))) * 1.0f);
            // One button height is used for the selection row and for each choice button inside
            // it.
            int buttonHeight = (int) (((float) ((int) ((((float) ((int) (60.0f * Resources.getSystem().getDisplayMetrics().density))) * scale) * sizeRatio))) * 1.0f);
            int largeMargin = (int) (((float) ((int) ((((float) ((int) (20.0f * Resources.getSystem().getDisplayMetrics().density))) * scale) * sizeRatio))) * 1.0f);
            int smallMargin = (int) (((float) ((int) ((((float) ((int) (10.0f * Resources.getSystem().getDisplayMetrics().density))) * scale) * sizeRatio))) * 1.0f);
            // This has the same value as smallMargin. It is kept separate because it pads only the
            // flash button, while smallMargin sets the cancel button's padding and the margins of
            // both buttons.
            int flashPadding = (int) (((float) ((int) ((((float) ((int) (10.0f * Resources.getSystem().getDisplayMetrics().density))) * scale) * sizeRatio))) * 1.0f);
            int logoHeight = (int) (((float) ((int) ((((float) ((int) (30.0f * Resources.getSystem().getDisplayMetrics().density))) * scale) * sizeRatio))) * 1.0f);
            // Text sizes stay in sp (unit 2) and are not multiplied by density, because the
            // platform applies the font scale itself. For example, scale 1.5 gives 30 sp.
            int buttonTextSize = (int) (scale * 20.0f * sizeRatio);
            int headerTextSize = (int) (scale * 24.0f * sizeRatio);
            int instructionsTextSize = (int) (scale * 16.0f * sizeRatio);
            int instructionsPadding = (int) (((float) ((int) ((((float) ((int) (10.0f * Resources.getSystem().getDisplayMetrics().density))) * scale) * sizeRatio))) * 1.0f);
            // The header gets side and bottom margins but no top margin.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) activity.idScanSelectionHeader.getLayoutParams();
            layoutParams.setMargins(largeMargin, 0, largeMargin, largeMargin);
            activity.idScanSelectionHeader.setLayoutParams(layoutParams);
            activity.idScanSelectionHeader.requestLayout();
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) activity.idScanSelectionButtonLayout.getLayoutParams();
            layoutParams2.setMargins(largeMargin, 0, largeMargin, largeMargin);
            // The row's height is set to one button height, the same value each choice button
            // receives.
            layoutParams2.height = buttonHeight;
            activity.idScanSelectionButtonLayout.setLayoutParams(layoutParams2);
            activity.idScanSelectionButtonLayout.requestLayout();
            // -1 is MATCH_PARENT. Both choice buttons fill the width at the 60 dp height, and the
            // photo ID button gets a 20 dp bottom gap.
            activity.passportButton.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, buttonHeight));
            activity.passportButton.requestLayout();
            ViewGroup.MarginLayoutParams layoutParams3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, buttonHeight);
            layoutParams3.setMargins(0, 0, 0, largeMargin);
            activity.photoIdButton.setLayoutParams(layoutParams3);
            activity.photoIdButton.requestLayout();
            RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) activity.idScanCancelButton.getLayoutParams();
            layoutParams4.setMargins(0, smallMargin, 0, smallMargin);
            // Start and end margins are set after setMargins, so the horizontal margins follow the
            // layout direction. The net result is smallMargin on all four sides.
            layoutParams4.setMarginStart(smallMargin);
            layoutParams4.setMarginEnd(smallMargin);
            activity.idScanCancelButton.setLayoutParams(layoutParams4);
            // The padding sits inside the square set below. At density 2 this gives an 80 px
            // square with 20 px padding on each side, which leaves 40 px for the icon.
            activity.idScanCancelButton.setPadding(smallMargin, smallMargin, smallMargin, smallMargin);
            // Cancel and flash buttons are forced square at the scaled 40 dp size.
            activity.idScanCancelButton.getLayoutParams().height = buttonSize;
            activity.idScanCancelButton.getLayoutParams().width = buttonSize;
            activity.idScanCancelButton.requestLayout();
            RelativeLayout.LayoutParams layoutParams5 = (RelativeLayout.LayoutParams) activity.flashButton.getLayoutParams();
            layoutParams5.setMargins(0, smallMargin, 0, smallMargin);
            layoutParams5.setMarginStart(smallMargin);
            layoutParams5.setMarginEnd(smallMargin);
            activity.flashButton.setLayoutParams(layoutParams5);
            // The flash button uses its own padding value, which currently equals the cancel
            // button's padding.
            activity.flashButton.setPadding(flashPadding, flashPadding, flashPadding, flashPadding);
            activity.flashButton.getLayoutParams().height = buttonSize;
            activity.flashButton.getLayoutParams().width = buttonSize;
            activity.flashButton.requestLayout();
            // The footer is rebuilt with fresh params at full width, scaled 30 dp high and with no
            // margins.
            RelativeLayout.LayoutParams layoutParams6 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, logoHeight);
            layoutParams6.setMargins(0, 0, 0, 0);
            activity.idScanZoomLogo.setLayoutParams(layoutParams6);
            activity.idScanZoomLogo.requestLayout();
            // All five buttons share one text size, including the capture and review buttons that
            // get no other sizing here.
            activity.passportButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, buttonTextSize);
            activity.photoIdButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, buttonTextSize);
            activity.acceptPictureButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, buttonTextSize);
            activity.retakePictureButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, buttonTextSize);
            activity.takePictureButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, buttonTextSize);
            activity.idScanSelectionHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, headerTextSize);
            activity.idScanCaptureInstructionsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, instructionsTextSize);
            activity.idScanReviewInstructionsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, instructionsTextSize);
            // Both instruction texts get equal padding on all four sides.
            activity.idScanCaptureInstructionsText.setPadding(instructionsPadding, instructionsPadding, instructionsPadding, instructionsPadding);
            activity.idScanReviewInstructionsText.setPadding(instructionsPadding, instructionsPadding, instructionsPadding, instructionsPadding);
        }
    }
}
