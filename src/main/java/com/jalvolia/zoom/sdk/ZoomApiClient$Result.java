package com.jalvolia.zoom.sdk;

final class ZoomApiClient$Result {
    boolean cacheEnabled;
    boolean enabled;

    ZoomApiClient$Result(boolean enabled, boolean cacheEnabled) {
        this.enabled = enabled;
        this.cacheEnabled = cacheEnabled;
    }
}
