package com.jalvolia.zoom.sdk;

import android.content.Context;

import com.jalvolia.zoom.sdk.libs.ApiResponse;
import com.jalvolia.zoom.sdk.libs.HttpClient;
import com.jalvolia.zoom.sdk.libs.ResponseCallback;
import com.jalvolia.zoom.sdk.libs.FormData$Code;
import com.jalvolia.zoom.sdk.libs.HttpRequest;

final class DiagnosticUploadTask implements ResponseCallback, Runnable {
    private String eventName;
    private String sessionId;
    private String transactionId;
    private String uploadKey;
    private HttpClient client;
    private boolean pending;
    private Context context;
    private Runnable runnable;

    DiagnosticUploadTask(String eventName, String sessionId, String transactionId, String uploadKey, HttpClient client, Context context, Runnable runnable) {
        super();
        this.eventName = eventName;
        this.sessionId = sessionId;
        this.transactionId = transactionId;
        this.uploadKey = uploadKey;
        this.client = client;
        pending = true;
        this.context = context;
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        FormData$Code code = new FormData$Code().add("", eventName);

        code.add("diagnosticSessionId", sessionId);

        String id = transactionId;
        if (id != null) {
            code.add("diagnosticId", id);
        }

        try {
            if (false) {
                throw (RequestException) null;
            }
            HttpRequest request = RequestFactory.newRequest(uploadKey).post(code.build()).build();

            client.newCall(request).enqueue(this);
            return;
        } catch (RequestException e) {
            EventCache.cacheEmptyEvent(context);
            return;
        }
    }

    @Override
    public final void onResponse(ApiResponse response) {
        if (EventCache.isPending()) {
            EventCache.flushPending(context);
        }
    }

    @Override
    public final void onFailure() {
        if (pending) {
            EventCache.cacheEmptyEvent(context);
        }

        Runnable callback = runnable;
        if (callback != null) {
            callback.run();
        }
    }
}
