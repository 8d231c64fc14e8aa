/*
 * Queues analytics events for background delivery and tracks whether an analytics session is open.
 * sendEvent does nothing when the data flag is off or no client exists yet. Otherwise it stamps
 * the event with the current time and a session id, then hands a FileStore task to a serial
 * executor. startSession and endSession bracket events with marker events and update the shared
 * static session state that sendEvent reads.
 */
package com.jalvolia.zoom.sdk;

import android.content.Context;
import android.os.AsyncTask;

final class AnalyticsReporter implements ZoomEncryptStrings {

    /**
     * Shared session state: while a session is open, sessionStart holds its start time in
     * milliseconds and doubles as the session id; -1 means no session.
     */
    private static boolean sessionActive = false;
    private static long sessionStart = -1;

    static void sendEvent(final String eventName, final String debugMessage) {
        if(!isEnabled()){
            return;
        }
        final ZoomApiClient client = ZoomApiClient.getExistingInstance();
        if(client == null) {
            return;
        }
        long eventTime = System.currentTimeMillis();
        String timestamp = Long.toString(eventTime);
        // The session id is the session's start time in decimal, so all events in one session
        // share it.
        String sessionId = (sessionActive ? Long.toString(sessionStart) : decode("").intern());

        final FileStore operation = new FileStore(client, debugMessage, eventName, eventTime, sessionId , timestamp);
        // SERIAL_EXECUTOR runs the queued AsyncTasks one at a time in submission order.
        new AsyncRunner(operation).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    private static boolean isEnabled() {
        return Code.isDataFlagged();
    }

    /**
     * Creates the client first when enabled, because sendEvent silently drops events while no
     * client exists.
     */
    static void startSession(final Context context, final String eventName) {
        if(isEnabled()) {
            ZoomApiClient.getInstance(context);
        }
        // An already open session is closed with a marker event first, so a restart never leaves
        // two sessions overlapping.
        if(sessionActive){
            sendEvent(decode("").intern(), null);
            sessionActive = false;
            sessionStart = -1;
        }
        if(isEnabled()) {
            ZoomApiClient.getInstance(context);
        }
        sessionActive = true;
        sessionStart = System.currentTimeMillis();
        // The marker goes out after sessionStart is set, so it already carries the new session id.
        sendEvent(decode("").intern(), null);
        sendEvent(eventName, null);
    }

    static void endSession(final String eventName) {

        sendEvent(eventName, null);
        // The marker is sent before the state is cleared, so it still carries the closing
        // session's id.
        sendEvent(decode("").intern(), null);
        sessionActive = false;
        sessionStart = -1;
    }

    private static long xorKey;

    static void resetKey(){
        // Decoding depends on this key, so the static initializer sets it before any decode call.
        xorKey = -5803410921064387039L;
    }

    static {
        resetKey();
    }

    // XOR-decodes an embedded string; its first char is the per-string key
    private static String decode(final String inputText) {
        final char[] chars = inputText.toCharArray();

        final char key = chars[0];

        final char[] decryptedChars = new char[chars.length-1];

        for(int i=1; i < chars.length; i++) {
            // Every character is XORed with its position times the per-string key and with xorKey;
            // the cast keeps only the low 16 bits.
            decryptedChars[i-1] = (char) (chars[i] ^ (i * key) ^ xorKey);
        }

        return new String(decryptedChars);
    }

}
