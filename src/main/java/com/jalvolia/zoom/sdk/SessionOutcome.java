package com.jalvolia.zoom.sdk;

/**
 * Different ways that a session can end.
 */
enum SessionOutcome {
    /**
     * Declaration order fixes each constant's ordinal(), so reordering changes those values.
     */
    USER_CANCELLED,

    USER_FAILED,

    USER_WAS_SUCCESSFUL,

    USER_TIMED_OUT,

    SESSION_CONTEXT_SWITCH
}
