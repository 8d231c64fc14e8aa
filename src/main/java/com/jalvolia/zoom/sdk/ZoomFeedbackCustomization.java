package com.jalvolia.zoom.sdk;

import android.graphics.Color;
import android.graphics.Typeface;

/**
 * Customization options for the feedback bar shown during a session.
 */
public final class ZoomFeedbackCustomization {
    public int backgroundColors = Color.parseColor("#417FB2");
    public int textColor = Color.WHITE;
    public Typeface textFont = Typeface.create("sans-serif-medium", Typeface.NORMAL);
    public float textSpacing = 0f;
    public int cornerRadius = -1;
    public int topMargin = -1;

    /**
     * Size in dp; null lets the session work it out from the screen.
     */
    public ZoomSize size = null;

    public ZoomFeedbackCustomization() {
    }
}
