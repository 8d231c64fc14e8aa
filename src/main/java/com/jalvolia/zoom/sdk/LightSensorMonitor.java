package com.jalvolia.zoom.sdk;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.Timer;

/* Package */ final class LightSensorMonitor implements SensorEventListener {
    Sensor lightSensor;
    private boolean stopped;
    Timer timer;
    private Timer pollTimer;
    boolean primed;
    int sampleCount;
    /**
     * Start empty so get() returns null before start(); held weakly so the monitor never keeps the
     * callback or session alive.
     */
    WeakReference codeRef = new WeakReference(null);
    WeakReference frameRef = new WeakReference(null);
    SensorManager sensorManager;

    /*package*/ LightSensorMonitor(Context context) {
        this.sensorManager = (SensorManager)context.getSystemService("sensor");
        this.lightSensor = this.sensorManager.getDefaultSensor(5);
        this.stopped = false;
        this.primed = false;
        this.sampleCount = 0;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final synchronized void onSensorChanged(SensorEvent event) {
        // Unregistering in stop() happens asynchronously, so late events can still arrive and are
        // dropped here.
        if(!this.stopped) {
            // A sensor reading resets the poll count, so the next poll skips the frame check.
            this.sampleCount = 0;
            // Readings below 3 lux count as too dark.
            if(event.values[0] < 3.0F) {
                this.scheduleTimeout();
            } else if(this.timer != null) {
                this.timer.cancel();
                this.timer = null;
            }

        }
    }

    /*package*/ final void start(LightSensorMonitor$Code code, ProcessingSession session) {
        this.codeRef = new WeakReference(code);
        this.frameRef = new WeakReference(session);
        if(this.lightSensor != null) {
            (new Handler()).postDelayed(new LightSensorMonitor$4(this, this), 50L);
            this.primed = true;
        }

        LightSensorMonitor$5 pollTask = new LightSensorMonitor$5(this);
        this.pollTimer = new Timer();
        this.pollTimer.scheduleAtFixedRate(pollTask, 500L, 1000L);
    }

    /*package*/ final synchronized void stop() {
        this.stopped = true;
        if(this.lightSensor != null) {
            Sensor sensor = this.lightSensor;
            // Nulled so a still-pending delayed registration reads no sensor.
            this.lightSensor = null;
            Runnable unregisterTask = new LightSensorMonitor$1(this, sensor);
            (new ThreadPoolBackgroundTask(unregisterTask)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }

        if(this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }

        if(this.pollTimer != null) {
            this.pollTimer.cancel();
            this.pollTimer = null;
        }

        if(this.codeRef != null) {
            this.codeRef.clear();
        }

    }

    final synchronized void scheduleTimeout() {
        // Only one countdown at a time, so repeated dark readings never push back the 200 ms
        // deadline. The sensor callback and the poll timer both reach this, under the lock.
        if(this.timer == null) {
            this.timer = new Timer();
            LightSensorMonitor$2 timeoutTask = new LightSensorMonitor$2(this);
            this.timer.schedule(timeoutTask, 200L);
        }

    }
}
