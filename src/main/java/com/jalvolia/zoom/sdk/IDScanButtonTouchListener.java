package com.jalvolia.zoom.sdk;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import kz.brireria.did.R;

/**
 * Shows the highlighted look while pressed and runs the tap action only on a release inside the
 * button.
 */
final class IDScanButtonTouchListener implements View.OnTouchListener {
    private ZoomSessionActivityImpl activity;
    private Runnable onTap;
    private Button button;

    IDScanButtonTouchListener(ZoomSessionActivityImpl activity, Button button, Runnable onTap) {
        this.activity = activity;
        this.button = button;
        this.onTap = onTap;
    }
    
    public final boolean onTouch(View v, MotionEvent event) {
        int textColor;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            textColor = ColorStyler
                    .resolveColor(this.activity, (ZoomSDK.isLowLightMode()
                            ? ZoomSDK.lowLightCustomization : ZoomSDK.currentCustomization).idScanCustomization.buttonTextHighlightColor);
            ColorStyler.tintButtonBackground(this.button,
                    R.drawable.zoom_button_highlight_background);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getX() < 0.0f
                || event.getX() > ((float) this.button.getWidth()) || event.getY() < 0.0f
                || event.getY() > ((float) this.button.getHeight())) {
            textColor = ColorStyler
                    .resolveColor(this.activity, (ZoomSDK.isLowLightMode()
                            ? ZoomSDK.lowLightCustomization : ZoomSDK.currentCustomization).idScanCustomization.buttonTextNormalColor);
            ColorStyler.tintButtonBackground(this.button,
                    R.drawable.zoom_button_background);
        } else {
            // Moves that stay inside the bounds change nothing. Only a release inside reaches
            // onTap.
            if (event.getAction() != MotionEvent.ACTION_UP) {
                return true;
            }
            textColor = ColorStyler
                    .resolveColor(this.activity, (ZoomSDK.isLowLightMode()
                            ? ZoomSDK.lowLightCustomization : ZoomSDK.currentCustomization).idScanCustomization.buttonTextNormalColor);
            ColorStyler.tintButtonBackground(this.button,
                    R.drawable.zoom_button_background);
            // The normal color is restored before onTap runs, so the button resets even if the tap
            // changes the screen.
            this.button.setTextColor(textColor);
            this.onTap.run();
            return true;
        }
        this.button.setTextColor(textColor);
        // Every event is consumed, so the button's own click handling never sees it.
        return true;
    }
}
