package com.jalvolia.zoom.sdk;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.jalvolia.zoom.sdk.libs.as;
import com.jalvolia.zoom.sdk.libs.cz;
import com.jalvolia.zoom.sdk.libs.dg;
import com.jalvolia.zoom.sdk.libs.dp;
import com.jalvolia.zoom.sdk.libs.dt;
import com.jalvolia.zoom.sdk.libs.du;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

final class FileStore implements cz, Runnable {

    static byte[] readDecryptedFromContext(Context context, String fileName, byte[] key) throws FileNotFoundException {
        byte[] bytes = readFromContext(context, fileName);

        AesCipher cipher = new AesCipher(key);
        byte[] decryptedBytes = cipher.decrypt(bytes);

        return decryptedBytes;
    }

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

    private static byte[] readFile(File file) {
        FileInputStream in;
        try {
            in = new FileInputStream(file);
            return readAll(in);
        } catch (FileNotFoundException e) {
            throw FileStore.<RuntimeException>sneakyThrow(e);
        }
    }

    static byte[] readDecryptedFile(File file, byte[] key) {
        byte[] bytes = readFile(file);
        AesCipher cipher = new AesCipher(key);
        return cipher.decrypt(bytes);
    }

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

    private ZoomApiClient config;
    private String debugMessage;
    private String eventType;
    private long eventTime;
    private String sessionId;
    private String timestamp;

    FileStore() {
    }

    FileStore(final ZoomApiClient client, final String debugMessage, final String sessionEvent,
              final long eventTime, final String sessionId, final String timestamp) {
        config = client;
        this.debugMessage = debugMessage;
        eventType = sessionEvent;
        this.eventTime = eventTime;
        this.sessionId = sessionId;
        this.timestamp = timestamp;
    }

    @Override
    public final void ˋ(final du response) {
        response.ˊ();
    }

    @Override
    public final void ॱ() { }

    @Override
    public final void run() {
        final dp httpClient = config.getPinnedClient();
        final as userInformation = new as();
        userInformation.ˎ("deviceName", Build.PRODUCT);
        userInformation.ˎ("deviceModel", Build.MODEL);
        userInformation.ˎ("deviceOsVersion", Build.VERSION.RELEASE);
        userInformation.ˎ("deviceOsType", "Android");
        userInformation.ˎ("debugMessage", (debugMessage == null ? "(none)" : debugMessage));
        userInformation.ˎ("zoomAppToken", ZoomInitializer.licenseKey);
        userInformation.ˎ("zoomAppNamespace", ZoomApiClient.packageName);
        userInformation.ˎ("zoomAppName", ZoomApiClient.appKey);

        final as eventInformation = new as();

        eventInformation.ˎ("device_id", ZoomApiClient.deviceId);
        eventInformation.ˎ("event_type", eventType);
        eventInformation.ॱ("time", eventTime);
        eventInformation.ˎ("platform", "Android");
        eventInformation.ˎ("os_version", Build.VERSION.RELEASE);
        eventInformation.ˎ("session_id", sessionId);
        eventInformation.ˎ("timestamp", timestamp);
        eventInformation.ˎ("app_version", ZoomSDK.version());
        eventInformation.ˎ("device_brand", Build.BRAND);
        eventInformation.ˎ("device_type", Build.MODEL);
        final TelephonyManager telephonyManager = config.telephony;
        if (telephonyManager != null) {
            eventInformation.ˎ("carrier", telephonyManager.getNetworkOperatorName());
        }
        eventInformation.ˎ("language", Locale.getDefault().toString());
        eventInformation.ˎ("user_properties", userInformation);


        final dg requestBody = new dg.Code()
            .ˋ("api_key", "")
            .ॱ("event", eventInformation.toString())
            .ˊ();
        httpClient.ॱ(new dt.B()
                .ॱ("https://api.amplitude.com/httpapi")
                .ˋ(requestBody)
                .ˊ()
            ).ˋ(this);
    }
}
