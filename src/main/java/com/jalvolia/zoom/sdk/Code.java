/*
 * Keeps the SDK's persistent state (a remaining count, an enabled flag and a ZoomApiClient$Config)
 * as JSON encrypted into an app-private file. Both the file name and the cipher key are derived
 * from a device key that is read from its own file or generated on first use. getInstance lazily
 * loads the state file into the shared static instance. save writes a Code back and replaces that
 * instance, and CodeTask subclasses make changes by loading, editing and saving. The config
 * getters read the shared instance through getData, so they return stored values only after
 * getInstance or save has set it.
 */
package com.jalvolia.zoom.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import org.json.JSONObject;

final class Code implements ZoomEncryptStrings {
    /**
     * Config restored from the saved JSON; a new default when no file exists or the JSON has no
     * config field.
     */
    ZoomApiClient$Config data;
    /**
     * Shared current state: set lazily by getInstance, replaced by every save, and read by getData
     * and isDataFlagged.
     */
    static Code instance;
    /**
     * rotation and rotationAlt are advanced by most methods and kept in 0..127 by modulo 128;
     * neither is written to the saved file.
     */
    static int rotation;
    static int rotationAlt;
    /**
     * Device key, loaded once by getKeyBytes and then kept for the life of the process.
     */
    private static byte[] cachedKeyBytes;
    private static long decodeKey;
    private static char[] decodeTable;
    boolean enabled;
    /**
     * Count kept in the file; DecrementTask lowers it but not below zero, and UpdateTask resets it
     * from retryCount.
     */
    int remaining;

    static
    {
        // initStrings must run before any decodeString call, since it sets the table and key that
        // decoding reads.
        initStrings();
        rotation = 1;
        cachedKeyBytes = null;
        instance = null;
        int i = rotation + 39;
        rotationAlt = i % 128;
        if (i % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    Code(Context context)
    {
        try {
            // The file name comes from the device key, so the file written by save is found only
            // while the same key is in use.
            String fileName = ByteUtils.deriveName(getKeyBytes(context), decodeString(78, 13, '\uc6c8').intern());
            // save uses getStorageKey too, so reading and writing share one cipher key.
            byte[] keyBytes = getStorageKey(context);

            try {
                byte[] raw = FileStore.readDecryptedFromContext(context, fileName, keyBytes);
                String data = new String(raw, 0, raw.length, decodeString(0, 5, '\0').intern());

                JSONObject json = new JSONObject(data);
                // getInt has no default, so a file lacking this field throws and is rethrown
                // through sneakyThrow; optBoolean falls back to false.
                this.remaining = json.getInt(decodeString(5, 14, '\uf7d8').intern());
                this.enabled = json.optBoolean(decodeString(19, 9, '\ud45a').intern());
                // The null fallback lets an absent config field select the default config below.
                String serialized = json.optString(decodeString(28, 8, '\0').intern(), null);
                if (serialized != null)
                {
                    com.google.gson.Gson mapper = new com.google.gson.Gson();
                    Object config = mapper.fromJson(serialized, ZoomApiClient$Config.class);
                    this.data = ZoomApiClient$Config.class.cast(config);
                }
                else
                {
                    this.data = new ZoomApiClient$Config();
                }
            }
            catch (FileNotFoundException em) {
                // No saved file yet: start with zero remaining and a default config, while enabled
                // keeps its false default.
                this.remaining = 0;
                this.data = new ZoomApiClient$Config();
            }
        } catch (Throwable e) {
            // Other failures, such as a JSON error, leave the object unbuilt and reach the caller
            // unchanged.
            throw sneakyThrow(e);
        }
    }

    static void initStrings() {
        decodeKey = 7648181546858144250L;
        decodeTable = new char[]{};
    }

    // Loads the per-device key file; falls back to the name without the device id,
    // and generates new key material when neither exists.
    private static byte[] loadKeyBytes(Context context) {
        try {
            // The key file name hashes the package name, this Android id and a fixed string, so it
            // differs per device and per app.
            String androidId = Settings.Secure.getString(
                    context.getContentResolver(), decodeString(58, 10, '\0').intern());
            String method = ByteUtils.hash(
                    context.getPackageName()
                            + androidId
                            + decodeString(68, 10, '\0').intern());
            byte[] existing = null;
            try {
                existing = FileStore.readFromContext(context, method);
            } catch (FileNotFoundException ignored) {
            }
            if (existing == null) {
                String fallback = ByteUtils.hash(
                        context.getPackageName()
                                + decodeString(58, 10, '\0').intern()
                                + decodeString(68, 10, '\0').intern());
                // If the fallback file is missing, readFromContext throws before the copy, leaving
                // existing null for the generation step.
                try {
                    existing = FileStore.readFromContext(context, fallback);
                    // Copies the fallback key under the device-specific name so later loads find
                    // it directly.
                    FileOutputStream out =
                            context.openFileOutput(method, Context.MODE_PRIVATE);
                    out.write(existing);
                    out.close();
                } catch (FileNotFoundException ignored) {
                }
            }
            if (existing == null) {
                int i5 = rotationAlt + 109;
                rotation = i5 % 128;
                int i6 = i5 % 2;
                // Neither file exists, so fresh key material is generated and stored; any state
                // file named from an earlier key is then no longer found.
                existing = KeyMaterial.generate(32, 128);
                FileOutputStream out =
                        context.openFileOutput(method, Context.MODE_PRIVATE);
                out.write(existing);
                out.close();
            }
            int i7 = rotation + 95;
            rotationAlt = i7 % 128;
            if (i7 % 2 == 0) {
                return existing;
            }
            throw null;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    static boolean isActive() {
        int i = rotation + 113;
        rotationAlt = i % 128;
        boolean debug;
        if (i % 2 == 0) {
            debug = getData().debugEnabled;
        } else {
            debug = getData().debugEnabled;
            int i3 = 48 / 0;
        }
        int i9 = rotationAlt + 121;
        rotation = i9 % 128;
        if (i9 % 2 == 0) {
            int length = ((Object[]) null).length;
            return debug;
        }
        return debug;
    }

    static Double getThreshold() {
        int i = rotationAlt + 5;
        rotation = i % 128;
        if (i % 2 != 0) {
            return getData().threshold;
        }
        Double threshold = getData().threshold;
        throw null;
    }

    // Returns a copy of the cached device key, loading it on first use.
    static byte[] getKeyBytes(Context context) {
        // The first call reads or creates the key file; later calls reuse the cached bytes and
        // ignore the context.
        if (cachedKeyBytes == null) {
            int i = rotation + 37;
            rotationAlt = i % 128;
            int i1 = i % 2;
            cachedKeyBytes = loadKeyBytes(context);
            int i2 = rotation + 113;
            rotationAlt = i2 % 128;
            int i3 = i2 % 2;
        }
        byte[] keyBytes = ByteUtils.concat(new byte[][]{cachedKeyBytes});
        int i = rotation + 7;
        rotationAlt = i % 128;
        int i1 = i % 2;
        return keyBytes;
    }

    @SuppressLint("StaticFieldLeak")
    static void updateConfig(Context context, boolean enabled, ZoomApiClient$Config config) {
        // CodeTask.execute runs on the calling thread, so the file write has completed or failed
        // (and been reported) before this returns.
        new UpdateTask(enabled, config).execute(context);
        int i = rotationAlt + 113;
        rotation = i % 128;
        if (i % 2 != 0) {
            return;
        }
        throw null;
    }

    static boolean isReady() {
        int i = rotationAlt + 31;
        rotation = i % 128;
        boolean verbose;
        if (i % 2 != 0) {
            verbose = getData().verbose;
        } else {
            verbose = getData().verbose;
            int i1 = 29 / 0;
        }
        int i1 = rotation + 109;
        rotationAlt = i1 % 128;
        int i2 = i1 % 2;
        return verbose;
    }

    static boolean isEnabled(Context context)
    {
        int i = rotationAlt + 79;
        rotation = i % 128;
        int i4 = i % 2;
        boolean enabled;
        try {
            // getInstance loads state from disk on first use; any failure there counts as
            // disabled.
            enabled = getInstance(context).enabled;
        }
        catch (Exception ignored) {
            return false;
        }
        int i5 = rotationAlt + 3;
        rotation = i5 % 128;
        int i6 = i5 % 2;
        return enabled;
    }

    static int getMode() {
        int i = rotation + 7;
        rotationAlt = i % 128;
        int mode;
        if (i % 2 == 0) {
            mode = getData().frameCount;
        } else {
            mode = getData().frameCount;
            int i1 = 19 / 0;
        }
        return mode;
    }

    @SuppressLint("StaticFieldLeak")
    static void decrementCountAsync(Context context)
    {
        // execute runs on the calling thread here as well, as in updateConfig.
        new DecrementTask().execute(context);
        int i = rotationAlt + 117;
        rotation = i % 128;
        if (i % 2 != 0) {
            return;
        }
        int length = ((Object[]) null).length;
    }

    // Stores the given state as the current instance and writes it encrypted to disk.
    static void save(Code code, Context context) {
        try {
            // instance is replaced before writing, so the in-memory state reflects code even if
            // the file write below fails.
            instance = code;
            JSONObject json = new JSONObject();
            json.put(decodeString(5, 14, '\uf7d8').intern(), code.remaining);
            json.put(decodeString(19, 9, '\ud45a').intern(), code.enabled);
            com.google.gson.Gson mapper = new com.google.gson.Gson();
            ZoomApiClient$Config config = code.data;
            String serialized;
            if (config != null) {
                // Gson serializes with the runtime class, so fields of a config subclass are
                // written too.
                serialized = mapper.toJson(config, config.getClass());
                int i = rotation + 61;
                rotationAlt = i % 128;
                int i1 = i % 2;
            } else {
                serialized = mapper.toJson(com.google.gson.JsonNull.INSTANCE);
            }
            json.put(decodeString(28, 8, '\0').intern(), serialized);
            // Adds one more field from KeyMaterial.generate, which the constructor never reads
            // back.
            json.put(decodeString(52, 6, '\0').intern(), ByteUtils.encode(KeyMaterial.generate(16, 32)));
            byte[] bytes = json.toString().getBytes(decodeString(0, 5, '\0').intern());
            // Name and key are derived as in the constructor, so that it can find and decrypt this
            // file.
            String fileName = ByteUtils.deriveName(getKeyBytes(context), decodeString(78, 13, '\uc6c8').intern());
            byte[] keyBytes = getStorageKey(context);
            byte[] encrypted = new AesCipher(keyBytes).encrypt(bytes);
            // MODE_PRIVATE replaces any earlier content of the file.
            FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            out.write(encrypted);
            out.close();
            int i = rotation + 25;
            rotationAlt = i % 128;
            if (i % 2 == 0) {
                return;
            }
            int i1 = 9 / 0;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Synchronized so concurrent first calls build only one instance; once set, it is returned
     * without reading disk until save replaces it.
     */
    private static synchronized Code getInstance(Context context) {
        int i = rotationAlt + 67;
        rotation = i % 128;
        if (i % 2 == 0) {
            Code current = instance;
            int length = ((Object[]) null).length;
            if (current == null) {
                instance = new Code(context);
            }
        } else if (instance == null) {
            instance = new Code(context);
        }
        Code code = instance;
        int i1 = rotationAlt + 89;
        rotation = i1 % 128;
        int i2 = i1 % 2;
        return code;
    }

    static boolean isFeatureEnabled() {
        int i = rotation + 51;
        rotationAlt = i % 128;
        int i1 = i % 2;
        if (i1 == 0) {
            boolean featureEnabled = getData().uploadEnabled;
            int i3 = rotationAlt + 119;
            rotation = i3 % 128;
            if (i3 % 2 != 0) {
                return featureEnabled;
            }
            throw null;
        }
        getData().uploadEnabled.booleanValue();
        throw null;
    }

    // Decodes a string from the packed character table.
    static String decodeString(int offset, int length, char mask) {
        char[] chars = new char[length];
        int i2 = rotationAlt + 45;
        rotation = i2 % 128;
        int i3 = i2 % 2;
        int index = 0;
        // Each output char mixes a table entry with the index times decodeKey and the mask, so the
        // result depends on what initStrings loaded.
        while (index < length) {
            int i5 = rotationAlt + 121;
            rotation = i5 % 128;
            if (i5 % 2 == 0) {
                chars[index] = (char) (decodeTable[offset - index] & index % decodeKey | mask);
                index += 44;
                continue;
            }
            chars[index] = (char) (decodeTable[offset + index] ^ index * decodeKey ^ mask);
            index++;
        }
        return new String(chars);
    }

    static boolean needsSetup() {
        // Reports setup as needed when the config's analytics flag is off.
        if (!getData().analyticsEnabled.booleanValue()) {
            int i = rotationAlt + 59;
            rotation = i % 128;
            int i1 = i % 2;
            int i2 = rotationAlt + 39;
            rotation = i2 % 128;
            if (i2 % 2 != 0) {
                return true;
            }
            int length = ((Object[]) null).length;
            return true;
        }
        return false;
    }

    static boolean hasRemaining(Context context)
    {
        int i = rotation + 113;
        rotationAlt = i % 128;
        int i4 = i % 2;
        boolean empty;
        try {
            // A zero or negative count reports nothing remaining, and so does any load failure,
            // which is printed rather than rethrown.
            empty = getInstance(context).remaining <= 0;
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        if (empty) {
            int i5 = rotationAlt + 85;
            rotation = i5 % 128;
            if (i5 % 2 != 0) {
                return false;
            }
            int length = ((Object[]) null).length;
            return false;
        }
        int i6 = rotation + 15;
        rotationAlt = i6 % 128;
        if (i6 % 2 == 0) {
            return true;
        }
        throw null;
    }

    /**
     * Unlike getInstance, this never loads from disk. With no instance yet, it reports a
     * RuntimeException to CrashReporter and returns a fresh default config that is not stored.
     */
    private static synchronized ZoomApiClient$Config getData() {
        int i = rotationAlt + 123;
        rotation = i % 128;
        boolean missing;
        if (i % 2 == 0) {
            Code current = instance;
            int length = ((Object[]) null).length;
            missing = current == null;
        } else {
            missing = instance == null;
        }
        if (!missing) {
            int i1 = rotation + 21;
            rotationAlt = i1 % 128;
            int i2 = i1 % 2;
            ZoomApiClient$Config config = instance.data;
            int i3 = rotation + 125;
            rotationAlt = i3 % 128;
            if (i3 % 2 == 0) {
                return config;
            }
            throw null;
        }
        try {
            throw new RuntimeException(decodeString(36, 16, '\u7a97').intern());
        } catch (Exception e) {
            CrashReporter.report(e);
            return new ZoomApiClient$Config();
        }
    }

    static boolean isDataFlagged() {
        int i = rotationAlt + 83;
        rotation = i % 128;
        int i3 = i % 2;

        // Returns false without reporting when no state has been loaded, unlike getData.
        if (instance == null) {
            return false;
        }
        int i4 = rotation + 109;
        rotationAlt = i4 % 128;
        if (i4 % 2 == 0) {
            return instance.data.pinningEnabled;
        }
        instance.data.pinningEnabled.booleanValue();
        throw null;
    }

    // The device's Android id, which identifies it to the server.
    @SuppressLint("HardwareIds")
    static String getDeviceFingerprint(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    static byte[] getStorageKey(Context context) {
        int i = rotation + 33;
        rotationAlt = i % 128;
        // The cipher key is derived from the device key plus a decoded label, so it is distinct
        // from the bytes that name the file.
        return i % 2 != 0 ? ByteUtils.derive(getKeyBytes(context), decodeString(92, 115, '\u4dd3').intern())
                : ByteUtils.derive(getKeyBytes(context), decodeString(91, 14, '\u4dd3').intern());
    }

    // Rethrows any throwable without declaring checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so checked exceptions pass through; the
        // RuntimeException return type lets callers write throw sneakyThrow(e) to end a path.
        throw (T) thrown;
    }
}
