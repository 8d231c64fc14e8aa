package io.flutter.plugins;

import android.util.Log;

import io.flutter.plugin.common.PluginRegistry;

import kz.brireria.did.bio.BioAuthRegistrar;

/**
 * Registers the app's plug-ins with the Flutter host. A plug-in that fails to register is logged
 * and the others still register.
 */
public final class GeneratedPluginRegistrant {
    public static void registerWith(PluginRegistry registry) {
        try {
            BioAuthRegistrar.register(registry.registrarFor("kz.brireria.did.bio.BioAuthRegistrar"));
        } catch (Exception e) {
            Log.e("GeneratedPluginRegistrant", "Error registering plugin BioAuthRegistrar", e);
        }
    }
}
