package com.jalvolia.zoom.sdk;

/**
 * The last message of the current session, sent with the session request; null until one is set.
 */
final class SessionState {
    static String lastMessage;
}
