package com.jalvolia.zoom.sdk;

import android.graphics.Typeface;

/**
 * Typefaces of the current session, copied from the guidance customization when the session
 * activity is created. A null typeface keeps the view's default.
 */
final class ZoomFonts {
    static Typeface titleTypeface;
    static Typeface bodyTypeface;
    static Typeface buttonTypeface;
}
