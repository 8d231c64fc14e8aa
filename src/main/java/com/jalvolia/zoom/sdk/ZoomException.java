package com.jalvolia.zoom.sdk;

/**
 * Checked exception for the SDK's own failures.
 */
final class ZoomException extends Exception {

    ZoomException(final String message) {
        super(message);
    }

    ZoomException(final String message, Throwable throwable) {
        super(message, throwable);
    }

    ZoomException(final Throwable throwable) {
        // Reuses the cause's message, so it is null when the cause has none.
        super(throwable.getMessage(), throwable);
    }

    final boolean isCausedByIllegalAccess() {
        // Checks only the direct cause, not causes further down the chain.
        return getCause() instanceof IllegalAccessException;
    }
}
