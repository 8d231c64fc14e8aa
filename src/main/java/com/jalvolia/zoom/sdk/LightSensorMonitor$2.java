package com.jalvolia.zoom.sdk;

import java.util.TimerTask;

/* Package */ final class LightSensorMonitor$2 extends TimerTask {
    private LightSensorMonitor monitor;

    LightSensorMonitor$2(LightSensorMonitor monitor) {
        super();
        this.monitor = monitor;
    }

    @Override
    public final void run() {
        // Returns null after stop() clears codeRef, so a late run does nothing.
        LightSensorMonitor$Code code = (LightSensorMonitor$Code)this.monitor.codeRef.get();
        if(code != null) {
            code.onTimeout();
            // Stopping after the callback cancels both timers, so onTimeout fires once.
            this.monitor.stop();
        }

    }
}
