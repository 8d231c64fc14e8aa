package com.jalvolia.zoom.sdk;

import android.graphics.Rect;

/**
 * Customization options for the cancel button.
 */
public final class ZoomCancelButtonCustomization {
    public enum ButtonLocation {
        TOP_LEFT,
        TOP_RIGHT,
        CUSTOM,
        DISABLED
    }

    public ButtonLocation location = ButtonLocation.TOP_LEFT;

    /**
     * In dp: left and top are margins, right and bottom are width and height.
     */
    public Rect customLocation = null;

    /**
     * Drawable resource IDs; 0 uses the default image.
     */
    public int customImage = 0;
    public int customImageLowLight = 0;

    public ZoomCancelButtonCustomization() {
    }
}
