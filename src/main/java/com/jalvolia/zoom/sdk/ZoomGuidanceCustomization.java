/*
 * Public fields with defaults for the guidance screens. Several colors start from the same
 * literal, but each field is separate, so changing one leaves the others as they were.
 */
package com.jalvolia.zoom.sdk;

import android.graphics.Color;
import android.graphics.Typeface;

/**
 * Customization options for the guidance screens (intro, ready, retry).
 */
public final class ZoomGuidanceCustomization {
    public int backgroundColors = Color.WHITE;
    public int foregroundColor = Color.parseColor("#417FB2");
    public int readyScreenOvalFillColor = Color.TRANSPARENT;
    public int readyScreenTextBackgroundColor = Color.WHITE;
    public int readyScreenTextBackgroundCornerRadius = -1;
    public int buttonTextNormalColor = Color.WHITE;
    public int buttonBackgroundNormalColor = Color.parseColor("#417FB2");
    public int buttonTextHighlightColor = Color.WHITE;
    public int buttonBackgroundHighlightColor = Color.parseColor("#417FB2");
    public int buttonBorderColor = Color.TRANSPARENT;
    public int buttonBorderWidth = -1;
    public int buttonCornerRadius = -1;
    public boolean showIntroScreenBrandingImage = true;
    /**
     * Each new customization gets its own images object, so two instances never share it.
     */
    public ZoomGuidanceImagesCustomization images = new ZoomGuidanceImagesCustomization();
    /**
     * The three fonts are built from system family names with Typeface.create when each instance
     * is constructed.
     */
    public Typeface headerFont = Typeface.create("sans-serif-medium", Typeface.NORMAL);
    public Typeface subtextFont = Typeface.create("sans-serif-light", Typeface.NORMAL);
    public Typeface buttonFont = Typeface.create("sans-serif-medium", Typeface.NORMAL);

    public ZoomGuidanceCustomization() {
    }
}
