package com.jalvolia.zoom.sdk;

/**
 * A layer of the session screen overlay. The activity only holds its two layers.
 */
final class OverlayLayer {
}
