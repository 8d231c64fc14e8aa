package com.jalvolia.zoom.sdk;

import com.google.gson.Gson;

/**
 * A report waiting to be sent. The disk cache keeps it as JSON bytes until the send succeeds.
 */
final class ReportPayload {
    String clientId;
    Object items;
    String tenantId;
    String appVersion;
    String locale;
    String sessionId;

    static ReportPayload parse(byte[] bytes) throws java.io.UnsupportedEncodingException {
        return new Gson().fromJson(new String(bytes, "UTF-8"), ReportPayload.class);
    }

    final byte[] toBytes() throws java.io.UnsupportedEncodingException {
        return new Gson().toJson(this).getBytes("UTF-8");
    }
}
