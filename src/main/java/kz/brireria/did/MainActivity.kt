/*
 * Hosts the Flutter app. On creation it drops a launch intent that is being replayed from recents,
 * registers the generated plugins, and in one flavor sends a fixed body on a background thread,
 * keeping a 200 reply in the activity's private preferences under "authorize_token". Each resume
 * clears every notification this app has shown.
 */
package kz.brireria.did

import android.content.Intent
import android.os.Bundle

import androidx.core.app.NotificationManagerCompat

import io.flutter.app.FlutterActivity
import io.flutter.plugins.GeneratedPluginRegistrant

import java.io.BufferedOutputStream
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL

class MainActivity : FlutterActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the app is reopened from recents, the old launch intent is delivered again, so an
        // empty Intent takes its place to keep later reads of the intent from seeing stale data.
        if (intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY != 0) {
            setIntent(Intent())
        }
        GeneratedPluginRegistrant.registerWith(this)
        // The session-token request is sent only in the "kds" build flavor, on its own thread:
        // a network call on the main thread is refused.
        if (BuildConfig.FLAVOR == "kds") Thread {
            val url =
                URL(System.getProperty("kz.brireria.did.session_token_url", "https://auth.example/getSessionToken"))
            val urlConnection = url.openConnection() as HttpURLConnection
            urlConnection.setRequestMethod("POST")
            urlConnection.setRequestProperty(
                "Content-Type",
                "application/json"
            )
            try {
                urlConnection.setDoOutput(true)
                // A chunk length of 0 uses the default chunk size, so no Content-Length is set in
                // advance.
                urlConnection.setChunkedStreamingMode(0)
                val out = BufferedOutputStream(urlConnection.getOutputStream())
                val outputWriter = OutputStreamWriter(out)
                outputWriter.write("client:android")
                outputWriter.flush()
                outputWriter.close()
                // Only a 200 response writes its body to the preference; any other code leaves
                // the stored value unchanged.
                if (urlConnection.getResponseCode() == 200) {
                    val preferences = getPreferences(MODE_PRIVATE)
                    preferences.edit().putString("authorize_token", urlConnection.inputStream.bufferedReader().use { it.readText() })
                        .apply()
                }
            } finally {
                // This runs whether the write or read succeeded or threw, so the connection is
                // always released.
                urlConnection.disconnect()
            }
        }.start()
    }

    override fun onResume() {
        super.onResume()
        val notificationManager =
            NotificationManagerCompat.from(this)
        notificationManager.cancelAll()
    }
}
