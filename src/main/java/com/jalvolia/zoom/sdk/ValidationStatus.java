/*
 * Validation states kept in ZoomInitializer.validationStatus, which starts at NEVER_VALIDATED.
 */
package com.jalvolia.zoom.sdk;

enum ValidationStatus {
   NEVER_VALIDATED,
   VALIDATED,
   REJECTED,
   VERSION_DEPRECATED,
   NETWORK_ERROR,
   IN_GRACE_PERIOD;
}
