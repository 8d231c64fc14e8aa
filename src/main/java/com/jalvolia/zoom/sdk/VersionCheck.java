package com.jalvolia.zoom.sdk;

import android.content.Context;

/**
 * Version warning for non-production apps. The check runs at most once per activity; an
 * outdated result is kept in the SDK settings.
 */
final class VersionCheck {
    private static final String PREFS = "zoom.sdk.settings";
    private static final String KEY_OUTDATED = "versionOutdated";

    static boolean isEnabled() {
        return !ZoomSDK.currentCustomization.productionMode;
    }

    static boolean isOutdated(final Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_OUTDATED, false);
    }

    /**
     * No newer version is known here, so the stored flag is cleared.
     */
    static void check(final Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_OUTDATED, false).apply();
    }
}
