package com.jalvolia.zoom.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.jalvolia.zoom.sdk.libs.bo;
import com.jalvolia.zoom.sdk.libs.cz;
import com.jalvolia.zoom.sdk.libs.df;
import com.jalvolia.zoom.sdk.libs.dg$Code;
import com.jalvolia.zoom.sdk.libs.dp;
import com.jalvolia.zoom.sdk.libs.dp$B;
import com.jalvolia.zoom.sdk.libs.ds;
import com.jalvolia.zoom.sdk.libs.du;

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
    private final dp trustedClient;
    private dp pinnedClient;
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

    private static dp createTrustedClient() {
        try {
            X509TrustManager trustManager = PublicKeyPinningTrustManager.createInstance();
            SSLContext sslContext = SSLContext.getInstance(ZoomApiClient.decodeString(3, (char) 25984, 32).intern());
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            Tls12SocketFactory socketFactory = new Tls12SocketFactory(sslContext.getSocketFactory());
            dp client = new dp$B().ˏ(socketFactory, trustManager).ˎ();
            client.ॱˊ().ˊ();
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

    static synchronized ZoomApiClient reset() {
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

    static dp getClient(Context context) {
        guardSeed = (rotateIndex + 27) % 128;
        dp client = getInstance(context).trustedClient;
        guardSeed = (rotateIndex + 53) % 128;
        return client;
    }

    private static String computeDeviceId(Context context) {
        String id;
        rotateIndex = (guardSeed + 45) % 128;
        try {
            ZoomApiClient.decodeString(20, (char) 31794, 5).intern();
            id = HashUtil.hash(Code.getDeviceFingerprint(context), ZoomApiClient.decodeString(20, (char) 31794, 5).intern()).substring(0, 16);
        } catch (Exception e) {
            CrashReporter.report(e);
            return ZoomApiClient.decodeString(7, (char) 0, 25).intern();
        }
        guardSeed = (rotateIndex + 101) % 128;
        return id;
    }

    static String buildUserAgent(String str) {
        String intern = ZoomApiClient.decodeString(1, (char) 50796, 59).intern();
        Locale locale = Locale.getDefault();
        String str2 = ZoomApiClient.decodeString(24, (char) 0, 35).intern() + packageName + intern + str + intern + deviceId + intern + Build.MODEL + intern + ZoomSDK.version() + intern + locale.toString() + intern + locale.getLanguage() + intern + TransactionInfo.transactionId;
        guardSeed = (rotateIndex + 47) % 128;
        return str2;
    }

    static void initStatics() {
        cipherSeed = 50285817630281345L;
        stringKeys = new char[]{};
    }

    final synchronized void requestSession(Context context, final ZoomApiClient$Callback callback) {
        final Context applicationContext = context.getApplicationContext();
        try {
            trustedClient.ॱ(RequestFactory.buildRequest(ZoomApiClient.decodeString(44, (char) 0, 72).intern(), Boolean.FALSE).ˋ(new dg$Code().ˊ()).ˊ()).ˋ(new cz() {
                @Override
                public final void ˋ(du response) {
                    if (response.ˊ()) {
                        ds body = response.ॱॱ();
                        handleSessionResponse(applicationContext, body != null ? body.ˋ() : "", callback);
                        return;
                    }
                    if (response.ˏ() == 401) {
                        postResult(callback, new ZoomApiClient$Result(false, false));
                        return;
                    }
                    postResult(callback, null);
                }

                @Override
                public final void ॱ() {
                    postResult(callback, null);
                }
            });
        } catch (RequestFactory$RequestException e) {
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

    final synchronized dp getPinnedClient() {
        rotateIndex = (guardSeed + 81) % 128;
        if (pinnedClient == null) {
            pinnedClient = new dp$B().ˎ(Collections.singletonList(df.ˎ)).ˎ();
            pinnedClient.ॱˊ().ˊ();
        }
        dp client = pinnedClient;
        rotateIndex = (guardSeed + 97) % 128;
        if (rotateIndex % 2 != 0) {
            throw null;
        }
        return client;
    }

    final void sendReport(final ReportData preprocessQueue, boolean includeExtra, final ZoomApiClient$Listener listener) {
        com.jalvolia.zoom.sdk.libs.ai jsonMapper = new com.jalvolia.zoom.sdk.libs.ag().ˎ().ॱ();
        com.jalvolia.zoom.sdk.libs.as formBody = new com.jalvolia.zoom.sdk.libs.as();
        formBody.ˎ(ZoomApiClient.decodeString(14, (char) 0, 165).intern(), preprocessQueue.clientId);
        if (preprocessQueue.items != null) {
            Class itemsClass = preprocessQueue.items.getClass();
            bo jsonBuilder = new bo();
            jsonMapper.ˋ(preprocessQueue.items, itemsClass, jsonBuilder);
            formBody.ˎ(ZoomApiClient.decodeString(2, (char) 16498, 179).intern(), jsonBuilder.ˊ());
        } else {
            rotateIndex = (guardSeed + 49) % 128;
            if (rotateIndex % 2 != 0) {
                throw null;
            }
            formBody.ˎ(ZoomApiClient.decodeString(2, (char) 16498, 179).intern(), com.jalvolia.zoom.sdk.libs.ao.ˏ);
        }
        if (includeExtra) {
            com.jalvolia.zoom.sdk.libs.ak clientInfo = new com.jalvolia.zoom.sdk.libs.ak();
            clientInfo.ˎ(ZoomApiClient.decodeString(13, (char) 34670, 181).intern());
            formBody.ˎ(ZoomApiClient.decodeString(4, (char) 11044, 194).intern(), clientInfo);
        }
        formBody.ˎ(ZoomApiClient.decodeString(19, (char) 0, 198).intern(), preprocessQueue.tenantId);
        formBody.ˎ(ZoomApiClient.decodeString(19, (char) 28149, 217).intern(), preprocessQueue.appVersion);
        formBody.ˎ(ZoomApiClient.decodeString(12, (char) 30809, 236).intern(), preprocessQueue.locale);
        formBody.ˎ(ZoomApiClient.decodeString(8, (char) 18128, 248).intern(), deviceId);
        formBody.ˎ(ZoomApiClient.decodeString(10, (char) 39791, 256).intern(), Build.MANUFACTURER);
        formBody.ˎ(ZoomApiClient.decodeString(11, (char) 24852, 266).intern(), Build.MODEL);
        formBody.ˎ(ZoomApiClient.decodeString(15, (char) 34381, 277).intern(), Build.VERSION.RELEASE);
        formBody.ˎ(ZoomApiClient.decodeString(12, (char) 56577, 292).intern(), ZoomApiClient.decodeString(7, (char) 30533, 304).intern());
        formBody.ˎ(ZoomApiClient.decodeString(13, (char) 0, 311).intern(), packageName);
        formBody.ˎ(ZoomApiClient.decodeString(11, (char) 6937, 324).intern(), ZoomSDK.version());
        formBody.ॱ(ZoomApiClient.decodeString(13, (char) 0, 335).intern(), Integer.valueOf(ZoomInitializer.mode));
        formBody.ˎ(ZoomApiClient.decodeString(32, (char) 16490, 348).intern(), SessionState.lastMessage);
        String str = preprocessQueue.sessionId;
        String endpoint;
        if (str == null) {
            endpoint = ZoomApiClient.decodeString(46, (char) 8161, 448);
        } else {
            guardSeed = (rotateIndex + 119) % 128;
            if (guardSeed % 2 == 0) {
                str.isEmpty();
                throw null;
            }
            if (!str.isEmpty()) {
                formBody.ˎ(ZoomApiClient.decodeString(15, (char) 0, 380).intern(), str);
                endpoint = ZoomApiClient.decodeString(53, (char) 0, 395);
            } else {
                endpoint = ZoomApiClient.decodeString(46, (char) 8161, 448);
            }
        }
        try {
            trustedClient.ॱ(RequestFactory.buildBody(endpoint.intern(), formBody)).ˋ(new cz() {
                @Override
                public final void ˋ(du response) {
                    if (response.ˊ()) {
                        ZoomApiClient.successCount++;
                        listener.onSuccess();
                        return;
                    }
                    listener.onFailure();
                }

                @Override
                public final void ॱ() {
                    listener.onFailure();
                }
            });
        } catch (RequestFactory$RequestException e) {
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
        if (networkInfo.getType() == 1) {
            rotateIndex = (guardSeed + 121) % 128;
            isWifi = true;
        } else {
            isWifi = false;
        }
        return networkInfo.isConnected() & isWifi;
    }

    // Applies the session settings returned by the server and reports the outcome to the callback.
    static void handleSessionResponse(Context context, String str, final ZoomApiClient$Callback callback) {
        boolean enabled = false;
        boolean cacheEnabled = false;
        try {
            Object parsed = new com.jalvolia.zoom.sdk.libs.ai().ˏ(str, ZoomApiClient$Response.class);
            ZoomApiClient$Response response = (ZoomApiClient$Response) com.jalvolia.zoom.sdk.libs.bk.ˊ(ZoomApiClient$Response.class).cast(parsed);
            if (response.status.enabled.booleanValue()) {
                enabled = true;
                Code.applyConfig(context, response.status.text.equals(ZoomApiClient.decodeString(3, (char) 0, 116).intern()), response.config);
                ZoomApiClient$Config config = response.config;
                ZoomInitializer.ZoomInitializer = config.token;
                sessionToken = config.sampleRate;
                cacheEnabled = config.cacheEnabled;
                ZoomInitializer.mode = response.config.frameCount;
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
        new SessionSync$Code(context).execute(new Void[0]);
        EventCache.scheduleUpload(context);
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
}
