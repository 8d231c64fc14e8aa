/*
 * Posts one diagnostic event as a form to an upload URL on OkHttp's asynchronous queue, serving
 * both as the work run on the background runner and as the callback for that request. If the
 * request cannot be built or the call fails, an empty event goes into the event cache instead; any
 * response triggers a flush of events already cached.
 */
package com.jalvolia.zoom.sdk;

import android.content.Context;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

final class DiagnosticUploadTask implements Callback, Runnable {
    private String eventName;
    private String sessionId;
    private String transactionId;
    private String uploadUrl;
    private OkHttpClient client;
    private boolean pending;
    private Context context;
    private Runnable runnable;

    DiagnosticUploadTask(String eventName, String sessionId, String transactionId, String uploadUrl, OkHttpClient client, Context context, Runnable runnable) {
        super();
        this.eventName = eventName;
        this.sessionId = sessionId;
        this.transactionId = transactionId;
        this.uploadUrl = uploadUrl;
        this.client = client;
        // Set only here and never cleared in this class, so every network failure caches an empty
        // event.
        pending = true;
        this.context = context;
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        FormBody.Builder formBuilder = new FormBody.Builder().add("", eventName);

        formBuilder.add("diagnosticSessionId", sessionId);

        String id = transactionId;
        // A null id means the event type carries no transaction, and the diagnosticId field is
        // then left out of the form.
        if (id != null) {
            formBuilder.add("diagnosticId", id);
        }

        try {
            Request request = RequestFactory.newRequest(uploadUrl).post(formBuilder.build()).build();

            // enqueue returns at once; onResponse or onFailure runs later on an OkHttp thread.
            client.newCall(request).enqueue(this);
            return;
        } catch (RequestException e) {
            EventCache.cacheEmptyEvent(context);
            return;
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // Any response counts, whatever its status code; the cache is flushed only if it was
        // written since the last delete.
        if (EventCache.isPending()) {
            EventCache.flushPending(context);
        }
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        if (pending) {
            EventCache.cacheEmptyEvent(context);
        }

        // The completion callback runs only on failure, not after a response.
        Runnable callback = runnable;
        if (callback != null) {
            callback.run();
        }
    }
}
