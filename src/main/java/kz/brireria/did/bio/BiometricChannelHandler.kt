/*
 * Handles Flutter method-channel calls for fingerprint checks and for strings kept encrypted in
 * the default shared preferences. A store call encrypts a value with KeyStoreCrypto and saves it
 * under its alias. Reading a value back takes two calls: obtainStringWithBiometricsTrigger starts
 * a FingerprintAuthenticator session for an alias, and a later obtainStringWithBiometrics hands
 * that session the Result. Only one session is held at a time, and each successful trigger
 * replaces it.
 */
package kz.brireria.did.bio

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

import androidx.core.hardware.fingerprint.FingerprintManagerCompat

import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry

class BiometricChannelHandler
/**
 * Initialise handler with current Activity
 *
 * @param registrar Flutter plugin registrar
 */
constructor(private val registrar: PluginRegistry.Registrar) : MethodChannel.MethodCallHandler {
    // These are set once in init from the registrar and shared by every call.
    private val activity: Activity
    private val preferences: SharedPreferences
    private val cipher: KeyStoreCrypto
    // This stays null until a trigger gets as far as creating a session, so obtain and cancel
    // calls made before then reach no session.
    private var session: FingerprintAuthenticator? = null

    /**
     * Only sessions created after this is set receive the new sink.
     */
    var eventSink: EventChannel.EventSink? = null

    init {
        activity = registrar.activity()
        preferences = PreferenceManager.getDefaultSharedPreferences(activity)
        cipher = KeyStoreCrypto()
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "isBiometricsAvailable" -> result.success(
                FingerprintManagerCompat.from(activity).isHardwareDetected
            )
            "isBiometricsEnrolled" -> {
                val fingerprintManager = FingerprintManagerCompat.from(activity)
                result.success(fingerprintManager.isHardwareDetected && fingerprintManager.hasEnrolledFingerprints())
            }
            "storeStringWithBiometrics" -> store(call, result)
            "obtainStringWithBiometricsTrigger" -> triggerObtain(call, result)
            "obtainStringWithBiometrics" -> session?.setResult(result)
            "cancelAuth" -> {
                session?.cancelAuthentication()
                // The call is answered with null even when no session exists.
                result.success(null)
            }
            else -> result.notImplemented()
        }
    }

    /**
     * Encrypt and save user's string with given alias
     */
    private fun store(call: MethodCall, result: MethodChannel.Result) {
        val alias = call.argument<String?>("alias")
        val value = call.argument<String?>("value")

        // Both arguments are required; if either is missing, the call gets an error and nothing is
        // written.
        if (alias == null || value == null) {
            result.error("NullPointerException", "Key & Value can't be null", null)
            return
        }

        // Only the encrypted form is saved, and it overwrites any earlier value under the same
        // alias.
        val encrypted = cipher.encrypt(value)

        val editor = preferences.edit()
        editor.putString(alias, encrypted).apply()

        result.success(null)
    }

    /**
     * Start biometric authentication for the string stored under given alias
     */
    private fun triggerObtain(call: MethodCall, result: MethodChannel.Result) {
        val alias = call.argument<String?>("alias") ?: run {
            result.error("NullPointerException", "Alias can't be null", null)
            return
        }

        // Authentication starts only for a stored alias when biometrics are READY; else false.
        if (!preferences.contains(alias) || BiometricState.READY != checkBiometric()) {
            result.success(false)
            return
        }

        val cryptoObject = cipher.cryptoObject

        if (cryptoObject == null) {
            // The stored ciphertext is removed here, so later triggers for this alias fail the
            // contains check and answer false instead of raising this error.
            preferences.edit().remove(alias).apply()
            result.error("IllegalStateException", "CryptoObject is null", -1)
            return
        }

        // The session captures the current eventSink and cipher. Authentication starts before the
        // call answers true.
        session = FingerprintAuthenticator(registrar, eventSink, cipher, alias).also {
            it.authenticate(cryptoObject)
        }

        result.success(true)
    }

    // Checks run in order: sensor hardware (otherwise NOT_SUPPORTED), then a secure lock screen
    // (otherwise NOT_BLOCKED), then enrolled fingerprints (READY or NO_FINGERPRINTS). For example,
    // a phone with a sensor and a PIN but no enrolled finger gives NO_FINGERPRINTS, so
    // triggerObtain answers false.
    private fun checkBiometric(): BiometricState {
        when {
            FingerprintManagerCompat.from(activity).isHardwareDetected ->
                when {
                    (activity.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).isKeyguardSecure -> {
                        val fingerprintManager = FingerprintManagerCompat.from(activity)
                        return when {
                            fingerprintManager.isHardwareDetected && fingerprintManager.hasEnrolledFingerprints() ->
                                BiometricState.READY
                            else -> BiometricState.NO_FINGERPRINTS
                        }
                    }
                    else -> return BiometricState.NOT_BLOCKED
                }
            else -> return BiometricState.NOT_SUPPORTED
        }
    }
}
