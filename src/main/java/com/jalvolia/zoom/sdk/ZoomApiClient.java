package com.jalvolia.zoom.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;
import com.google.gson.internal.bind.JsonTreeWriter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.jalvolia.zoom.sdk.libs.FieldAdapters;
import com.jalvolia.zoom.sdk.libs.FieldNameReader;
import com.jalvolia.zoom.sdk.libs.FieldNameWriter;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionSpec;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.Locale;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

final class ZoomApiClient implements ZoomEncryptStrings {
    static int rotateIndex;
    static int successCount;
    static int guardSeed = 1;
    private static char[] stringKeys;
    private static long cipherSeed;
    private static ZoomApiClient instance;
    static String sessionToken;
    static String appKey;
    static String packageName;
    static String deviceId;
    private final OkHttpClient trustedClient;
    private OkHttpClient modernTlsClient;
    final TelephonyManager telephony;

    static {
        initStatics();
        successCount = 0;
        rotateIndex = (guardSeed + 27) % 128;
        if (rotateIndex % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    private ZoomApiClient(Context context) {
        trustedClient = createTrustedClient();
        telephony = (TelephonyManager) context.getSystemService(ZoomApiClient.decodeString(5, (char) 586, 0).intern());

        if (deviceId == null) {
            deviceId = computeDeviceId(context);
        }

        if (packageName == null) {
            packageName = context.getPackageName();
        }

        if (appKey == null) {
            appKey = KeyMaterial.fromContext(context);
        }
    }

    static synchronized ZoomApiClient getInstance(Context context) {
        guardSeed = (rotateIndex + 39) % 128;
        if (guardSeed % 2 != 0) {
            if (instance != null) {
                return instance;
            }
        } else {
            ZoomApiClient existing = instance;
            int length = ((Object[]) null).length;
            if (existing != null) {
                return instance;
            }
        }

        instance = new ZoomApiClient(context);
        rotateIndex = (guardSeed + 113) % 128;
        return instance;
    }

    private static OkHttpClient createTrustedClient() {
        try {
            X509TrustManager trustManager = PublicKeyPinningTrustManager.createInstance();
            SSLContext sslContext = SSLContext.getInstance(ZoomApiClient.decodeString(3, (char) 25984, 32).intern());
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            Tls12SocketFactory socketFactory = new Tls12SocketFactory(sslContext.getSocketFactory());
            OkHttpClient client = new OkHttpClient.Builder().sslSocketFactory(socketFactory, trustManager).build();
            client.connectionPool().evictAll();
            guardSeed = (rotateIndex + 121) % 128;
            if (guardSeed % 2 == 0) {
                throw null;
            }
            return client;
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            throw new RuntimeException();
        }
    }

    static synchronized ZoomApiClient getExistingInstance() {
        ZoomApiClient instance;
        rotateIndex = (guardSeed + 63) % 128;
        if (rotateIndex % 2 == 0) {
            instance = ZoomApiClient.instance;
        } else {
            instance = ZoomApiClient.instance;
            int length = ((Object[]) null).length;
        }
        rotateIndex = (guardSeed + 61) % 128;
        if (rotateIndex % 2 != 0) {
            throw null;
        }
        return instance;
    }

    static OkHttpClient getClient(Context context) {
        guardSeed = (rotateIndex + 27) % 128;
        OkHttpClient client = getInstance(context).trustedClient;
        guardSeed = (rotateIndex + 53) % 128;
        return client;
    }

    private static String computeDeviceId(Context context) {
        String id;
        rotateIndex = (guardSeed + 45) % 128;
        try {
            ZoomApiClient.decodeString(20, (char) 31794, 5).intern();
            id = ByteUtils.hash(Code.getDeviceFingerprint(context), ZoomApiClient.decodeString(20, (char) 31794, 5).intern()).substring(0, 16);
        } catch (Exception e) {
            CrashReporter.report(e);
            return ZoomApiClient.decodeString(7, (char) 0, 25).intern();
        }
        guardSeed = (rotateIndex + 101) % 128;
        return id;
    }

    static String buildUserAgent(String keyIdentifier) {
        String separator = ZoomApiClient.decodeString(1, (char) 50796, 59).intern();
        Locale locale = Locale.getDefault();
        String userAgent = ZoomApiClient.decodeString(24, (char) 0, 35).intern() + packageName + separator + keyIdentifier + separator + deviceId + separator + Build.MODEL + separator + ZoomSDK.version() + separator + locale.toString() + separator + locale.getLanguage() + separator + ProcessingSession.transactionId;
        guardSeed = (rotateIndex + 47) % 128;
        return userAgent;
    }

    static void initStatics() {
        cipherSeed = 50285817630281345L;
        stringKeys = new char[]{};
    }

    final synchronized void requestSession(Context context, final ZoomApiClient$Callback callback) {
        final Context applicationContext = context.getApplicationContext();
        try {
            trustedClient.newCall(RequestFactory.newRequest(ZoomApiClient.decodeString(44, (char) 0, 72).intern(), Boolean.FALSE).post(new FormBody.Builder().build()).build()).enqueue(new Callback() {
                @Override
                public final void onResponse(Call call, okhttp3.Response response) throws IOException {
                    if (response.isSuccessful()) {
                        ResponseBody body = response.body();
                        handleSessionResponse(applicationContext, body != null ? body.string() : "", callback);
                        return;
                    }
                    if (response.code() == 401) {
                        postResult(callback, new ZoomApiClient$Result(false, false));
                        return;
                    }
                    postResult(callback, null);
                }

                @Override
                public final void onFailure(Call call, IOException e) {
                    postResult(callback, null);
                }
            });
        } catch (RequestException e) {
            if (callback != null) {
                AsyncTask.execute(new Runnable() {
                    @Override
                    public final void run() {
                        callback.onResult(null);
                    }
                });
            }
            return;
        }
        guardSeed = (rotateIndex + 117) % 128;
        if (guardSeed % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    final synchronized OkHttpClient getModernTlsClient() {
        rotateIndex = (guardSeed + 81) % 128;
        if (modernTlsClient == null) {
            modernTlsClient = new OkHttpClient.Builder().connectionSpecs(Collections.singletonList(ConnectionSpec.MODERN_TLS)).build();
            modernTlsClient.connectionPool().evictAll();
        }
        OkHttpClient client = modernTlsClient;
        rotateIndex = (guardSeed + 97) % 128;
        if (rotateIndex % 2 != 0) {
            throw null;
        }
        return client;
    }

    final void sendReport(final ReportPayload payload, boolean includeExtra, final Listener listener) {
        com.google.gson.Gson jsonMapper = new com.google.gson.GsonBuilder().serializeNulls().create();
        com.google.gson.JsonObject formBody = new com.google.gson.JsonObject();
        formBody.addProperty(ZoomApiClient.decodeString(14, (char) 0, 165).intern(), payload.clientId);
        if (payload.items != null) {
            Class itemsClass = payload.items.getClass();
            JsonTreeWriter jsonBuilder = new JsonTreeWriter();
            jsonMapper.toJson(payload.items, itemsClass, jsonBuilder);
            formBody.add(ZoomApiClient.decodeString(2, (char) 16498, 179).intern(), jsonBuilder.get());
        } else {
            rotateIndex = (guardSeed + 49) % 128;
            if (rotateIndex % 2 != 0) {
                throw null;
            }
            formBody.add(ZoomApiClient.decodeString(2, (char) 16498, 179).intern(), com.google.gson.JsonNull.INSTANCE);
        }
        if (includeExtra) {
            com.google.gson.JsonArray clientInfo = new com.google.gson.JsonArray();
            clientInfo.add(ZoomApiClient.decodeString(13, (char) 34670, 181).intern());
            formBody.add(ZoomApiClient.decodeString(4, (char) 11044, 194).intern(), clientInfo);
        }
        formBody.addProperty(ZoomApiClient.decodeString(19, (char) 0, 198).intern(), payload.tenantId);
        formBody.addProperty(ZoomApiClient.decodeString(19, (char) 28149, 217).intern(), payload.appVersion);
        formBody.addProperty(ZoomApiClient.decodeString(12, (char) 30809, 236).intern(), payload.locale);
        formBody.addProperty(ZoomApiClient.decodeString(8, (char) 18128, 248).intern(), deviceId);
        formBody.addProperty(ZoomApiClient.decodeString(10, (char) 39791, 256).intern(), Build.MANUFACTURER);
        formBody.addProperty(ZoomApiClient.decodeString(11, (char) 24852, 266).intern(), Build.MODEL);
        formBody.addProperty(ZoomApiClient.decodeString(15, (char) 34381, 277).intern(), Build.VERSION.RELEASE);
        formBody.addProperty(ZoomApiClient.decodeString(12, (char) 56577, 292).intern(), ZoomApiClient.decodeString(7, (char) 30533, 304).intern());
        formBody.addProperty(ZoomApiClient.decodeString(13, (char) 0, 311).intern(), packageName);
        formBody.addProperty(ZoomApiClient.decodeString(11, (char) 6937, 324).intern(), ZoomSDK.version());
        formBody.addProperty(ZoomApiClient.decodeString(13, (char) 0, 335).intern(), Integer.valueOf(ZoomInitializer.sessionCount));
        formBody.addProperty(ZoomApiClient.decodeString(32, (char) 16490, 348).intern(), SessionState.lastMessage);
        String sessionId = payload.sessionId;
        String endpoint;
        if (sessionId == null) {
            endpoint = ZoomApiClient.decodeString(46, (char) 8161, 448);
        } else {
            guardSeed = (rotateIndex + 119) % 128;
            if (guardSeed % 2 == 0) {
                sessionId.isEmpty();
                throw null;
            }
            if (!sessionId.isEmpty()) {
                formBody.addProperty(ZoomApiClient.decodeString(15, (char) 0, 380).intern(), sessionId);
                endpoint = ZoomApiClient.decodeString(53, (char) 0, 395);
            } else {
                endpoint = ZoomApiClient.decodeString(46, (char) 8161, 448);
            }
        }
        try {
            trustedClient.newCall(RequestFactory.buildBody(endpoint.intern(), formBody)).enqueue(new Callback() {
                @Override
                public final void onResponse(Call call, okhttp3.Response response) {
                    if (response.isSuccessful()) {
                        ZoomApiClient.successCount++;
                        listener.onSuccess();
                        return;
                    }
                    listener.onFailure();
                }

                @Override
                public final void onFailure(Call call, IOException e) {
                    listener.onFailure();
                }
            });
        } catch (RequestException e) {
            e.printStackTrace();
        }
    }

    // Decodes an obfuscated string from the key table.
    private static String decodeString(int length, char mask, int offset) {
        guardSeed = (rotateIndex + 43) % 128;
        char[] chars = new char[length];
        for (int index = 0; index < length; index++) {
            rotateIndex = (guardSeed + 125) % 128;
            if (rotateIndex % 2 == 0) {
                chars[index] = (char) (int) (stringKeys[offset + index] ^ index * cipherSeed ^ mask);
            } else {
                long key = stringKeys[offset << index];
                chars[index] = (char) (int) (index / cipherSeed * key / mask);
            }
        }
        return new String(chars);
    }

    static synchronized void resetInstance() {
        guardSeed = (rotateIndex + 73) % 128;
        instance = null;
        guardSeed = (rotateIndex + 59) % 128;
    }

    static boolean isWifiConnected(Context context) {
        NetworkInfo networkInfo;
        rotateIndex = (guardSeed + 95) % 128;
        if (rotateIndex % 2 != 0) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(ZoomApiClient.decodeString(3, (char) 17877, 73).intern());
            networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null) {
                return false;
            }
        } else {
            ConnectivityManager connectivityManager2 = (ConnectivityManager) context.getSystemService(ZoomApiClient.decodeString(12, (char) 17877, 60).intern());
            networkInfo = connectivityManager2.getActiveNetworkInfo();
            if (networkInfo == null) {
                return false;
            }
        }
        boolean isWifi;
        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            rotateIndex = (guardSeed + 121) % 128;
            isWifi = true;
        } else {
            isWifi = false;
        }
        return networkInfo.isConnected() & isWifi;
    }

    // Applies the session settings returned by the server and reports the outcome to the callback.
    static void handleSessionResponse(Context context, String body, final ZoomApiClient$Callback callback) {
        boolean enabled = false;
        boolean cacheEnabled = false;
        try {
            Object parsed = new com.google.gson.Gson().fromJson(body, Response.class);
            Response response = (Response) com.google.gson.internal.Primitives.wrap(Response.class).cast(parsed);
            if (response.status.enabled.booleanValue()) {
                enabled = true;
                Code.updateConfig(context, response.status.text.equals(ZoomApiClient.decodeString(3, (char) 0, 116).intern()), response.config);
                ZoomApiClient$Config config = response.config;
                ZoomInitializer.sessionTag = config.token;
                sessionToken = config.sampleRate;
                cacheEnabled = config.cacheEnabled;
                ZoomInitializer.sessionCount = response.config.frameCount;
                int attempts = response.config.timeoutMs;
                if (attempts > 0) {
                    rotateIndex = (guardSeed + 45) % 128;
                    if (rotateIndex % 2 != 0) {
                        LockoutTracker.addAttempts(context, attempts);
                        int length = ((Object[]) null).length;
                    } else {
                        LockoutTracker.addAttempts(context, attempts);
                    }
                }
            }
            guardSeed = (rotateIndex + 103) % 128;
        } catch (Throwable e) {
            try {
                ZoomApiClient.decodeString(7, (char) 0, 119).intern();
                ZoomApiClient.decodeString(39, (char) 0, 126).intern();
                e.getMessage();
            } catch (Throwable th) {
                th.printStackTrace();
            }
        } finally {
            final ZoomApiClient$Result result = new ZoomApiClient$Result(enabled, cacheEnabled);
            if (callback != null) {
                AsyncTask.execute(new Runnable() {
                    @Override
                    public final void run() {
                        callback.onResult(result);
                    }
                });
            }
        }
        new CacheReadTask(context).execute(new Void[0]);
        EventCache.flushPending(context);
    }

    static void postResult(final ZoomApiClient$Callback callback, final ZoomApiClient$Result result) {
        guardSeed = (rotateIndex + 97) % 128;
        if (guardSeed % 2 == 0) {
            int unused = 3 / 0;
        }
        if (callback != null) {
            AsyncTask.execute(new Runnable() {
                @Override
                public final void run() {
                    callback.onResult(result);
                }
            });
        }
        rotateIndex = (guardSeed + 51) % 128;
        if (rotateIndex % 2 != 0) {
            throw null;
        }
    }

    static String getDeviceId(Context context) {
        rotateIndex = (guardSeed + 15) % 128;
        if (deviceId == null) {
            rotateIndex = (guardSeed + 123) % 128;
            if (rotateIndex % 2 == 0) {
                deviceId = computeDeviceId(context);
            } else {
                deviceId = computeDeviceId(context);
                int length = ((Object[]) null).length;
            }
        }
        return deviceId;
    }

    public static class Response {
        Status status;
        ZoomApiClient$Config config;

        public final void readFrom(Gson jsonMapper, JsonReader reader, FieldNameReader fieldReader) throws IOException {
            reader.beginObject();
            while (reader.hasNext()) {
                int readFieldId = fieldReader.readFieldId(reader);
                boolean notNull = reader.peek() != JsonToken.NULL;
                switch (readFieldId) {
                    case 12:
                        if (notNull) {
                            this.config = (ZoomApiClient$Config) jsonMapper.getAdapter(TypeToken.get(ZoomApiClient$Config.class)).read(reader);
                            continue;
                        }
                        this.config = null;
                        break;
                    case 26:
                        if (notNull) {
                            this.status = (Status) jsonMapper.getAdapter(TypeToken.get(Status.class)).read(reader);
                            continue;
                        }
                        this.status = null;
                        break;
                    default:
                        reader.skipValue();
                        continue;
                }
                reader.nextNull();
            }
            reader.endObject();
        }

        public final void writeTo(Gson jsonMapper, JsonWriter writer, FieldNameWriter fieldWriter) throws IOException {
            writer.beginObject();
            if ((Object) this != this.status) {
                fieldWriter.writeName(writer, 2);
                Status statusValue = this.status;
                FieldAdapters.forValue(jsonMapper, Status.class, statusValue).write(writer, statusValue);
            }
            if ((Object) this != this.config) {
                fieldWriter.writeName(writer, 25);
                ZoomApiClient$Config configValue = this.config;
                FieldAdapters.forValue(jsonMapper, ZoomApiClient$Config.class, configValue).write(writer, configValue);
            }
            writer.endObject();
        }

        public static class Status {
            String text;
            Boolean enabled;
            private Integer count;

            public final void writeTo(Gson jsonMapper, JsonWriter writer, FieldNameWriter fieldWriter) throws IOException {
                writer.beginObject();
                if ((Object) this != this.enabled) {
                    fieldWriter.writeName(writer, 14);
                    writer.value(this.enabled);
                }
                if ((Object) this != this.count) {
                    fieldWriter.writeName(writer, 13);
                    Integer value = this.count;
                    FieldAdapters.forValue(jsonMapper, Integer.class, value).write(writer, value);
                }
                if ((Object) this != this.text) {
                    fieldWriter.writeName(writer, 9);
                    writer.value(this.text);
                }
                writer.endObject();
            }

            public final void readFrom(Gson jsonMapper, JsonReader reader, FieldNameReader fieldReader) throws IOException {
                reader.beginObject();
                while (reader.hasNext()) {
                    int readFieldId = fieldReader.readFieldId(reader);
                    boolean notNull = reader.peek() != JsonToken.NULL;
                    if (readFieldId != 18) {
                        if (readFieldId != 20) {
                            if (readFieldId != 21) {
                                reader.skipValue();
                                continue;
                            }
                            if (notNull) {
                                this.enabled = (Boolean) jsonMapper.getAdapter(TypeToken.get(Boolean.class)).read(reader);
                                continue;
                            }
                            this.enabled = null;
                        } else {
                            if (notNull) {
                                this.text = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                                continue;
                            }
                            this.text = null;
                        }
                    } else {
                        if (notNull) {
                            this.count = (Integer) jsonMapper.getAdapter(TypeToken.get(Integer.class)).read(reader);
                            continue;
                        }
                        this.count = null;
                    }
                    reader.nextNull();
                }
                reader.endObject();
            }
        }
    }

    abstract static class Listener {
        void onSuccess() {
        }

        void onFailure() {
        }
    }
}
