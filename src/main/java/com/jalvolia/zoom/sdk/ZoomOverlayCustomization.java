package com.jalvolia.zoom.sdk;

import android.graphics.Color;

/**
 * Customization object for ZoOM&#39;s periphery overlay.
 */
public final class ZoomOverlayCustomization {
    /**
     * The background color of the ZoOM overlay.
     */
    public int backgroundColor = Color.WHITE;

    /**
     * The image/logos of the ZoOM overlay.
     */
    public int brandingImage = 0;

    /**
     * Default constructor for ZoomOverlayCustomization.
     */
    public ZoomOverlayCustomization() {
    }
}
