package com.jalvolia.zoom.sdk;

// The diagnostic events EventCache posts; the outcome events carry the session's transaction id.
enum EventType {
    COMPLETE(false),
    SUCCESS(true),
    FAILURE(true),
    CANCEL(true);

    private final boolean withTransaction;

    EventType(boolean withTransaction) {
        this.withTransaction = withTransaction;
    }

    final boolean includesTransaction() {
        return withTransaction;
    }
}
