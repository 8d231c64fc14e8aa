package com.jalvolia.zoom.sdk;

/**
 * Outcome of LicenseValidator.validate.
 */
enum LicenseValidationResult {
    VALIDATED,
    REJECTED
}
