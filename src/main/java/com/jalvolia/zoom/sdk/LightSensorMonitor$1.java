package com.jalvolia.zoom.sdk;

import android.hardware.Sensor;

/* Package */ final class LightSensorMonitor$1 implements Runnable {
    private LightSensorMonitor monitor;
    private Sensor sensor;

    /*package*/ LightSensorMonitor$1(LightSensorMonitor monitor, Sensor sensor) {
        this.monitor = monitor;
        this.sensor = sensor;
    }

    @Override
    public final void run() {
        // Runs on the thread pool and removes only the sensor captured in stop().
        this.monitor.sensorManager.unregisterListener(this.monitor, this.sensor);
    }
}
