/*
 * Runs on the serial executor after a diagnostic post gets a response: under the cache semaphore
 * it reads the cached events and deletes the file, then, after releasing the lock, uploads them in
 * one request if any were found.
 */
package com.jalvolia.zoom.sdk;

import android.content.Context;

import java.util.List;

final class PendingUploadRunnable implements Runnable {
    private Context context;

    PendingUploadRunnable(Context context) {
        super();
        this.context = context;
    }

    @Override
    public final void run() {
        List list;
        try {
            EventCache.getSemaphore().acquireUninterruptibly();
            list = EventCache.readEvents(context, Boolean.TRUE);
        } catch (Exception e) {
            e.printStackTrace();
            list = null;
        } finally {
            // Released in finally so a failed read cannot block later appends.
            EventCache.getSemaphore().release();
        }

        if (list != null && !list.isEmpty()) {
            EventCache.uploadEvents(context, list);
        }
    }

}
