package com.jalvolia.zoom.sdk;

import android.graphics.Color;
import android.graphics.Typeface;

/**
 * Customization options for the ID Scan user interface.
 */
@SuppressWarnings("unused")
public final class ZoomIDScanCustomization {

    /**
     * Background colors for the ID Scan Selection Screen.
     */
    public int selectionScreenBackgroundColors = Color.WHITE;

    /**
     * Foreground color for the ID Scan Selection Screen.
     */
    public int selectionScreenForegroundColor = Color.parseColor("#417FB2");

    /**
     * Background colors for the ID Scan Review Screen.
     */
    public int reviewScreenBackgroundColors = Color.WHITE;

    /**
     * Foreground color for the ID Scan Review Screen.
     */
    public int reviewScreenForegroundColor = Color.WHITE;

    /**
     * Background color in the subtext bubble on the ID Scan Review Screen.
     */
    public int reviewScreenTextBackgroundColor = Color.parseColor("#417FB2");

    /**
     * Border color for the subtext bubble on the ID Scan Review Screen.
     */
    public int reviewScreenTextBackgroundBorderColor = Color.TRANSPARENT;

    /**
     * Foreground color for the ID Scan Capture Screen.
     */
    public int captureScreenForegroundColor = Color.WHITE;

    /**
     * Background color in the subtext bubble on the ID Scan Capture Screen.
     */
    public int captureScreenTextBackgroundColor = Color.parseColor("#417FB2");

    /**
     * Border color for the subtext bubble on the ID Scan Capture Screen.
     */
    public int captureScreenTextBackgroundBorderColor = Color.TRANSPARENT;

    /**
     * Text color of Custom Main Action Button.
     */
    public int buttonTextNormalColor = Color.WHITE;

    /**
     * Color of Custom Main Action Button.
     */
    public int buttonBackgroundNormalColor = Color.parseColor("#417FB2");

    /**
     * Text color of Custom Main Action Button when button is pressed.
     */
    public int buttonTextHighlightColor = Color.WHITE;

    /**
     * Color of Custom Main Action Button when button is pressed.
     */
    public int buttonBackgroundHighlightColor = Color.parseColor("#417FB2");

    /**
     * The border color of the Custom Action Button
     */
    public int buttonBorderColor = Color.TRANSPARENT;

    /**
     * Setting to hide Branding Image on the ID Scan Selection Screen.
     */
    public boolean showSelectionScreenBrandingImage = true;

    /**
     * Drawable resource ID for the Branding Image on the ID Scan Selection Screen.
     */
    public int selectionScreenBrandingImage = 0;

    /**
     * Drawable resource ID for the ID Card Frame Image on the ID Scan Capture Screen.
     */
    public int captureScreenIDCardFrameImage = 0;

    /**
     * Drawable resource ID for the Passport Frame Image on the ID Scan Capture Screen.
     */
    public int captureScreenPassportFrameImage = 0;

    /**
     * Drawable resource ID for the Torch Icon during Active Phase of the ID Scan Capture Screen.
     */
    public int activeTorchButtonImage = 0;

    /**
     * Drawable resource ID for the Torch Icon during Inactive Phase of the ID Scan Capture Screen.
     */
    public int inactiveTorchButtonImage = 0;


    /**
     * The corner radius of the subtext bubble on the ID Scan Capture Screen.
     */
    public int captureScreenTextBackgroundCornerRadius = -1;

    /**
     * The border width of the subtext bubble on the ID Scan Capture Screen.
     */
    public int captureScreenTextBackgroundBorderWidth = 0;

    /**
     * The corner radius of the subtext bubble on the ID Scan Review Screen.
     */
    public int reviewScreenTextBackgroundCornerRadius = -1;

    /**
     * The border width of the subtext bubble on the ID Scan Review Screen.
     */
    public int reviewScreenTextBackgroundBorderWidth = 0;

    /**
     * The corner radius for the Document Preview in the ID Scan Review Screen
     */
    public int reviewScreenDocumentPreviewCornerRadius = -1;

    /**
     * The {@link Typeface} for the subtext on ID Scan Screens.
     */
    public Typeface subtextFont = Typeface.create("sans-serif-light", Typeface.NORMAL);

    /**
     * The fonts for the buttons on ID Scan Screens.
     */
    public Typeface buttonFont = Typeface.create("sans-serif-medium", Typeface.NORMAL);

    /**
     * The {@link Typeface} for the headers on ID Scan Screens.
     */
    public Typeface headerFont = Typeface.create("sans-serif-medium", Typeface.NORMAL);

    /**
     * The button corner radius for the Custom Main Action Button
     */
    public int buttonCornerRadius = -1;

    /**
     * The border width for the Custom Main Action Button
     */
    public int buttonBorderWidth = -1;

    /**
     * Default constructor for ZoomIDScanCustomization.
     */
    public ZoomIDScanCustomization() {

    }
}
