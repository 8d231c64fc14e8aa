package com.jalvolia.zoom.sdk;

abstract class ZoomApiClient$Callback {
    public abstract void onResult(ZoomApiClient$Result result);
}
