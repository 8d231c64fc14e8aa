/*
 * Session lifecycle states, guarded by ProcessingSession's lock and gating frame processing.
 */
package com.jalvolia.zoom.sdk;

enum SessionStatus {
   NOT_STARTED,
   PRE_SESSION,
   PROCESSING,
   MID_ENROLLMENT,
   WAITING_TO_FINISH,
   FINISHED;
}
