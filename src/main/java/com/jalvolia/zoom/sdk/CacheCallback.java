package com.jalvolia.zoom.sdk;

import android.content.Context;

final class CacheCallback extends ZoomApiClient.Listener {

    private final Context context;
    private final ReportPayload data;

    CacheCallback(Context context, ReportPayload data) {
        super();
        // Keeps the application context so a pending callback does not hold an Activity.
        this.context = context.getApplicationContext();
        this.data = data;
    }

    @Override
    public final void onSuccess() {
        new CacheReadTask(this.context).execute();
    }

    @Override
    public final void onFailure() {
        // A failed send goes back to the cache for a later retry.
        new CacheWriteTask(this.context, this.data).execute();
    }

}
