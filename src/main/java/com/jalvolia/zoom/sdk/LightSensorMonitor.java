/*
 * Watches for a dark scene in two ways and reports it once through a callback. The ambient light
 * sensor and a once-a-second poll of the session's last frame both call scheduleTimeout when it is
 * dark, and cancel the pending countdown when it is bright. If the countdown lasts 200 ms, it
 * calls onTimeout and then stop. stop unregisters the sensor, cancels both timers and clears the
 * callback. Shared fields are guarded by the instance lock, and sampleCount lets the poll skip
 * frame analysis while the sensor is still reporting.
 */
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
import java.util.TimerTask;

/* Package */ final class LightSensorMonitor implements SensorEventListener {
    /**
     * Set to null by stop, so it also marks whether the listener still needs unregistering.
     */
    Sensor lightSensor;
    private boolean stopped;
    /**
     * Pending 200 ms darkness countdown; null when none is running.
     */
    Timer timer;
    private Timer pollTimer;
    boolean primed;
    /**
     * Reset by each sensor event and incremented by each poll, so it counts polls since the last
     * sensor reading.
     */
    int sampleCount;
    WeakReference<DarknessCallback> callbackRef = new WeakReference<>(null);
    WeakReference<ProcessingSession> frameRef = new WeakReference<>(null);
    SensorManager sensorManager;

    /*package*/ LightSensorMonitor(Context context) {
        this.sensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
        this.lightSensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        this.stopped = false;
        this.primed = false;
        this.sampleCount = 0;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final synchronized void onSensorChanged(SensorEvent event) {
        // Events can still arrive after stop until the background unregister runs; this flag drops
        // them.
        if(!this.stopped) {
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

    /*package*/ final void start(DarknessCallback callback, ProcessingSession session) {
        this.callbackRef = new WeakReference<>(callback);
        this.frameRef = new WeakReference<>(session);
        if(this.lightSensor != null) {
            (new Handler()).postDelayed(new RegisterTask(this, this), 50L);
            this.primed = true;
        }

        BrightnessPollTask pollTask = new BrightnessPollTask(this);
        this.pollTimer = new Timer();
        // The first poll runs 500 ms after start, then every 1000 ms.
        this.pollTimer.scheduleAtFixedRate(pollTask, 500L, 1000L);
    }

    /*package*/ final synchronized void stop() {
        this.stopped = true;
        if(this.lightSensor != null) {
            Sensor sensor = this.lightSensor;
            // Cleared before unregistering so a second stop skips this block.
            this.lightSensor = null;
            Runnable unregisterTask = new UnregisterTask(this, sensor);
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

        if(this.callbackRef != null) {
            // Makes any TimeoutTask that fires after this point find no callback.
            this.callbackRef.clear();
        }

    }

    final synchronized void scheduleTimeout() {
        // Only one countdown at a time, so repeated dark readings never push back the 200 ms
        // deadline. The sensor callback and the poll timer both reach this, under the lock.
        if(this.timer == null) {
            this.timer = new Timer();
            TimeoutTask timeoutTask = new TimeoutTask(this);
            this.timer.schedule(timeoutTask, 200L);
        }

    }

    static final class UnregisterTask implements Runnable {
        private LightSensorMonitor monitor;
        private Sensor sensor;

        UnregisterTask(LightSensorMonitor monitor, Sensor sensor) {
            this.monitor = monitor;
            this.sensor = sensor;
        }

        @Override
        public final void run() {
            this.monitor.sensorManager.unregisterListener(this.monitor, this.sensor);
        }
    }

    static final class TimeoutTask extends TimerTask {
        private LightSensorMonitor monitor;

        TimeoutTask(LightSensorMonitor monitor) {
            super();
            this.monitor = monitor;
        }

        @Override
        public final void run() {
            // Returns null after stop() clears callbackRef, so a late run does nothing.
            DarknessCallback callback = this.monitor.callbackRef.get();
            if(callback != null) {
                callback.onTimeout();
                // stop cancels this countdown's timer and the poll timer, so no further poll or
                // timeout follows for this start.
                this.monitor.stop();
            }

        }
    }

    static final class RegisterTask implements Runnable {
        private LightSensorMonitor listener;
        /**
         * start passes the same object for both fields.
         */
        private LightSensorMonitor monitor;

        RegisterTask(LightSensorMonitor monitor, LightSensorMonitor listener) {
            this.monitor = monitor;
            this.listener = listener;
        }

        @Override
        public final void run() {
            this.monitor.sensorManager.registerListener(this.listener, this.monitor.lightSensor, SensorManager.SENSOR_DELAY_FASTEST);
        }
    }

    static final class BrightnessPollTask extends TimerTask {
        private LightSensorMonitor monitor;

        BrightnessPollTask(LightSensorMonitor monitor) {
            super();
            this.monitor = monitor;
        }

        @Override
        public final void run() {
            ++this.monitor.sampleCount;
            ProcessingSession session = this.monitor.frameRef.get();
            if(session != null) {
                // When the sensor exists and has reported since the previous poll, sampleCount is
                // 1 here and the frame check is skipped. Once the sensor stays quiet across a
                // second poll, frames are analysed instead.
                if(this.monitor.primed && this.monitor.primed && this.monitor.sampleCount <= 1) {
                    return;
                }

                FrameData frame = session.getLastFrame();
                if(frame != null) {
                    byte[] imageData = frame.imageData;
                    // The number of bytes scanned is offset times length.
                    int size = frame.offset * frame.length;
                    float brightness = 0.0F;
                    int sum = 0;

                    // Average every fourth byte of the frame; a dark frame schedules the timeout.
                    for(int index = 1; index <= size; index += 4) {
                        // Reads bytes 0, 4, 8 and so on as unsigned values. The periodic flush
                        // adds each partial sum divided by size/4, so the total equals the plain
                        // mean. For example, size 8 samples bytes 0 and 4; values 60 and 100 give
                        // 160 / 2 = 80, which is not dark.
                        sum += 255 & imageData[index - 1];
                        if(index % 8421504 == 0) {
                            brightness += (float)sum / (float)(size / 4);
                            sum = 0;
                        }
                    }

                    float average = brightness + (float)sum / (float)(size / 4);
                    synchronized(this.monitor) {
                        // The average is truncated to an integer before comparing, so 74.9 counts
                        // as dark.
                        if((long)((int)average) < 75L) {
                            this.monitor.scheduleTimeout();
                        } else if(this.monitor.timer != null) {
                            this.monitor.timer.cancel();
                            this.monitor.timer = null;
                        }
                    }
                }

            }
        }
    }

    /**
     * onTimeout is called on the countdown Timer's thread, not the thread that called start.
     */
    interface DarknessCallback {
        void onTimeout();
    }
}
