/*
 * Passes a throwable to an optional reporting method found by reflection, then logs its stack
 * trace under the tag ZoomSDK. report forwards only when ZoomApiClient.packageName is non-null and
 * starts with a decoded prefix, and findReporterMethod resolves a static method taking a Throwable
 * from decoded class and method names. Every name comes from decryptString, which reads charTable,
 * offsetKey and the two order flags. The index and savedIndex counters are shared by all three
 * methods and updated modulo 128.
 */
package com.jalvolia.zoom.sdk;

import android.util.Log;

import java.lang.reflect.Method;

final class CrashReporter implements ZoomEncryptStrings {

  /**
   * Lookup table for decryptString; each output character is an entry of this table minus
   * offsetKey.
   */
  private static char[] charTable = new char[0];
  private static int offsetKey = 14;
  /**
   * When true, decryptString reads the xorKey bytes; otherwise useDirectLookup chooses between the
   * indices array and the base64Data characters.
   */
  private static boolean forwardOrder = true;
  private static boolean useDirectLookup = true;

  /**
   * Advanced by fixed steps modulo 128, so both stay within 0..127.
   */
  private static int index = 1;
  private static int savedIndex;

  static void report(Throwable e) {
    int next = savedIndex + 111;
    index = next % 128;
    int shouldReport;
    if (next % 2 == 0) {
      String s = ZoomApiClient.packageName;
      int nextIdx;
      try {
        nextIdx = 71 / 0;
        nextIdx = s != null ? 8 : 96;
      } catch (Throwable e1) {
        throw e1;
      }
      shouldReport = nextIdx != 8 ? 0 : 1;
    } else {
      shouldReport = ZoomApiClient.packageName != null ? 1 : 0;
    }
    // The prefix test runs only after a non-null package name was seen, so startsWith is not
    // called on null.
    if (shouldReport != 0) {
      if (ZoomApiClient.packageName.startsWith(decryptString(127, null, null, "").intern())) {
        int next2 = savedIndex + 119;
        index = next2 % 128;
        shouldReport = 1;
      } else {
        shouldReport = 0;
      }
    }
    if (shouldReport != 0) {
      // The method is looked up again on every report call, not cached.
      Method m = findReporterMethod();
      if (m != null) {
        try {
          // The null receiver means only a static method works; any exception it raises is
          // swallowed so the log line below still runs.
          m.invoke(null, e);
        } catch (Exception ignored) {
        }
      }
    }
    decryptString(127, null, null, "").intern();
    Log.e("ZoomSDK", Log.getStackTraceString(e));
  }

  private static Method findReporterMethod() {
    int next = savedIndex + 63;
    index = next % 128;
    boolean isOdd = (next % 2) != 0;
    next = isOdd ? 1 : 0;
    try {
      Method method = Class.forName(decryptString(127, null, null, "")
              .intern()).getMethod(decryptString(127, null, null, "")
              .intern(), Throwable.class);
      int next2 = index + 95;
      savedIndex = next2 % 128;
      boolean isOdd2 = (next2 % 2) != 0;
      next = isOdd2 ? 1 : 0;
      return method;
    } catch (ClassNotFoundException | NoSuchMethodException e) {
      return null;
    }
  }

  // Decodes an obfuscated string by looking its characters up in the char table
  private static String decryptString(int enc, String base64Data, int[] indices, String xorKey) {
    // Each branch reads its source from the last element to the first, so the output is reversed:
    // position i takes source element n-1-i, shifts it by enc, looks it up in charTable and
    // subtracts offsetKey.
    try {
      byte[] mask;
      if (xorKey != null) {
        mask = xorKey.getBytes("");
      } else {
        mask = null;
      }
      char[] data;
      if (base64Data != null) {
        int next = index + 79;
        savedIndex = next % 128;
        if (next % 2 != 0) {
          base64Data.toCharArray();
          throw null;
        }
        data = base64Data.toCharArray();
      } else {
        data = (char[]) (Object) base64Data;
      }
      char[] decTable = charTable;
      int permSeed = offsetKey;

      int colPos;
      int skipLen;
      if (forwardOrder) {
        colPos = mask.length;
        char[] plainChars = new char[colPos];
        for (skipLen = 0; skipLen < colPos; skipLen++) {
          plainChars[skipLen] = (char) (decTable[mask[colPos - 1 - skipLen] + enc] - permSeed);
        }
        return new String(plainChars);
      } else if (!useDirectLookup) {
        colPos = indices.length;
        char[] plainChars = new char[colPos];

        skipLen = 0;
        while (skipLen < colPos) {
          int next = index + 83;
          savedIndex = next % 128;
          if (next % 2 != 0) {
            plainChars[skipLen] = (char) (decTable[indices[colPos % 1 * skipLen] * enc] >>> permSeed);
            skipLen += 39;
            continue;
          }
          plainChars[skipLen] = (char) (decTable[indices[colPos - 1 - skipLen] - enc] - permSeed);
          skipLen++;
        }
        return new String(plainChars);
      } else {
        // For a three-character input, the result is built from data[2], data[1] and data[0] in
        // that order.
        skipLen = data.length;
        char[] plainChars = new char[skipLen];

        for (colPos = 0; (colPos < skipLen ? 99 : 68) != 68; colPos++) {
          plainChars[colPos] = (char) (decTable[data[skipLen - 1 - colPos] - enc] - permSeed);
        }
        return new String(plainChars);
      }
    } catch (Throwable thrown) {
      // Any failure, checked or not, leaves through rethrow without wrapping.
      throw rethrow(thrown);
    }
  }

  // Rethrows any throwable, checked or not, without wrapping it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is erased, so the original throwable is thrown as is; the return type only
    // lets callers write throw rethrow(...).
    throw (T) thrown;
  }

}
