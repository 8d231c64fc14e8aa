/*
 * Passes the event stream's lifecycle on to the shared handler: subscribing hands it the sink, and
 * cancelling sets the sink to null.
 */
package kz.brireria.did.bio;

import io.flutter.plugin.common.EventChannel;

public final class SinkStreamHandler implements EventChannel.StreamHandler {
    final BiometricChannelHandler handler;

    SinkStreamHandler(BiometricChannelHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onListen(final Object arguments, final EventChannel.EventSink eventSink) {
        handler.setEventSink(eventSink);
    }

    @Override
    public void onCancel(Object arguments) {
        handler.setEventSink(null);
    }
}
