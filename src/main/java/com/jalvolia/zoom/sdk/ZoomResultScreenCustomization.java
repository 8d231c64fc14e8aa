/*
 * Public fields with defaults for the result screen. The foreground, indicator, animation
 * background and upload fill share one default color, so each field must be set on its own for
 * them to differ.
 */
package com.jalvolia.zoom.sdk;

import android.graphics.Color;
import android.graphics.Typeface;

/**
 * Customization options for the result screen shown while the result is processed.
 */
public final class ZoomResultScreenCustomization {
    public int backgroundColors = Color.WHITE;
    public int foregroundColor = Color.parseColor("#417FB2");
    public int activityIndicatorColor = Color.parseColor("#417FB2");
    public int resultAnimationBackgroundColor = Color.parseColor("#417FB2");
    public int resultAnimationForegroundColor = Color.WHITE;
    public int uploadProgressFillColor = Color.parseColor("#417FB2");
    /**
     * The ARGB value has alpha 0x33, so by default the track is a translucent black behind the
     * fill color.
     */
    public int uploadProgressTrackColor = Color.parseColor("#33000000");
    public Typeface messageFont = Typeface.create("sans-serif-light", Typeface.NORMAL);

    public ZoomResultScreenCustomization() {
    }
}
