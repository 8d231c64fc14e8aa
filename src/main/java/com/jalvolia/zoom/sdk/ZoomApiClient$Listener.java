package com.jalvolia.zoom.sdk;

abstract class ZoomApiClient$Listener {
    void onSuccess() {
    }

    void onFailure() {
    }
}
