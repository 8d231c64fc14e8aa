/*
 * Calls the zoom.liveness/liveness channel through the messenger of a MainActivity built for each
 * test, as BioAuthChannelTest does. init and building the session screen are expected to end in
 * exceptions, which are checked by the method names on their stacks. A launch is answered through
 * the host's onActivityResult: NO_RESULT when there is no data, and the status name when a result
 * is parcelled in. Calls without their arguments or a session throw, and unknown names are not
 * implemented.
 */
package zoom.liveness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.jalvolia.zoom.sdk.ZoomSessionActivity;
import com.jalvolia.zoom.sdk.ZoomSessionResult;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;

import java.security.Security;
import java.util.Collections;

import kz.brireria.did.MainActivity;
import kz.brireria.did.bio.BioAuthChannelTest.Answer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import standin.AndroidKeyStoreProvider;
import standin.SessionTokenServer;

/** The liveness channel as the Dart side calls it, on the plug-in that MainActivity registers. */
@RunWith(RobolectricTestRunner.class)
public class LivenessPluginTest {
    private static final String CHANNEL = "zoom.liveness/liveness";
    private SessionTokenServer tokenServer;
    private MainActivity activity;
    private BinaryMessenger messenger;

    @Before
    public void launch() throws Exception {
        Security.addProvider(new AndroidKeyStoreProvider());
        tokenServer = new SessionTokenServer();
        System.setProperty("kz.brireria.did.session_token_url", tokenServer.url());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        messenger = activity.getFlutterView();
    }

    @After
    public void stop() throws Exception {
        tokenServer.close();
    }

    private Answer call(String method, Object arguments) {
        Answer answer = new Answer();
        messenger.invokeMethod(CHANNEL, new MethodCall(method, arguments), answer);
        return answer;
    }

    /** Whether the run stopped in the named method: the SDK's hidden-string decoders, whose tables are empty here. */
    private static boolean stoppedIn(Throwable stop, String method) {
        // Scans every frame, not just the top one, since the named method may sit below other
        // calls.
        for (StackTraceElement frame : stop.getStackTrace()) {
            if (frame.getMethodName().equals(method)) return true;
        }
        return false;
    }

    @Test
    public void initReachesTheSdkAndStopsOnItsHiddenStrings() {
        // The channel does not catch the exception, so it reaches the caller of invokeMethod.
        Throwable stop = assertThrows(RuntimeException.class,
                () -> call("init", Collections.singletonMap("device_license_key", "key-from-the-app")));
        System.out.println("init stopped: " + stop + " at " + stop.getStackTrace()[0]);
        assertTrue(stoppedIn(stop, "initialize"));
        assertEquals("decode", stop.getStackTrace()[0].getMethodName());
    }

    @Test
    public void launchStartsTheSessionScreenWhichStopsOnItsHiddenStrings() {
        // The answer stays empty for now, because launch only starts the session screen for a
        // result, here with request code 1002.
        Answer answer = call("launch_liveness", null);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ZoomSessionActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1002, started.requestCode);

        Throwable stop = assertThrows(Throwable.class,
                () -> Robolectric.buildActivity(ZoomSessionActivity.class, started.intent).setup());
        System.out.println("session screen stopped: " + stop);
        assertTrue(stoppedIn(stop, "onCreate"));
        assertTrue(stoppedIn(stop, "decryptString"));

        // The screen ends with no result: the pending launch call is answered through onActivityResult.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        // The null data gives SessionListener a null session result, which it answers as
        // NO_RESULT.
        assertEquals(Collections.singletonList("error:NO_RESULT"), answer.replies);

        // A screen that ends with a result parcels it into the extra that the plug-in reads back.
        Answer next = call("launch_liveness", null);
        Parcel parcel = Parcel.obtain();
        parcel.writeString("USER_CANCELLED");
        parcel.writeParcelable(null, 0);
        parcel.writeInt(1);
        parcel.writeString("session-1");
        // The fields are written in the order createFromParcel reads them: the status name, a null
        // parcelable, the int 1 and the session id. Rewinding to position 0 lets the read start at
        // the first field.
        parcel.setDataPosition(0);
        Intent data = new Intent().putExtra("zoomsdk.signup.sessionResult",
                (Parcelable) ZoomSessionResult.CREATOR.createFromParcel(parcel));
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, data);
        assertEquals(Collections.singletonList("USER_CANCELLED"), next.replies);
    }

    @Test
    public void callsNeedTheirArgumentsAndASession() {
        // Another screen's result, before any launch, is left to the other listeners.
        Intent other = new Intent("other.screen");
        // A result for request code 7, before any launch, passes through the listeners with no
        // pending liveness call to answer.
        activity.startActivityForResult(other, 7);
        shadowOf(activity).receiveResult(other, Activity.RESULT_OK, null);
        // init without device_license_key in its arguments ends in NullPointerException.
        assertThrows(NullPointerException.class, () -> call("init", Collections.emptyMap()));
        // With no session launched there is nothing to cancel, so the call throws instead of
        // answering with an error.
        assertThrows(NullPointerException.class, () -> call("cancel_liveness", null));
        assertEquals(Collections.singletonList("notImplemented"), call("unknown", null).replies);
    }
}
