package com.jalvolia.zoom.sdk;

import android.content.Context;

final class CacheReadTask extends BackgroundTask {

    CacheReadTask(final Context context) {
        super(context);
    }

    @Override
    final void doWork() {
        final Context applicationContext = context.getApplicationContext();
        // Reading deletes the file, so each cached report is taken only once.
        final ReportPayload result = CachedFileStore.readCachedFile(applicationContext);
        if (result != null) {
            SecureCacheRunnable secureCacheRunnable =
                    new SecureCacheRunnable(applicationContext.getApplicationContext(), result, true);
            // On success, CacheCallback starts another read, so resends chain one file at a time
            // until none remain.
            Thread t = new PriorityThread(secureCacheRunnable);
            t.setPriority(Thread.MIN_PRIORITY);
            t.start();
        }
    }

}
