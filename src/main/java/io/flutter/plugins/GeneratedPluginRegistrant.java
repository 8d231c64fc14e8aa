/*
 * Registers both plug-ins, each in its own try, so a failure in one is logged and does not stop
 * the other.
 */
package io.flutter.plugins;

import android.util.Log;

import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import kz.brireria.did.bio.BioAuthRegistrar;

import zoom.liveness.LivenessPlugin;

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
        try {
            // The liveness plug-in is both the handler of the zoom.liveness/liveness channel and
            // an activity-result listener. The session activity's result is delivered to the host
            // activity, and through that listener it reaches the plug-in.
            PluginRegistry.Registrar registrar = registry.registrarFor("zoom.liveness.LivenessPlugin");
            LivenessPlugin livenessPlugin = new LivenessPlugin(registrar.activity());
            new MethodChannel(registrar.messenger(), "zoom.liveness/liveness").setMethodCallHandler(livenessPlugin);
            registrar.addActivityResultListener(livenessPlugin);
        } catch (Exception e) {
            Log.e("GeneratedPluginRegistrant", "Error registering plugin LivenessPlugin", e);
        }
    }
}
