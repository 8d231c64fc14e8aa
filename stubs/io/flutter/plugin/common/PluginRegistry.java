// Stand-in for the Flutter engine's (v1 embedding) plug-in registry.
package io.flutter.plugin.common;

import android.app.Activity;
import android.content.Intent;

/**
 * Flutter's Registrar has far more methods than these.
 */
public interface PluginRegistry {
    Registrar registrarFor(String pluginKey);

    interface Registrar {
        Activity activity();

        BinaryMessenger messenger();

        Registrar addActivityResultListener(ActivityResultListener listener);
    }

    interface ActivityResultListener {
        boolean onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
