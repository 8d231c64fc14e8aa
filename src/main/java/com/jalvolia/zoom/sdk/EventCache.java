/*
 * Stores diagnostic events as an encrypted JSON array in one file under the app's cache directory
 * and sends them to a server. sendEvent either posts an event at once through
 * DiagnosticUploadTask, when a session tag is set, or appends it to the file; a failed post
 * appends an empty event. A one-permit semaphore guards the read-modify-write in appendEvents and
 * the read-and-delete in PendingUploadRunnable. pendingFlag marks that the file has been written
 * since its last delete, and a later post's response uses it to queue a batch upload of the file's
 * contents.
 */
package com.jalvolia.zoom.sdk;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.JsonNull;
import com.jalvolia.zoom.sdk.libs.IndexMath;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Semaphore;

import okhttp3.OkHttpClient;

// Keeps diagnostic events in an encrypted cache file and uploads them in the background.
final class EventCache implements ZoomEncryptStrings {
    static int counter = 1;
    /**
     * Column count of table: decode splits each character code into a row (code / tableWidth) and
     * a column (code % tableWidth).
     */
    private static char tableWidth;
    private static char[] table;
    /**
     * One permit, so only one thread at a time reads, changes and rewrites the cache file.
     */
    static Semaphore semaphore;
    /**
     * Volatile because it is written on background threads and read from OkHttp callback threads.
     */
    static volatile boolean pendingFlag;
    static int counterMod;

    static {
        initTable();
        semaphore = new Semaphore(1);
        pendingFlag = false;
        int step = counter + 101;
        counterMod = step % 128;
        int parity = step % 2;
    }

    // Decodes an obfuscated string literal through the digraph table.
    static String decode(byte offset, int length, String encoded) {
        Object source = encoded;
        if (encoded != null) {
            int step = counter + 65;
            counterMod = step % 128;
            int parity = step % 2;
            source = encoded.toCharArray();
        }

        char[] input = (char[]) source;
        char[] lookup = table;
        char width = tableWidth;

        char[] ret = new char[length];

        // An odd length leaves a last unpaired character, which is reduced by offset on its own
        // and kept out of the pair loop.
        if (length % 2 != 0) {
            int step = counter + 91;
            counterMod = step % 128;
            int parity = step % 2;
            length--;
            ret[length] = (char) (input[length] - offset);
        }

        if (length > 1) {
            for (int i = 0; i < length; i += 2) {
                int step = counter + 83;
                counterMod = step % 128;
                int parity = step % 2;
                char first = input[i];
                int next = i + 1;
                char second = input[next];
                if (first == second) {
                    int step2 = counterMod + 31;
                    counter = step2 % 128;
                    if (step2 % 2 == 0) {
                        ret[i] = (char) (first >> offset);
                        ret[i % 0] = (char) (second << offset);
                    } else {
                        ret[i] = (char) (first - offset);
                        ret[next] = (char) (second - offset);
                    }
                } else {
                    // Example with width 7: the pair (9, 17) gives row 1, column 2 and row 2,
                    // column 3; they share neither, so the last branch returns table[1*7+3] and
                    // table[2*7+2], that is table[10] and table[16].
                    int firstRow = first / width;
                    int firstCol = first % width;
                    int secondRow = second / width;
                    int secondCol = second % width;
                    // Same column: each row goes through IndexMath.wrap with width while the
                    // column stays; a shared row below does the same to the columns.
                    if (firstCol == secondCol) {
                        int shiftedFirst = IndexMath.wrap(firstRow, width);
                        int shiftedSecond = IndexMath.wrap(secondRow, width);
                        ret[i] = lookup[shiftedFirst * width + firstCol];
                        ret[next] = lookup[shiftedSecond * width + secondCol];
                    } else if (firstRow == secondRow) {
                        int shiftedFirst = IndexMath.wrap(firstCol, width);
                        int shiftedSecond = IndexMath.wrap(secondCol, width);
                        ret[i] = lookup[firstRow * width + shiftedFirst];
                        ret[next] = lookup[secondRow * width + shiftedSecond];
                    } else {
                        ret[i] = lookup[firstRow * width + secondCol];
                        ret[next] = lookup[secondRow * width + firstCol];
                    }
                }
            }
        }

        return new String(ret);
    }

    static List loadEvents(Context context, Boolean delete) {
        try {
            // File name and charset must match those in writeEvents, or appended events would land
            // where this method never reads.
            File file = new File(context.getCacheDir(), decode((byte) 78, 21, "").intern());
            if (file.exists()) {
                byte[] ret = FileStore.readDecryptedFile(file, deriveKey(context));
                String str = new String(ret, decode((byte) 69, 5, "").intern());
                CachedEvent[] events = new Gson().fromJson(str, CachedEvent[].class);

                // With delete set the file is removed right after reading and pendingFlag cleared,
                // so a later flush will not see these events again.
                if (delete.booleanValue()) {
                    file.delete();
                    pendingFlag = false;
                    int step = counterMod + 97;
                    counter = step % 128;
                    int parity = step % 2;
                }

                // Arrays.asList is fixed-size; the ArrayList copy lets appendEvents call addAll on
                // the result.
                return new ArrayList<>(Arrays.asList(events));
            }

            ArrayList list = new ArrayList<>();
            int step = counterMod + 27;
            counter = step % 128;
            int parity = step % 2;
            return list;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static void flushPending(Context context) {
        Context appContext = context.getApplicationContext();
        // The serial executor runs this after tasks already queued there; the application context
        // is kept instead of the caller's, which may be shorter-lived.
        new AsyncRunner(new PendingUploadRunnable(appContext)).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        int step = counter + 101;
        counterMod = step % 128;
        int parity = step % 2;
    }

    /**
     * onComplete reaches DiagnosticUploadTask only when a session tag is set, and runs only if
     * that post fails.
     */
    static void sendEvent(Context context, EventType eventType, Runnable onComplete) {
        boolean licensed = ZoomInitializer.isDeviceKeyMode();
        int zero = 0;
        // Outside device-key mode the event is neither posted nor cached.
        if (!licensed) {
            int step = counterMod + 33;
            counter = step % 128;

            if ((step % 2 == 0 ? 1 : zero) == 0) {
                return;
            }
            try {
                throw null;
            } catch (Throwable errVal) {
                throw errVal;
            }
        }

        OkHttpClient httpClient = ZoomApiClient.getClient(context);
        String eventName = SecureCacheRunnable.embedInRandomUuid(eventType.toString());
        long timestamp = new Date().getTime();
        String transactionId;
        // Only event types that include a transaction carry the current transaction id.
        if (eventType.includesTransaction()) {
            int step = counterMod + 111;
            counter = step % 128;
            int parity = step % 2;
            transactionId = ProcessingSession.transactionId;
        } else {
            transactionId = null;
        }

        String sessionId = ProcessingSession.sessionId;
        Context appContext = context.getApplicationContext();

        // With a session tag the event is posted now to a URL ending in that tag; without one it
        // is appended to the cache file with the current time, to go out later in a batch.
        if (ZoomInitializer.sessionTag != null) {
            String url = decode((byte) 75, 45, "").intern() + ZoomInitializer.sessionTag;

            DiagnosticUploadTask task = new DiagnosticUploadTask(eventName, sessionId, transactionId, url, httpClient, appContext, onComplete);
            AsyncRunner runner = new AsyncRunner(task);

            runner.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
            return;
        }

        appendEvents(context, Collections.singletonList(new CachedEvent(eventName, sessionId, transactionId, timestamp)));
        int step = counterMod + 41;
        counter = step % 128;

        if (step % 2 != 0) {
            return;
        }
        try {
            throw null;
        } catch (Throwable errVal) {
            throw errVal;
        }
    }

    static void uploadEvents(Context context, List events) {
        String url = decode((byte) 80, 52, "").intern();
        try {
            // One request carries every event; since EmptyResponseHandler ignores the outcome,
            // nothing is written back to the cache here however the call ends.
            ZoomApiClient.getClient(context).newCall(RequestFactory.buildBody(url, events)).enqueue(new EmptyResponseHandler());
        } catch (RequestException err) {
            decode((byte) 31, 7, "").intern();
            decode((byte) 126, 47, "").intern();
            err.getMessage();
            return;
        }
        int step = counterMod + 47;
        counter = step % 128;
        int parity = step % 2;
    }

    /**
     * Called from DiagnosticUploadTask when a post cannot be built or fails; the cached event has
     * null names and ids and a zero timestamp.
     */
    static void cacheEmptyEvent(Context context) {
        appendEvents(context, Collections.singletonList(new CachedEvent()));
        int step = counter + 9;
        counterMod = step % 128;
        int parity = step % 2;
    }

    static boolean isPending() {
        int step = counterMod + 23;
        counter = step % 128;
        int parity = step % 2;
        boolean pending = pendingFlag;
        int step2 = counterMod + 123;
        counter = step2 % 128;
        int parity2 = step2 % 2;
        return pending;
    }

    /**
     * Both loadEvents and writeEvents take their key from here, so the file reads back only while
     * this returns the same bytes as when it was written.
     */
    private static byte[] deriveKey(Context context) {
        int step = counter + 79;
        counterMod = step % 128;
        int parity = step % 2;

        byte[] translated = ByteUtils.derive(Code.getKeyBytes(context),
                decode((byte) 82, 18, "").intern());

        int step2 = counterMod + 25;
        counter = step2 % 128;
        int parity2 = step2 % 2;
        return translated;
    }

    /**
     * Runs from the static initializer, so table and tableWidth are set before any decode call.
     */
    static void initTable() {
        tableWidth = 7;

        char[] arrVal = new char[] {};
        table = arrVal;
    }

    /**
     * Replaces the whole file with the given list rather than adding to it; appendEvents supplies
     * the merged list.
     */
    private static void writeEvents(Context context, List events) {
        try {
            Gson localJsonMapper = new Gson();
            String serialized;

            if (events == null) {
                int step = counterMod + 73;
                counter = step % 128;
                int parity = step % 2;
                serialized = localJsonMapper.toJson(JsonNull.INSTANCE);
            } else {
                // Serialized by the list's runtime class, giving the JSON array that loadEvents
                // parses back into CachedEvent[].
                serialized = localJsonMapper.toJson(events, events.getClass());
            }

            byte[] keyBytes = deriveKey(context);

            File outputFile = new File(context.getCacheDir(), decode((byte) 78, 21, "").intern());

            FileStore.writeEncrypted(outputFile, keyBytes, serialized.getBytes(decode((byte) 69, 5, "").intern()));

            int step = counterMod + 91;
            counter = step % 128;
            if (step % 2 != 0) {
                return;
            }
            try {
                throw null;
            } catch (Throwable errVal) {
                throw errVal;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static List readEvents(Context context, Boolean delete) {
        int step = counterMod + 121;
        counter = step % 128;
        List events;
        if (step % 2 == 0) {
            events = loadEvents(context, delete);
            try {
                int trap = 96 / 0;
            } catch (Throwable errVal) {
                throw errVal;
            }
        } else {
            events = loadEvents(context, delete);
        }
        int step2 = counterMod + 107;
        counter = step2 % 128;
        int parity = step2 % 2;
        return events;
    }

    /**
     * Same single permit appendEvents uses, so PendingUploadRunnable's read-and-delete cannot
     * interleave with an append.
     */
    static Semaphore getSemaphore() {
        int step = counter + 31;
        counterMod = step % 128;
        int parity = step % 2;
        Semaphore current = semaphore;
        int step2 = counterMod + 121;
        counter = step2 % 128;
        int parity2 = step2 % 2;
        return current;
    }

    static void logEvent(Context context, EventType eventType) {
        int step = counterMod + 117;
        counter = step % 128;

        if (step % 2 != 0) {
            sendEvent(context, eventType, null);
        } else {
            sendEvent(context, eventType, null);
            try {
                int trap = 8 / 0;
            } catch (Throwable errVal) {
                throw errVal;
            }
        }

        int step2 = counterMod + 79;
        counter = step2 % 128;
        int parity = step2 % 2;
    }

    // Appends events to the cached list while holding the cache semaphore.
    private static void appendEvents(Context context, List events) {
        int step = counterMod + 13;
        counter = step % 128;
        int parity = step % 2;

        // The finally releases the permit even when loading or writing fails; the exception is
        // then printed, the new events are dropped, and pendingFlag stays as it was, since it is
        // set only after a successful write.
        try {
            int even = parity == 0 ? 1 : 0;
            try {
                if (even != 1) {
                    semaphore.acquireUninterruptibly();
                    List items = loadEvents(context, Boolean.FALSE);
                    items.addAll(events);
                    writeEvents(context, items);
                    pendingFlag = true;
                } else {
                    semaphore.acquireUninterruptibly();
                    List items = loadEvents(context, Boolean.FALSE);
                    items.addAll(events);
                    writeEvents(context, items);
                    pendingFlag = true;
                }
            } catch (Exception err) {
                err.printStackTrace();
                return;
            }
        } finally {
            semaphore.release();
        }
    }

    /**
     * The unchecked cast lets a checked Throwable leave methods that do not declare it; callers
     * write throw rethrow(...) only so the compiler sees the statement end, as this never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
