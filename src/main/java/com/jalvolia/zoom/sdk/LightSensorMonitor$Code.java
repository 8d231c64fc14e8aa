package com.jalvolia.zoom.sdk;

/* Package */ interface LightSensorMonitor$Code {
    /**
     * Called on a Timer thread after 200 ms of darkness.
     */
    void onTimeout();
}
