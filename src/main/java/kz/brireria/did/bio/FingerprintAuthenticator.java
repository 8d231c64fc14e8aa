/*
 * Receives the outcome of one fingerprint scan, which authenticate starts with a cipher-bearing
 * crypto object, and turns it into replies. On success, the cipher unlocked by the scan decrypts
 * the string stored under key in the default shared preferences, and the plain text, or null, goes
 * to the pending method-channel result. Failed matches and unrecoverable errors go to the event
 * sink instead, when one was given. Help and error texts appear as toasts. The single cancellation
 * signal made in the constructor stops the scan after success or on cancelAuthentication.
 */
package kz.brireria.did.bio;

import android.app.Activity;
import android.content.SharedPreferences;
import android.hardware.fingerprint.FingerprintManager;
import android.preference.PreferenceManager;
import android.widget.Toast;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import javax.crypto.Cipher;

public final class FingerprintAuthenticator extends FingerprintManagerCompat.AuthenticationCallback {
    private final PluginRegistry.Registrar registrar;

    private final EventChannel.EventSink eventSink;

    private final KeyStoreCrypto cryptoUtils;

    private final String key;

    private final Activity activity;

    private final SharedPreferences preferences;

    private final CancellationSignal cancellationSignal;

    /**
     * Reply for the pending method call, set through setResult. It is answered on success or on
     * cancelAuthentication; failures and errors report through the event sink instead.
     */
    private MethodChannel.Result result;

    @Override
    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
        Toast.makeText(this.activity, helpString, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        // The cancel error raised when the signal is cancelled is ignored silently; every other
        // error is shown and reported as unrecoverable.
        if (errorCode != FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
            Toast.makeText(this.activity, errString, Toast.LENGTH_SHORT).show();
            if (eventSink != null) {
                eventSink.error("Unrecoverable", "Too many attempts or canceled by the user", null);
            }
        }
    }

    @Override
    public void onAuthenticationFailed() {
        if (eventSink != null) {
            // A mismatch does not end the scan, so the user can try again; the details value -2
            // lets the Dart side tell it apart from other errors.
            eventSink.error("WrongFingerprintException", "Fingerprint is wrong", -2);
        }
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
        // This cipher was initialised for decryption before the scan; its private key needs user
        // authentication, so it can decrypt only now that a finger matched.
        Cipher cipher = result.getCryptoObject().getCipher();
        String encoded = this.preferences.getString(this.key, null);
        // With no stored value or no cipher, null is replied.
        String decoded = null;
        if (encoded != null && cipher != null) {
            // decrypt returns null on any failure, so an unreadable stored value also replies
            // null.
            decoded = cryptoUtils.decrypt(encoded, cipher);
        }
        if (this.result != null) {
            this.result.success(decoded);
        }
        // The signal stays cancelled once cancelled, so a later scan needs a new authenticator
        // object.
        cancellationSignal.cancel();
    }

    public final void authenticate(final FingerprintManagerCompat.CryptoObject cryptoObject) {
        // Flags 0 and a null handler take the defaults; all callbacks come back to this object.
        FingerprintManagerCompat.from(this.activity).authenticate(cryptoObject, 0, cancellationSignal, this, null);
    }

    public final void setResult(MethodChannel.Result result) {
        this.result = result;
    }

    public final void cancelAuthentication() {
        // Stops the scan first, then answers the waiting call with null; the cancel error that may
        // follow is ignored by onAuthenticationError.
        cancellationSignal.cancel();
        if (result != null) {
            result.success(null);
        }
    }

    public FingerprintAuthenticator(
            final PluginRegistry.Registrar registrar,
            final EventChannel.EventSink eventSink,
            final KeyStoreCrypto cryptoUtils,
            final String key
    ) {
        this.registrar = registrar;
        this.eventSink = eventSink;
        this.cryptoUtils = cryptoUtils;
        this.key = key;
        this.activity = registrar.activity();
        // The encrypted value is read from the default preferences of the current activity.
        this.preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        this.cancellationSignal = new CancellationSignal();
    }
}
