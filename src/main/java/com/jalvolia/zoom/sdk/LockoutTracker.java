package com.jalvolia.zoom.sdk;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

final class LockoutTracker implements ZoomEncryptStrings {

    static LinkedList timestamps;
    static long lastLockoutTime;
    static boolean pruned;

    private static boolean loaded;

    private static String packageName = "";
    private static boolean initialized = false;
    private static String androidId = "";
    private static long xorKey;
    private static char[] encodedChars;
    static boolean longWindow = false;

    static long getLockoutExpiry(Context context) {
        if (!timestamps.isEmpty()) {
            long size = timestamps.size();
            long newestTimestamp = (Long) timestamps.peekLast();
            long window = longWindow ? 600000L : 300000L;
            long anchor = newestTimestamp - window;
            while (!timestamps.isEmpty() && (Long) timestamps.peekFirst() < anchor) {
                timestamps.removeFirst();
            }
            int limit = longWindow ? 12 : 10;
            if (timestamps.size() >= limit) {
                lastLockoutTime = newestTimestamp;
                timestamps.clear();
            }
            if (timestamps.size() != size) {
                persistInBackground(context);
            }
        }
        return lastLockoutTime != 0L
                ? lastLockoutTime + 300000L
                : 0L;
    }

    static boolean isLockedOut(Context context) {
        long expiry = getLockoutExpiry(context);
        if (expiry <= 0) return false;
        long currentTime = new Date().getTime();
        return currentTime < expiry;
    }

    static void initTable() {
        xorKey = 6767352198127833553L;
        encodedChars = new char[]{};
    }

    static void initialize(Context context) {
        if (initialized) return;
        timestamps = new LinkedList();
        lastLockoutTime = 0L;
        pruned = false;
        packageName = context.getPackageName();
        androidId = Settings.Secure.getString(
                context.getContentResolver(), 
                decode(10, '\u1828', 0).intern()
        );
        loaded = load(context);
        initialized = true;
    }

    static void dropLatest(Context context) {
        if (!initialized) return;
        if (!timestamps.isEmpty()) {
            timestamps.removeLast();
            persistInBackground(context);
        } else {
            decode(7, '\u9b21', 10).intern();
            decode(24, '\u0000', 17).intern();
        }
    }

    static void trimToLimit(Context context) {
        if (!pruned) {
            pruned = true;
            while (timestamps.size() > 3) {
                timestamps.removeFirst();
            }
            persistInBackground(context);
        }
    }

    static void addAttempts(Context context, int attempts) {
        if (!loaded && attempts > 0) {
            AnalyticsReporter.sendEvent(
                    decode(37, '\u0aa0', 41).intern(), 
                    null
            );
            long now = new Date().getTime();
            for (int i = 0; i < attempts; i++) {
                timestamps.add(now);
            }
            persistInBackground(context);
        }
    }

    static String getStateFileName() {
        String raw = packageName + androidId 
                + decode(21, '\u0000', 199).intern();
        return ByteUtils.hash(raw);
    }

    // XOR-decodes a slice of the encoded character table.
    static String decode(int len, char k, int offset) {
        char[] out = new char[len];
        for (int i = 0; i < len; i++) {
            long mask = i * xorKey;
            out[i] = (char) (encodedChars[offset + i] ^ mask ^ k);
        }
        return new String(out);
    }

    static void recordAttempt(Context context) {
        if (!initialized) return;
        timestamps.add(new Date().getTime());
        persistInBackground(context);
    }

    static void sanitize(Context context) {
        if (!initialized) return;
        if (!timestamps.isEmpty()) {
            timestamps.removeLast();
        } else {
            decode(7, '\u9b21', 10).intern();
            decode(24, '\u0000', 17).intern();
        }
        if (initialized) {
            timestamps.add(new Date().getTime());
            persistInBackground(context);
        }
    }

    static byte[] getKeyBytes() {
        String secret = packageName + androidId 
                + decode(11, '\ua6e6', 220).intern();
        return ByteUtils.hashBytes(secret);
    }

    private static void persistInBackground(Context ctx) {
        if (ctx == null) {
            decode(7, '\u9b21', 10).intern();
            decode(47, '\u0000', 103).intern();
            return;
        }
        Thread worker = new Thread(new PersistTask(ctx));
        worker.setPriority(Thread.MIN_PRIORITY);
        worker.start();
    }

    private static boolean load(Context ctx) {
        try {
            byte[] key = getKeyBytes();
            File stateFile = new File(ctx.getCacheDir(), getStateFileName());
            byte[] encrypted = FileStore.readDecryptedFile(stateFile, key);
            String json = new String(
                    encrypted, 
                    0, 
                    encrypted.length, 
                    decode(5, '\u65ff', 150).intern()
            );
            JSONObject root = new JSONObject(json);
            timestamps.clear();
            JSONArray tsArray = root.optJSONArray(
                    decode(12, '\uf123', 155).intern()
            );
            if (tsArray != null) {
                for (int i = 0; i < tsArray.length(); i++) {
                    timestamps.add(tsArray.getLong(i));
                }
                Collections.sort(timestamps);
            }
            lastLockoutTime = root.optLong(
                    decode(15, '\u0000', 167).intern(), 
                    0L
            );
            pruned = root.optBoolean(
                    decode(11, '\u2e7e', 182).intern(), 
                    false
            );
            return true;
        } catch (FileNotFoundException notFound) {
            return false;
        } catch (Exception err) {
            String tag = decode(7, '\u9b21', 10).intern();
            String message = err.getMessage();
            String msg = decode(24, '\u0000', 78).intern() 
                    + (message == null ? "Unknown Error" : message)
                    + decode(1, '\ue4ef', 102).intern()
                    + err.getStackTrace();
            Log.e(tag, msg);
            return false;
        }
    }

    static {
        initTable();
    }

    static final class PersistTask implements Runnable {

        private WeakReference contextRef;

        PersistTask(Context ctx) {
            contextRef = new WeakReference(ctx.getApplicationContext());
        }

        @Override
        public final void run() {
            Context ctx = (Context) contextRef.get();
            if (ctx == null) return;
            try {
                File cacheDir = ctx.getCacheDir();
                JSONObject root = new JSONObject();
                JSONArray tsArray = new JSONArray();
                Iterator it = LockoutTracker.timestamps.iterator();
                while (it.hasNext()) {
                    tsArray.put(((Long) it.next()).longValue());
                }
                root.put(LockoutTracker.decode(12, '\uf123', 155).intern(), tsArray);
                root.put(LockoutTracker.decode(15, '\u0000', 167).intern(), LockoutTracker.lastLockoutTime);
                root.put(LockoutTracker.decode(11, '\u2e7e', 182).intern(), LockoutTracker.pruned);
                root.put(
                        LockoutTracker.decode(6, '\u031d', 193).intern(), 
                        ByteUtils.encode(KeyMaterial.generate(16, 128))
                );
                byte[] key = LockoutTracker.getKeyBytes();
                File stateFile = new File(cacheDir, LockoutTracker.getStateFileName());
                FileStore.writeEncrypted(
                        stateFile, 
                        key, 
                        root.toString().getBytes(LockoutTracker.decode(5, '\u65ff', 150).intern())
                );
            } catch (Exception e) {
                String message = e.getMessage();
                String msg = "Lockout logging failed: " + (message == null ? "Unknown Error" : message);
                Log.e("ZoomSDK", msg);
            }
        }
    }
}
