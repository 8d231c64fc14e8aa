/*
 * Prepares an app cache directory from bundled assets, loads the native library, and exposes
 * native calls along with helpers that turn native results into Java arrays, lists and enum
 * constants. initialize runs prepareCache and then loadLibrary. The first time it succeeds, it
 * passes the cache path to native code, sets nativeReady and, when a device license key identifier
 * exists, queues key/value pairs to native code. The static fields cachePath, libraryLoaded and
 * nativeReady are shared state, changed only inside synchronized static methods that hold the
 * class lock. resetState clears nativeReady so that the next initialize repeats the native setup,
 * and InitTask runs the cache and library steps before calling initialize.
 */
package com.jalvolia.zoom.sdk;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/*
 * The NativeBridge class is responsible for communicating with all native code.
 */
@SuppressWarnings({"UnusedParameters", "JniMissingFunction"})
final class NativeBridge implements ZoomEncryptStrings {
    // Set once in the static initializer from decodeString and interned; it is public and not
    // final.
    public static String nativeTag;
    // Stays null until prepareCache finishes copying the assets, and is checked against the disk
    // on every call so that a deleted cache directory is rebuilt.
    private static String cachePath = null;
    private static boolean libraryLoaded = false;
    // Becomes true only after initialize completes its one-time native setup; later initialize
    // calls then return early, until resetState clears it.
    private static boolean nativeReady = false;

    static {
        // Has to run before decodeString is first used, because decodeString reads keyChars and
        // keyMultiplier, which initStatics assigns.
        initStatics();
        nativeTag = decodeString(7, 336, '\u448d').intern();
    }

    /*
     * Native methods.
     */
    public static native void A(double value);
    public static native void B(int value);
    public static native void C(boolean enabled);
    private static native void D();
    private static native int E();
    private static native int F();
    private static native int G();
    private static native Object[] H();
    private static native int I();
    private static native byte[] J(SerializableBitmap[] bitmaps, SerializableBitmap[] otherBitmaps, String firstText, String secondText);
    private static native Object[] K();
    private static native Object[][] L();
    private static native Object[] M();
    public static native void a(boolean enabled);
    public static native void b();
    public static native boolean c();
    public static native boolean d();
    public static native void e(boolean enabled);
    public static native void f(byte[] frameData, boolean firstFlag, int firstValue, int secondValue, int thirdValue, boolean secondFlag);
    public static native void g();
    public static native void h();
    public static native boolean i();
    public static native void j();
    public static native void k(boolean enabled);
    public static native String l(int index);
    public static native void m(boolean enabled);
    public static native void n(boolean enabled);
    public static native void o(int value);
    public static native void p(String text);
    public static native void q(String key, String value);
    static native byte[] r();
    public static native void s(String key, int value);
    public static native void t();
    public static native void u(String text);
    public static native void v(String text);
    public static native void w(String text);
    public static native void x(String text);
    public static native void y(String text);
    private static native void z(String key, String value);
    // Called by ProcessingSession and the session activity under these names.
    static native void preload();
    static native boolean canStartSession();
    static native boolean canStartLightMode();
    static native void applyWifiPolicy();
    static native void applyDeviceLicense();
    static native void resumeSession();
    static native void setTransactionId(String text);
    static native void setDeviceId(String text);
    static native void setNativeTag(String text);
    static native void setPackageName(String text);
    static native void setVersion(String text);
    static native void setStatusCounts(String text);
    static native void setActive(boolean enabled);
    static native void setHeightLimit(int value);
    static native void setLicenseActive(boolean enabled);
    static native void setTimeBasedImages(boolean enabled);
    static native void setSetupRequired(boolean enabled);
    static native void setSessionTimeout(int value);

    // ZoomException is logged when caused by illegal access and rethrown unchanged, while any
    // other Throwable is sent to CrashReporter and wrapped in a ZoomException. The informational
    // log in the try block is written only on a setup pass where preinit is false.
    static synchronized void initialize(Context ctx, boolean preinit) throws ZoomException {
        try {
            prepareCache(ctx);
            loadLibrary();
            // Once setup is complete, only the key/value posting runs again; z and
            // SerializableBitmap.c are skipped.
            if (nativeReady) {
                if (ZoomInitializer.deviceLicenseKeyIdentifier != null) {
                    // Uses the application context so the queued task does not hold on to the
                    // caller's context.
                    final Context finalCtx = ctx.getApplicationContext();
                    AsyncRunner asyncTask = new AsyncRunner(new Runnable() {
                        @Override
                        public final void run() {
                            NativeBridge.q("fnkey_ZOOMSDK_VERSION", ZoomSDK.version());
                            NativeBridge.q("fnkey_ZOOMSDK_CLIENT_PACKAGE", finalCtx.getPackageName());
                            NativeBridge.q("fnkey_ZOOMSDK_CLIENT_APPTOKEN", ZoomInitializer.deviceLicenseKeyIdentifier);
                            NativeBridge.q("fnkey_ZOOMSDK_DEVICEMODEL", android.os.Build.MODEL);
                        }
                    });
                    // SERIAL_EXECUTOR runs queued tasks one at a time in the order they were
                    // submitted, so values posted by repeated initialize calls reach native code
                    // in that order.
                    asyncTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
                }
                return;
            }
            if (!preinit) {
                Log.i(decodeString(7, 38, '\uf271').intern(), decodeString(72, 45, '\0').intern());
            }
        } catch (ZoomException e) {
            if (e.isCausedByIllegalAccess()) {
                Log.i(decodeString(7, 38, '\uf271').intern(), decodeString(61, 117, '\0').intern());
            }
            throw e;
        } catch (Throwable e2) {
            CrashReporter.report(e2);
            Log.i(decodeString(7, 38, '\uf271').intern(), decodeString(37, 178, '\0').intern());
            throw new ZoomException(e2);
        }
        // Runs outside the try, so exceptions here propagate without wrapping. nativeReady is set
        // only after z returns, which means a failure leaves the flag false and the next call
        // retries the setup.
        z(decodeString(38, 0, '\0').intern(), NativeBridge.cachePath);
        nativeReady = true;
        SerializableBitmap.c();
        if (ZoomInitializer.deviceLicenseKeyIdentifier != null) {
            final Context finalCtx = ctx.getApplicationContext();
            AsyncRunner asyncTask = new AsyncRunner(new Runnable() {
                @Override
                public final void run() {
                    NativeBridge.q("fnkey_ZOOMSDK_VERSION", ZoomSDK.version());
                    NativeBridge.q("fnkey_ZOOMSDK_CLIENT_PACKAGE", finalCtx.getPackageName());
                    NativeBridge.q("fnkey_ZOOMSDK_CLIENT_APPTOKEN", ZoomInitializer.deviceLicenseKeyIdentifier);
                    NativeBridge.q("fnkey_ZOOMSDK_DEVICEMODEL", android.os.Build.MODEL);
                }
            });
            asyncTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        }
    }

    // Any Throwable, including a failure from getCacheDir or copyAssets, is wrapped in a
    // ZoomException with a decoded message. cachePath is assigned only after the copy finishes, so
    // a partial copy leaves it null and the next call copies again.
    static synchronized void prepareCache(Context ctx) throws ZoomException {
        try {
            if (cachePath == null || !new File(cachePath).exists()) {
                cachePath = null;
            }
            if (cachePath == null) {
                String path = ctx.getCacheDir().getPath() +
                    decodeString(1, 246, '\u97b4').intern() +
                    decodeString(16, 247, '\u18f7').intern();
                // The result of mkdirs is ignored, so a directory that already exists is fine.
                new File(path).mkdirs();
                copyAssets(ctx.getAssets(), decodeString(26, 263, '\0').intern(),
                    path + decodeString(1, 246, '\u97b4').intern() +
                    decodeString(26, 263, '\0').intern());
                cachePath = path;
            }
        } catch (Throwable e) {
            throw new ZoomException(decodeString(47, 289, '\0').intern(), e);
        }
    }

    // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks; the synchronized
    // modifier covers only the submission, not the task's work.
    static synchronized void startInitTask(Context ctx) {
        new InitTask(ctx).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    // libraryLoaded is set only after System.loadLibrary returns. A failure, such as
    // UnsatisfiedLinkError, is logged with its message, wrapped, and retried on the next call.
    static synchronized void loadLibrary() throws ZoomException {
        if (!libraryLoaded) {
            try {
                System.loadLibrary("PhoenixAndroid");
                libraryLoaded = true;
            } catch (Throwable e) {
                Log.i(decodeString(7, 38, '\uf271').intern(), decodeString(31, 215, '\0').intern() + e.getMessage());
                throw new ZoomException(e);
            }
        }
    }

    // An asset that opens as a file is streamed to the destination path. If opening throws
    // FileNotFoundException, the path is treated as a directory and each child is copied
    // recursively, joined by the same separator string on both sides.
    private static synchronized void copyAssets(AssetManager assets, String from, String to) throws IOException {
        InputStream file = null;
        try {
            file = assets.open(from, AssetManager.ACCESS_BUFFER);
        } catch (FileNotFoundException ignored) { }
        if (file != null) {
            // Both streams are closed whether or not the copy succeeds.
            try (BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(to))) {
                // Allocates a buffer of 2 * 1024 * 1024 = 2,097,152 bytes for each file copied.
                byte[] buf = new byte[2 * 1024 * 1024];
                int len;
                // read returns -1 at end of stream, which ends the loop; until then each chunk is
                // written with exactly the count that was read.
                while ((len = file.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            } finally {
                file.close();
            }
        } else {
            // Not a file: treat the asset path as a directory and copy it recursively
            String[] paths = assets.list(from);
            // The destination directory is created before its children are copied into it.
            new File(to).mkdirs();
            for (String path : paths) {
                copyAssets(assets, from + decodeString(1, 246, '\u97b4').intern() + path, to + decodeString(1, 246, '\u97b4').intern() + path);
            }
        }
    }


    static synchronized void resetState() {
        if (libraryLoaded) {
            // D is a native method, so it is called only after the library has loaded, because
            // calling it earlier would fail to link.
            D();
        }
        nativeReady = false;
    }


    // Each inner Object[] from L is cast element by element to byte[] and passed to
    // KeyMaterial.fromBytes. For example, 3 rows of 2 elements give a list of 3 entries, each
    // built from a byte[2][], kept in native order.
    static ArrayList loadEntries() {
        Object[][] tuple2D = L();
        ArrayList output = new ArrayList();

        for (Object[] tuple1D : tuple2D) {
            byte[][] entry = new byte[tuple1D.length][];

            for (int j = 0; j < tuple1D.length; ++j) {
                entry[j] = (byte[]) tuple1D[j];
            }

            output.add(KeyMaterial.fromBytes(entry));
        }
        return output;
    }
    // Casts each element returned by K to byte[], keeping the same length and order; a non-byte[]
    // element throws ClassCastException.
    static byte[][] getByteArrays() {
        Object[] data = K();
        byte[][] output = new byte[data.length][];

        for (int j =0; j < data.length; ++j) {
            output[j] = (byte[]) data[j];
        }
        return output;
    }
    // Converts the array from M in the same way as getByteArrays.
    static byte[][] getRawByteArrays() {
        Object[] data = M();
        byte[][] output = new byte[data.length][];

        for (int j = 0; j < data.length; ++j) {
            output[j] = (byte[]) data[j];
        }
        return output;
    }
    // Converts the array from H in the same way as getByteArrays.
    static byte[][] getAltByteArrays() {
        Object[] data = H();
        byte[][] output = new byte[data.length][];

        for (int j = 0; j < data.length; ++j) {
            output[j] = (byte[]) data[j];
        }
        return output;
    }
    static SessionStage readState() {
        // The native int is used as an ordinal, so it must fall within 0 to values().length - 1;
        // for example, 0 selects the first SessionStage constant declared.
        return SessionStage.values()[I()];
    }
    static ProcessingState readLevel() {
        return ProcessingState.values()[G()];
    }
    static FeedbackMessageState getFaceMessage() {
        // The int from E is used as an ordinal of FaceState; any constant not listed here falls
        // through to the processing message below.
        switch (FaceState.values()[E()]) {
            case NO_FACE_DETECTED:
                return FeedbackMessageState.SHOULD_SHOW_FACE_NOT_DETECTED_MESSAGE;
            case SMILING:
                return FeedbackMessageState.SHOULD_SHOW_STOP_SMILING_MESSAGE;
            case NEUTRAL:
                return FeedbackMessageState.SHOULD_NOT_SHOW_MESSAGE_NEUTRAL_EXPRESSION_DETECTED;
            case PROCESSING:
                return FeedbackMessageState.SHOULD_NOT_SHOW_MESSAGE_PHOENIX_IS_PROCESSING;
        }

        return FeedbackMessageState.SHOULD_NOT_SHOW_MESSAGE_PHOENIX_IS_PROCESSING;
    }
    static FeedbackState readPhase() {
        return FeedbackState.values()[F()];
    }
    // Copies both lists into arrays in their original order before the native call; an empty list
    // becomes a zero-length array.
    static byte[] computeBytes(ArrayList<SerializableBitmap> bitmaps, ArrayList<SerializableBitmap> otherBitmaps, String firstText, String secondText) {
        SerializableBitmap[] bitmapArray = new SerializableBitmap[bitmaps.size()];
        SerializableBitmap[] otherBitmapArray = new SerializableBitmap[otherBitmaps.size()];

        for (int j = 0; j < bitmaps.size(); ++j) {
            bitmapArray[j] = bitmaps.get(j);
        }

        for (int j = 0; j < otherBitmaps.size(); ++j) {
            otherBitmapArray[j] = otherBitmaps.get(j);
        }
        return J(bitmapArray, otherBitmapArray, firstText, secondText);
    }

    // Decodes a string stored in the key table, starting at the given offset
    private static String decodeString(int obfuscated_length, int offset, char xorKey) {
        char[] out = new char[obfuscated_length];
        for (int index = 0; index < obfuscated_length; ++index) {
            // The char cast keeps only the low 16 bits of the long result.
            out[index] = (char) ((keyChars[offset + index] ^ keyMultiplier * index) ^ xorKey);
        }
        return new String(out);
    }
    
    private static long keyMultiplier;
    private static char[] keyChars;
    static void initStatics() {
        keyMultiplier = -2924361015751172412L;
        keyChars = new char[]{};
    }

    static final class InitTask extends BackgroundTask {
        InitTask(Context context) {
            super(context);
        }

        @Override
        final void doWork() {
            try {
                prepareCache(context);
                loadLibrary();
            } catch (Throwable e) {
                // A failure cancels the task with cancel(false), which asks it to stop without
                // interrupting the thread, and the exception is not rethrown.
                cancel(false);
            }
        }

        @Override
        protected final void onFinished() {
            try {
                // Passing preinit as true suppresses initialize's informational log, and
                // swallowing errors leaves the state as it was for a later initialize call to
                // retry.
                initialize(context, true);
            } catch (Throwable e) {
                // failures are ignored for the background initialization
            }
        }
    }

}
