package com.jalvolia.zoom.sdk;

// One diagnostic event, kept in the cache file until it is uploaded.
class CachedEvent {
    String eventName;
    String sessionId;
    String transactionId;
    long timestamp;

    CachedEvent() {
    }

    CachedEvent(String eventName, String sessionId, String transactionId, long timestamp) {
        this.eventName = eventName;
        this.sessionId = sessionId;
        this.transactionId = transactionId;
        this.timestamp = timestamp;
    }
}
