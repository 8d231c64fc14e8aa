package com.jalvolia.zoom.sdk;

import android.os.Process;

final class PriorityThread extends Thread {

    private Runnable target;

    PriorityThread(Runnable target) {
        super();
        this.target = target;
    }

    @Override
    public final void run() {
        setPriority(Thread.MIN_PRIORITY);
        // Must run inside the thread, because Process.setThreadPriority changes the calling
        // thread.
        Process.setThreadPriority(Process.THREAD_PRIORITY_LOWEST);
        target.run();
    }

}
