/*
 * Public fields with defaults, in which both progress colors start equal to the stroke color, so
 * they match until one of them is set.
 */
package com.jalvolia.zoom.sdk;

import android.graphics.Color;

/**
 * Customization options for the oval and its progress animation.
 */
public final class ZoomOvalCustomization {
    public int strokeColor = Color.parseColor("#417FB2");
    public int strokeWidth = -1;
    public int progressColor1 = Color.parseColor("#417FB2");
    public int progressColor2 = Color.parseColor("#417FB2");
    public int progressStrokeWidth = -1;
    public int progressRadialOffset = -1;

    public ZoomOvalCustomization() {
    }
}
