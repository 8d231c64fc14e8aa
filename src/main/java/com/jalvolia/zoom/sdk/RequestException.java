/*
 * Checked exception carrying a message for failures while RequestFactory builds requests.
 */
package com.jalvolia.zoom.sdk;

final class RequestException extends Exception {
    RequestException(String message) {
        super(message);
    }
}
