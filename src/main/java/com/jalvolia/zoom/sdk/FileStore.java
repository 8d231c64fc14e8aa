/*
 * Holds two related sets of helpers. Static helpers read whole files, optionally through
 * AesCipher, and write AES-encrypted files, turning IOException into an undeclared rethrow. Each
 * instance carries one analytics event. Its run method builds a JSON event from device, app and
 * session data and posts it asynchronously with OkHttp. The instance also serves as the call's
 * callback, and both callback methods ignore the outcome.
 */
package com.jalvolia.zoom.sdk;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

final class FileStore implements Callback, Runnable {

    /**
     * Reads the app-private file in full and decrypts it with the given AES key; a missing file
     * surfaces as FileNotFoundException.
     */
    static byte[] readDecryptedFromContext(Context context, String fileName, byte[] key) throws FileNotFoundException {
        byte[] bytes = readFromContext(context, fileName);

        AesCipher cipher = new AesCipher(key);
        byte[] decryptedBytes = cipher.decrypt(bytes);

        return decryptedBytes;
    }

    /**
     * Encrypts the whole payload in memory, then writes it in one call. The finally block closes
     * the stream even when the write fails, and any IOException escapes unchecked.
     */
    static void writeEncrypted(File file, byte[] key, byte[] data) {
        AesCipher cipher = new AesCipher(key);
        byte[] encryptedData = cipher.encrypt(data);

        try {
            FileOutputStream outputStream = new FileOutputStream(file);
            try {
                outputStream.write(encryptedData);
            } finally {
                outputStream.close();
            }
        } catch(IOException e) {
            throw FileStore.<RuntimeException>sneakyThrow(e);
        }
    }

    static byte[] readFromContext(Context context, String fileName) throws FileNotFoundException {
        return readAll(context.openFileInput(fileName));
    }

    /**
     * Unlike the context variant, a missing file is rethrown without being declared.
     */
    private static byte[] readFile(File file) {
        FileInputStream in;
        try {
            in = new FileInputStream(file);
            return readAll(in);
        } catch (FileNotFoundException e) {
            throw FileStore.<RuntimeException>sneakyThrow(e);
        }
    }

    static byte[] readDecryptedFile(File file, byte[] key) throws FileNotFoundException {
        byte[] bytes = readFile(file);
        AesCipher cipher = new AesCipher(key);
        return cipher.decrypt(bytes);
    }

    /**
     * The buffer is sized to the file's length, so usually one read drains it. The loop ends once
     * available() reports 0. An empty file gives an empty array.
     */
    private static byte[] readAll(FileInputStream in) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            byte[] buf = new byte[(int) in.getChannel().size()];
            while ((in.available() > 0)) {
                int cnt = in.read(buf);
                bos.write(buf, 0, cnt);
            }
            in.close();
        } catch(IOException e) {
            throw FileStore.<RuntimeException>sneakyThrow(e);
        }

        return bos.toByteArray();
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private ZoomApiClient client;
    private String debugMessage;
    private String eventType;
    private long eventTime;
    private String sessionId;
    private String timestamp;

    FileStore() {
    }

    /**
     * Each argument is stored unchanged, and sessionEvent becomes the event_type field of the
     * posted event.
     */
    FileStore(final ZoomApiClient client, final String debugMessage, final String sessionEvent,
              final long eventTime, final String sessionId, final String timestamp) {
        this.client = client;
        this.debugMessage = debugMessage;
        eventType = sessionEvent;
        this.eventTime = eventTime;
        this.sessionId = sessionId;
        this.timestamp = timestamp;
    }

    @Override
    public final void onResponse(final Call call, final Response response) {
        // The response is not checked or used further, and onFailure is empty, so failed
        // deliveries are dropped without a retry.
        response.isSuccessful();
    }

    @Override
    public final void onFailure(final Call call, final IOException e) { }

    @Override
    public final void run() {
        final OkHttpClient httpClient = client.getModernTlsClient();
        final JsonObject userInformation = new JsonObject();
        userInformation.addProperty("deviceName", Build.PRODUCT);
        userInformation.addProperty("deviceModel", Build.MODEL);
        userInformation.addProperty("deviceOsVersion", Build.VERSION.RELEASE);
        userInformation.addProperty("deviceOsType", "Android");
        // A null debug message is sent as "(none)" instead of being left out.
        userInformation.addProperty("debugMessage", (debugMessage == null ? "(none)" : debugMessage));
        userInformation.addProperty("zoomAppToken", ZoomInitializer.deviceLicenseKeyIdentifier);
        userInformation.addProperty("zoomAppNamespace", ZoomApiClient.packageName);
        userInformation.addProperty("zoomAppName", ZoomApiClient.appKey);

        final JsonObject eventInformation = new JsonObject();

        eventInformation.addProperty("device_id", ZoomApiClient.deviceId);
        eventInformation.addProperty("event_type", eventType);
        eventInformation.addProperty("time", eventTime);
        eventInformation.addProperty("platform", "Android");
        eventInformation.addProperty("os_version", Build.VERSION.RELEASE);
        eventInformation.addProperty("session_id", sessionId);
        eventInformation.addProperty("timestamp", timestamp);
        eventInformation.addProperty("app_version", ZoomSDK.version());
        eventInformation.addProperty("device_brand", Build.BRAND);
        eventInformation.addProperty("device_type", Build.MODEL);
        final TelephonyManager telephonyManager = client.telephony;
        // The carrier field is added only when the client has a TelephonyManager.
        if (telephonyManager != null) {
            eventInformation.addProperty("carrier", telephonyManager.getNetworkOperatorName());
        }
        eventInformation.addProperty("language", Locale.getDefault().toString());
        eventInformation.add("user_properties", userInformation);


        // addEncoded passes its value through as already encoded, while add percent-encodes the
        // JSON text.
        final FormBody requestBody = new FormBody.Builder()
            .addEncoded("api_key", "")
            .add("event", eventInformation.toString())
            .build();
        httpClient.newCall(new Request.Builder()
                .url("https://api.amplitude.com/httpapi")
                .post(requestBody)
                .build()
            ).enqueue(this);
    }
}
