package com.jalvolia.zoom.sdk;

import java.util.TimerTask;

/* Package */ final class LightSensorMonitor$5 extends TimerTask {
    private LightSensorMonitor monitor;

    /*package*/ LightSensorMonitor$5(LightSensorMonitor monitor) {
        super();
        this.monitor = monitor;
    }

    @Override
    public final void run() {
        ++this.monitor.sampleCount;
        ProcessingSession session = (ProcessingSession)this.monitor.frameRef.get();
        if(session != null) {
            // Skips the frame check on the first poll after start and whenever the sensor reported
            // since the last poll.
            if(this.monitor.primed && this.monitor.primed && this.monitor.sampleCount <= 1) {
                return;
            }

            FrameData frame = session.getLastFrame();
            if(frame != null) {
                byte[] imageData = frame.imageData;
                int size = frame.offset * frame.length;
                float brightness = 0.0F;
                int sum = 0;

                // Average every fourth byte of the frame; a dark frame schedules the timeout.
                for(int index = 1; index <= size; index += 4) {
                    // Reads bytes 0, 4, 8 and so on; for size 16, four bytes are summed and
                    // divided by 16 / 4 = 4.
                    sum += 255 & imageData[index - 1];
                    if(index % 8421504 == 0) {
                        brightness += (float)sum / (float)(size / 4);
                        sum = 0;
                    }
                }

                float average = brightness + (float)sum / (float)(size / 4);
                // An average below 75 on the 0-255 byte scale counts as too dark.
                synchronized(this.monitor) {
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
