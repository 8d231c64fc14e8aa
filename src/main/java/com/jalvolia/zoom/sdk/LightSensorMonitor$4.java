package com.jalvolia.zoom.sdk;

/* Package */ final class LightSensorMonitor$4 implements Runnable {
    private LightSensorMonitor listener;
    private LightSensorMonitor monitor;

    /*package*/ LightSensorMonitor$4(LightSensorMonitor monitor, LightSensorMonitor listener) {
        this.monitor = monitor;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // Reads lightSensor when it runs, so a stop() within the 50 ms delay leaves it null.
        this.monitor.sensorManager.registerListener(this.listener, this.monitor.lightSensor, 0);
    }
}
