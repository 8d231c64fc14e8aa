package com.jalvolia.zoom.sdk;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

final class SessionHistory implements ZoomEncryptStrings {
  static HashMap statusCounts;
  private static String packageName = "";
  private static boolean initialized = false;
  private static String androidId = "";

  static String getStatusCounts() {
    return statusCounts.toString();
  }

  private static boolean loadHistory(Context context) {
    boolean success;

    try {
      byte[] key = loadKeyBytes();
      File file = new File(context.getCacheDir(), getHistoryFileName());
      byte[] decrypted = FileStore.readDecryptedFile(file, key);
      String jsonString = new String(decrypted, 0, decrypted.length, decodeString(5, '\u0000', 89).intern());

      JSONObject root = new JSONObject(jsonString);

      statusCounts.clear();

      JSONObject data = root.optJSONObject(decodeString(7, '\uf4fc', 94).intern());
      if (data != null) {

        Iterator<String> keys = data.keys();
        while (keys.hasNext()) {
          String statusKey = keys.next();

          int count = data.optInt(statusKey);
          statusCounts.put(statusKey, count);

        }
      }

      return true;

    } catch (FileNotFoundException e) {
      success = false;
    } catch (Exception e) {
      String tag = decodeString(7, '\u0000', 10).intern();
      String message = decodeString(24, '\u1a8d', 17).intern() + ((e.getMessage() != null) ? e.getMessage() : "Unknown Error") + decodeString(1, '\u0000', 41).intern() + e.getStackTrace();
      Log.e(tag, message);
      success = false;
    }
    return success;
  }

  static String getHistoryFileName() {
    String toHash = packageName + androidId + decodeString(21, '\u0000', 107).intern();
    String hash = ByteUtils.hash(toHash);
    return hash;
  }

  static byte[] loadKeyBytes() {
    String toCipher = packageName + androidId + decodeString(11, '\udfee', 128).intern();
    return ByteUtils.hashBytes(toCipher);
  }

  private static String statusToKey(ZoomSessionStatus status) {
    String key;
    switch (status) {
      case NON_PRODUCTION_MODE_LICENSE_INVALID:
        key = decodeString(2, '\u0000', 139).intern();
        break;
      case NON_PRODUCTION_MODE_NETWORK_REQUIRED:
        key = decodeString(2,  (char) 7552, 141).intern();
        break;
      case GRACE_PERIOD_EXCEEDED:
        key = decodeString(2, '\u0000', 143).intern();
        break;
      case USER_CANCELLED:
        key = decodeString(2, '\u0000', 145).intern();
        break;
      case USER_CANCELLED_VIA_HARDWARE_BUTTON:
        key = decodeString(2,  (char) 62768, 147).intern();
        break;
      case SESSION_COMPLETED_SUCCESSFULLY:
        key = decodeString(2,  (char) 17285, 149).intern();
        break;
      case SESSION_UNSUCCESSFUL:
        key = decodeString(2, '\u0000', 151).intern();
        break;
      case CAMERA_PERMISSION_DENIED:
        key = decodeString(2, '\u0000', 153).intern();
        break;
      case ENCRYPTION_KEY_INVALID:
        key = decodeString(2, '\u0000', 155).intern();
        break;
      case TIMEOUT:
        key = decodeString(2, '\u0000', 157).intern();
        break;
      case CONTEXT_SWITCH:
        key = decodeString(2, '\u0000', 159).intern();
        break;
      case CAMERA_INITIALIZATION_ISSUE:
        key = decodeString(2, '\u0000', 161).intern();
        break;
      case UNKNOWN_INTERNAL_ERROR:
        key = decodeString(2,  (char) 5466, 163).intern();
        break;
      case LANDSCAPE_MODE_NOT_ALLOWED:
        key = decodeString(2, '\u0000', 165).intern();
        break;
      case REVERSE_PORTRAIT_NOT_ALLOWED:
        key = decodeString(2, '\u0000', 167).intern();
        break;
      case LOCKED_OUT:
        key = decodeString(2,  (char) 62190, 169).intern();
        break;
      case MISSING_GUIDANCE_IMAGES:
        key = decodeString(2,  (char) 21861, 171).intern();
        break;
      default:
        key = decodeString(2, '\u0000', 173).intern();
        break;
    }
    return key;
  }

  private static char[] charTable;

  private static long xorKey;

  // Decodes len characters of the character table starting at offset.
  static String decodeString(int len, char xor, int offset) {
    char[] result = new char[len];
    for (int i = 0; i < len; i++) {
      result[i] = (char) (charTable[offset + i] ^ (xor ^ (i * xorKey)));
    }
    return new String(result);

  }

  static void initConstants() {
    
    xorKey = -4575550181456531619L;

    charTable = new char[]{};

    
  }

  static {
    initConstants();
  }

  static void init(Context context) {
    if (initialized) {
      return;
    }

    statusCounts = new HashMap();

    // Iterate through all possible ZoomSessionStatus values.
    // Add keys with a value of 0.
    ZoomSessionStatus[] statuses = ZoomSessionStatus.values();
    for (int length = statuses.length, i = 0; i < length; ++i) {
      ZoomSessionStatus status = statuses[i];
      statusCounts.put(statusToKey(status), 0);
    }
    packageName = context.getPackageName();

    androidId = Settings.Secure.getString(context.getContentResolver(), decodeString(10, '\u0000', 0).intern());

    loadHistory(context);
    initialized = true;
  }

  static void recordStatus(ZoomSessionStatus status, Context context) {
    if (!initialized) {
      return;
    }

    String key = statusToKey(status);
    Object currentValue = statusCounts.get(key);
    int newValue = (currentValue == null) ? 1 : ((Integer) statusCounts.get(key)) + 1;

    statusCounts.put(key, newValue);

    // Persist the updated counts on a low-priority background thread.
    Thread thread = new Thread(new HistoryLogger(context));
    thread.setPriority(Thread.MIN_PRIORITY);
    thread.start();
  }


  final static class HistoryLogger implements Runnable {
    private WeakReference contextRef;

    HistoryLogger(Context context) {
      contextRef = new WeakReference<>(context.getApplicationContext());
    }

    @Override
    public final void run() {
      Context context = (Context) contextRef.get();
      if (context == null) return;

      try {
        File file = context.getCacheDir();
        JSONObject root = new JSONObject();
        JSONObject statuses = new JSONObject(SessionHistory.statusCounts);
        root.put(decodeString(7, '\uf4fc', 94).intern(), statuses);
        root.put(decodeString(6, '\u136f', 101).intern(), ByteUtils.encode(KeyMaterial.generate(
                16,
                128
        ))
        );
        String payload = root.toString();

        byte[] key = loadKeyBytes();
        FileStore.writeEncrypted(
                new File(file, getHistoryFileName()),
                key, payload.getBytes(decodeString(5, '\u0000', 89).intern())
        );
      } catch (Exception e) {
        Log.e("ZoomSDK", ("History logging failed: " + (e.getMessage() != null ? e.getMessage() : "Unknown Error")));
      }
    }
  }
}
