/*
 * Connects the biometric plugin to two Flutter channels. Calls on the method channel go to one
 * BiometricChannelHandler. The event channel's listen and cancel pass that same handler its event
 * sink, so both channels share one handler object.
 */
package kz.brireria.did.bio;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.io.IOException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.CertificateException;

import javax.crypto.NoSuchPaddingException;

public final class BioAuthRegistrar {
    public static void register(PluginRegistry.Registrar registrar) throws IOException, KeyStoreException,
            NoSuchAlgorithmException, NoSuchProviderException, CertificateException, NoSuchPaddingException {
        MethodChannel authChannel = new MethodChannel(registrar.messenger(), "kz.brireria.did/bio_auth");
        // A single handler serves both channels, so the sink set through the event channel is
        // visible to whatever the method calls start.
        BiometricChannelHandler handler = new BiometricChannelHandler(registrar);
        authChannel.setMethodCallHandler(handler);

        EventChannel sinkChannel = new EventChannel(registrar.messenger(), "kz.brireria.did/bio_auth_sink");
        // Until a Dart listener subscribes, the handler has received no sink from this stream.
        SinkStreamHandler sinkStreamHandler = new SinkStreamHandler(handler);
        sinkChannel.setStreamHandler(sinkStreamHandler);
    }
}
