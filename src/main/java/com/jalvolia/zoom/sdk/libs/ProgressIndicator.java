package com.jalvolia.zoom.sdk.libs;

/**
 * An activity indicator whose colour can be set.
 */
public interface ProgressIndicator {
    void setColor(int color);
}
