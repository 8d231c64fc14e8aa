package com.jalvolia.zoom.sdk;

import android.content.Context;

/**
 * Stand-in for the offline check of a licence text. The maker's verification key cannot be had,
 * so no licence text passes here: every call answers REJECTED.
 */
final class LicenseValidator {
    private LicenseValidator() {
    }

    static LicenseValidationResult validate(Context context, String licenseText, String licenseKeyIdentifier) {
        return LicenseValidationResult.REJECTED;
    }
}
