/*
 * Builds MainActivity from the package's launcher intent through setup. Beforehand it registers
 * AndroidKeyStoreProvider and starts a SessionTokenServer whose URL is passed in a system
 * property. The test checks several things: the token is stored only after the server's reply is
 * let through, the build flavor and the request body are as expected, resume leaves no
 * notifications, and the bio_auth channel answers a Boolean. startStandIns and stopStandIns
 * bracket the test.
 */
package kz.brireria.did;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import io.flutter.plugin.common.MethodCall;

import java.security.Security;
import java.util.concurrent.CountDownLatch;

import kz.brireria.did.bio.BioAuthChannelTest.Answer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AndroidKeyStoreProvider;
import standin.SessionTokenServer;

/**
 * Starts the program on its host: MainActivity through its launcher intent, driven through resume,
 * with the session-token stand-in on 127.0.0.1. Prints what it did.
 */
@RunWith(RobolectricTestRunner.class)
public class HostStart {
    private SessionTokenServer tokenServer;

    @Before
    public void startStandIns() throws Exception {
        Security.addProvider(new AndroidKeyStoreProvider());
        tokenServer = new SessionTokenServer();
        // Set before the activity is built and cleared afterwards, so the URL does not carry over
        // to later tests in the same JVM.
        System.setProperty("kz.brireria.did.session_token_url", tokenServer.url());
    }

    @After
    public void stopStandIns() throws Exception {
        tokenServer.close();
        System.clearProperty("kz.brireria.did.session_token_url");
    }

    @Test
    public void startsThroughResume() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager notifications = context.getSystemService(NotificationManager.class);
        // Posted before launch, so the zero count at the end shows that resume removed a
        // notification that was already there.
        notifications.notify(7, new Notification.Builder(context, "default").setContentTitle("old").build());
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());

        // Set before setup and counted down only after the null check below. That way the check
        // runs before the server's reply is let through.
        tokenServer.hold = new CountDownLatch(1);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        // onCreate does not wait on the network: the token is stored later, by the request's thread.
        SharedPreferences preferences = activity.getPreferences(Context.MODE_PRIVATE);
        assertNull(preferences.getString("authorize_token", null));
        tokenServer.hold.countDown();
        // Polls at most 100 times, 100 ms apart, which is about ten seconds. If no token appears,
        // token stays null and the comparison with the server's first token fails.
        for (int i = 0; i < 100 && preferences.getString("authorize_token", null) == null; i++) Thread.sleep(100);
        String token = preferences.getString("authorize_token", null);
        System.out.println("flavor: " + BuildConfig.FLAVOR);
        System.out.println("session-token request bodies: " + tokenServer.bodies);
        System.out.println("authorize_token: " + token);
        assertEquals("kds", BuildConfig.FLAVOR);
        assertEquals("client:android", tokenServer.bodies.get(0));
        assertEquals(tokenServer.tokens.get(0), token);
        System.out.println("notifications after resume: " + shadowOf(notifications).size());
        assertEquals(0, shadowOf(notifications).size());

        Answer answer = new Answer();
        activity.getFlutterView().invokeMethod("kz.brireria.did/bio_auth",
                new MethodCall("isBiometricsAvailable", null), answer);
        System.out.println("bio_auth isBiometricsAvailable: " + answer.replies.get(0));
        assertTrue(answer.replies.get(0) instanceof Boolean);
    }
}
