package com.jalvolia.zoom.sdk;

import android.graphics.Color;

/**
 * Customization options for the session&#39;s frame border.
 */
public final class ZoomFrameCustomization {
    /**
     * Border color of the session frame
     */
    public int borderColor = Color.parseColor("#417FB2");

    /**
     * Background color of the session frame
     */
    public int backgroundColor = Color.WHITE;

    /**
     * Size of the frame as a ratio.
     */
    public float sizeRatio = -1;

    /**
     * The width of the session frame border
     */
    public int borderWidth = -1;

    /**
     * The top margin of the session frame
     */
    public int topMargin = -1;

    /**
     * The corner radius of the session frame
     */
    public int cornerRadius = -1;

    /**
     * Default constructor for ZoomFrameCustomization.
     */
    public ZoomFrameCustomization() {

    }
}
