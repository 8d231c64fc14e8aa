package com.jalvolia.zoom.sdk;

import android.content.res.Resources;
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
            activity.layoutAdjusted = true;
            float scale = ColorStyler.getAspectRatioScale();
            float sp = ZoomSDK.currentCustomization.frameCustomization.sizeRatio;
            // Sizes are dp times density, truncated, then scaled by aspect and sizeRatio and
            // truncated again. At density 2 with both factors 1: 40→80, 60→120, 20→40, 10→20,
            // 30→60 px.
            int i = (int) (((float) ((int) ((((float) ((int) (40.0f * Resources.getSystem().getDisplayMetrics().density))) * scale) * sp))) * 1.0f);
            int i2 = (int) (((float) ((int) ((((float) ((int) (60.0f * Resources.getSystem().getDisplayMetrics().density))) * scale) * sp))) * 1.0f);
            int i3 = (int) (((float) ((int) ((((float) ((int) (20.0f * Resources.getSystem().getDisplayMetrics().density))) * scale) * sp))) * 1.0f);
            int i4 = (int) (((float) ((int) ((((float) ((int) (10.0f * Resources.getSystem().getDisplayMetrics().density))) * scale) * sp))) * 1.0f);
            int sp2 = (int) (((float) ((int) ((((float) ((int) (10.0f * Resources.getSystem().getDisplayMetrics().density))) * scale) * sp))) * 1.0f);
            int i5 = (int) (((float) ((int) ((((float) ((int) (30.0f * Resources.getSystem().getDisplayMetrics().density))) * scale) * sp))) * 1.0f);
            // Text sizes stay in sp (unit 2) and are not multiplied by density, because the
            // platform applies the font scale itself. For example, scale 1.5 gives 30 sp.
            int sp3 = (int) (scale * 20.0f * sp);
            int sp4 = (int) (scale * 24.0f * sp);
            int sp5 = (int) (scale * 16.0f * sp);
            int i6 = (int) (((float) ((int) ((((float) ((int) (10.0f * Resources.getSystem().getDisplayMetrics().density))) * scale) * sp))) * 1.0f);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) activity.idScanSelectionHeader.getLayoutParams();
            layoutParams.setMargins(i3, 0, i3, i3);
            activity.idScanSelectionHeader.setLayoutParams(layoutParams);
            activity.idScanSelectionHeader.requestLayout();
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) activity.idScanSelectionButtonLayout.getLayoutParams();
            layoutParams2.setMargins(i3, 0, i3, i3);
            layoutParams2.height = i2;
            activity.idScanSelectionButtonLayout.setLayoutParams(layoutParams2);
            activity.idScanSelectionButtonLayout.requestLayout();
            // -1 is MATCH_PARENT. Both choice buttons fill the width at the 60 dp height, and the
            // photo ID button gets a 20 dp bottom gap.
            activity.passportButton.setLayoutParams(new LinearLayout.LayoutParams(-1, i2));
            activity.passportButton.requestLayout();
            ViewGroup.MarginLayoutParams layoutParams3 = new LinearLayout.LayoutParams(-1, i2);
            layoutParams3.setMargins(0, 0, 0, i3);
            activity.photoIdButton.setLayoutParams(layoutParams3);
            activity.photoIdButton.requestLayout();
            RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) activity.idScanCancelButton.getLayoutParams();
            layoutParams4.setMargins(0, i4, 0, i4);
            layoutParams4.setMarginStart(i4);
            layoutParams4.setMarginEnd(i4);
            activity.idScanCancelButton.setLayoutParams(layoutParams4);
            activity.idScanCancelButton.setPadding(i4, i4, i4, i4);
            // Cancel and flash buttons are forced square at the scaled 40 dp size.
            activity.idScanCancelButton.getLayoutParams().height = i;
            activity.idScanCancelButton.getLayoutParams().width = i;
            activity.idScanCancelButton.requestLayout();
            RelativeLayout.LayoutParams layoutParams5 = (RelativeLayout.LayoutParams) activity.flashButton.getLayoutParams();
            layoutParams5.setMargins(0, i4, 0, i4);
            layoutParams5.setMarginStart(i4);
            layoutParams5.setMarginEnd(i4);
            activity.flashButton.setLayoutParams(layoutParams5);
            activity.flashButton.setPadding(sp2, sp2, sp2, sp2);
            activity.flashButton.getLayoutParams().height = i;
            activity.flashButton.getLayoutParams().width = i;
            activity.flashButton.requestLayout();
            // The footer is rebuilt with fresh params at full width, scaled 30 dp high and with no
            // margins.
            RelativeLayout.LayoutParams layoutParams6 = new RelativeLayout.LayoutParams(-1, i5);
            layoutParams6.setMargins(0, 0, 0, 0);
            activity.idScanZoomLogo.setLayoutParams(layoutParams6);
            activity.idScanZoomLogo.requestLayout();
            activity.passportButton.setTextSize(2, (float) sp3);
            activity.photoIdButton.setTextSize(2, (float) sp3);
            activity.acceptPictureButton.setTextSize(2, (float) sp3);
            activity.retakePictureButton.setTextSize(2, (float) sp3);
            activity.takePictureButton.setTextSize(2, (float) sp3);
            activity.idScanSelectionHeader.setTextSize(2, (float) sp4);
            activity.idScanCaptureInstructionsText.setTextSize(2, (float) sp5);
            activity.idScanReviewInstructionsText.setTextSize(2, (float) sp5);
            activity.idScanCaptureInstructionsText.setPadding(i6, i6, i6, i6);
            activity.idScanReviewInstructionsText.setPadding(i6, i6, i6, i6);
        }
    }
}
