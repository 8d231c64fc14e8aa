/*
 * Drives the bio_auth method channel through the messenger of a MainActivity built for each test.
 * Robolectric shadows are set so fingerprint authentication can start: hardware present, one
 * enrolled fingerprint and a secure keyguard. Each Answer collects one call's replies, and errors
 * on the bio_auth_sink event channel go into events. The tests cover obtaining a stored string
 * after a finger read, a failed read followed by cancel, missing arguments and unknown names, and
 * the case where no fingerprint is enrolled.
 */
package kz.brireria.did.bio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.preference.PreferenceManager;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.security.Security;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kz.brireria.did.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import standin.AndroidKeyStoreProvider;
import standin.SessionTokenServer;

/** The bio_auth channels as the Dart side calls them, on the plug-ins that MainActivity registers. */
@RunWith(RobolectricTestRunner.class)
public class BioAuthChannelTest {
    private static final String CHANNEL = "kz.brireria.did/bio_auth";
    private SessionTokenServer tokenServer;
    private MainActivity activity;
    private BinaryMessenger messenger;
    private ShadowFingerprintManager fingerprints;
    /**
     * Holds each error from the bio_auth_sink event channel, recorded as its code, a colon, then
     * its details.
     */
    private final List<String> events = new ArrayList<>();

    /** Records what a call answered: its value, "error:CODE" or "notImplemented". */
    public static final class Answer implements MethodChannel.Result {
        /**
         * Replies in the order they arrive; an empty list means the call is still waiting for its
         * answer.
         */
        public final List<Object> replies = new ArrayList<>();

        @Override
        public void success(Object result) {
            replies.add(result);
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            replies.add("error:" + errorCode);
        }

        @Override
        public void notImplemented() {
            replies.add("notImplemented");
        }
    }

    @Before
    public void launch() throws Exception {
        Security.addProvider(new AndroidKeyStoreProvider());
        tokenServer = new SessionTokenServer();
        System.setProperty("kz.brireria.did.session_token_url", tokenServer.url());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        messenger = activity.getFlutterView();
        // The fingerprint feature, detected hardware, one enrolled fingerprint and a secure
        // keyguard together give the state in which the tests expect authentication to start.
        // enrolmentNeedsHardwareAndFingerprints changes only the fingerprint count.
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        fingerprints = Shadow.extract(activity.getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        shadowOf(activity.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        messenger.listen("kz.brireria.did/bio_auth_sink", null,
                (EventChannel.EventSink) (code, message, details) -> events.add(code + ":" + details));
    }

    @After
    public void stop() throws Exception {
        tokenServer.close();
    }

    /**
     * Both keys are always put, so a null argument reaches the plug-in as a present key with a
     * null value.
     */
    private Answer call(String method, String alias, String value) {
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("alias", alias);
        arguments.put("value", value);
        Answer answer = new Answer();
        messenger.invokeMethod(CHANNEL, new MethodCall(method, arguments), answer);
        return answer;
    }

    @Test
    public void storedStringComesBackAfterFingerprint() {
        assertEquals(List.of(true), call("isBiometricsEnrolled", null, null).replies);
        assertEquals(java.util.Collections.singletonList(null), call("storeStringWithBiometrics", "pin", "1234").replies);
        assertEquals(List.of(true), call("obtainStringWithBiometricsTrigger", "pin", null).replies);
        // Answered only once the shadow reports a finger, so replies stays empty until
        // authenticationSucceeds.
        Answer obtained = call("obtainStringWithBiometrics", null, null);

        fingerprints.authenticationSucceeds();

        assertEquals(List.of("1234"), obtained.replies);

        // The value is gone by the time the finger is read: the pending call still gets its answer.
        call("obtainStringWithBiometricsTrigger", "pin", null);
        Answer gone = call("obtainStringWithBiometrics", null, null);
        // Removed after the trigger but before the finger is read. The pending call then gets null
        // rather than an error.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().remove("pin").commit();
        fingerprints.authenticationSucceeds();
        assertEquals(java.util.Collections.singletonList(null), gone.replies);
    }

    @Test
    public void wrongFingerThenCancelReachTheCaller() {
        call("storeStringWithBiometrics", "pin", "1234");
        call("obtainStringWithBiometricsTrigger", "pin", null);
        Answer obtained = call("obtainStringWithBiometrics", null, null);

        // A failed read is reported on the event channel as WrongFingerprintException with details
        // -2. The obtain call is left waiting.
        fingerprints.authenticationFails();
        assertEquals(List.of("WrongFingerprintException:-2"), events);

        // cancelAuth answers null itself and also ends the waiting obtain call with null.
        assertEquals(java.util.Collections.singletonList(null), call("cancelAuth", null, null).replies);
        assertEquals(java.util.Collections.singletonList(null), obtained.replies);
    }

    @Test
    public void refusesMissingArgumentsAndUnknownAliases() {
        // The error code is the exception's class name. No value when storing, and no alias for
        // the trigger, both end in NullPointerException.
        assertEquals(List.of("error:NullPointerException"), call("storeStringWithBiometrics", "pin", null).replies);
        assertEquals(List.of("error:NullPointerException"), call("obtainStringWithBiometricsTrigger", null, null).replies);
        // No value stored under the alias: authentication does not start, and the call answers false.
        assertEquals(List.of(false), call("obtainStringWithBiometricsTrigger", "none", null).replies);
        // A method name that the channel does not handle.
        assertEquals(List.of("notImplemented"), call("deleteAll", null, null).replies);
    }

    @Test
    public void enrolmentNeedsHardwareAndFingerprints() {
        // With no fingerprints, the hardware alone still makes isBiometricsAvailable true, while
        // isBiometricsEnrolled turns false.
        fingerprints.setDefaultFingerprints(0);
        assertEquals(List.of(true), call("isBiometricsAvailable", null, null).replies);
        assertEquals(List.of(false), call("isBiometricsEnrolled", null, null).replies);
        call("storeStringWithBiometrics", "pin", "1234");
        // Not READY: no authentication starts, and the call answers false.
        assertEquals(List.of(false), call("obtainStringWithBiometricsTrigger", "pin", null).replies);
    }
}
