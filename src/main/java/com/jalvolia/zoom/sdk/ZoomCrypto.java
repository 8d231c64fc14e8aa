package com.jalvolia.zoom.sdk;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;

/**
 * Keeps one shared RsaCipher, built at class load from a built-in key string or, if that fails,
 * later from a text asset through load and loadKey. seal draws a random AES session key, encrypts
 * the data with AesEncrypter, wraps the session key and the first 32 output bytes with AesCipher
 * under a key derived from a constant and the device license key identifier, then RSA-encrypts
 * that wrapped block. The mutating and reading methods are static synchronized, so swapping and
 * reading the shared cipher do not interleave.
 */
final class ZoomCrypto implements ZoomEncryptStrings {
  private static int branchCounter = 1;
  /**
   * lengthOffset, indexOffset and charOffset are set by initTables and added by decode to its seed
   * arguments.
   */
  private static int lengthOffset;
  private static int indexOffset;
  private static int charOffset;
  private static short[] shortTable;
  private static byte[] byteTable;
  private static String defaultPublicKey;
  /**
   * A null value means no usable key; seal then fails and isReady reports false.
   */
  private static RsaCipher rsaCipher;
  private static int branchState;
  
  static {
    // Must run before any decode call, since decode reads the offsets and tables it sets.
    initTables();
    defaultPublicKey = decode((byte) 0, (short) 44, -541011080, -1999686848, 85194552).intern();
    try {
      rsaCipher = new RsaCipher(defaultPublicKey);
      int next = branchCounter + 91;
      branchState = next % 128;
    } catch (Exception e) {
      // A failed key parse leaves the cipher null instead of failing class initialization, so load
      // can still supply a key.
      rsaCipher = null;
    }
  }
  
  static synchronized boolean isReady() {
    int next = branchCounter + 101;
    branchState = next % 128;
    if (next % 2 == 0) {
      if (rsaCipher != null) {
        int step = branchState + 61;
        branchCounter = step % 128;
        return true;
      }
    } else {
      RsaCipher cipher = rsaCipher;
      int unused = 37 / 0;
      if (cipher != null) {
        int step = branchState + 61;
        branchCounter = step % 128;
        return true;
      }
    }
    int last = branchCounter + 111;
    branchState = last % 128;
    if (last % 2 != 0) {
      int unused = 14 / 0;
      return false;
    }
    return false;
  }
  
  // Decodes an obfuscated string constant from the lookup tables.
  private static String decode(byte xorMask, short delta, int lengthSeed, int indexSeed, int firstChar) {
    StringBuilder builder = new StringBuilder();
    // A computed length of -1 means the real length is read from the table at the seed index.
    int length = lengthSeed + lengthOffset;
    boolean fromTable = length == -1;
    if (fromTable) {
      if (byteTable != null) {
        length = (byte) (byteTable[indexOffset + indexSeed] + lengthOffset);
      } else {
        length = (short) (shortTable[indexOffset + indexSeed] + lengthOffset);
        int step = branchState + 19;
        branchCounter = step % 128;
      }
    }
    if (length > 0) {
      int next = branchState + 81;
      branchCounter = next % 128;
      // Characters after the first are read from the table walking backward from this start index.
      int start = indexSeed + length - 2 + indexOffset;
      int extra;
      if (fromTable) {
        extra = 1;
      } else {
        int step = branchCounter + 33;
        branchState = step % 128;
        extra = 0;
      }
      int index = start + extra;
      // The first character is firstChar plus charOffset; each later one adds the table value plus
      // delta, XORed with xorMask, to the previous character, so with mask 0, delta 47 and a table
      // value of 1 it rises by 48.
      char c = (char) (firstChar + charOffset);
      builder.append(c);
      int after = branchState + 27;
      branchCounter = after % 128;
      for (int i = 1; i < length; i++) {
        int step = branchState + 71;
        branchCounter = step % 128;
        int nextIndex;
        short value;
        if (step % 2 == 0) {
          byte[] bytes = byteTable;
          int unused = ((Object[]) null).length;
          if (bytes == null) {
            nextIndex = index - 1;
            value = (short) (shortTable[index] + delta);
          } else {
            nextIndex = index - 1;
            value = (byte) (byteTable[index] + delta);
          }
        } else if (byteTable == null) {
          nextIndex = index - 1;
          value = (short) (shortTable[index] + delta);
        } else {
          nextIndex = index - 1;
          value = (byte) (byteTable[index] + delta);
        }
        c += value ^ xorMask;
        index = nextIndex;
        builder.append(c);
      }
    }
    return builder.toString();
  }
  
  static synchronized void load(Context context) {
    int next = branchCounter + 99;
    branchState = next % 128;
    // Returns early when a key is already present, so the asset is read only if no cipher exists
    // yet.
    if (rsaCipher != null) {
      return;
    }
    InputStream input;
    try {
      // If the asset cannot be opened, the method returns quietly and the cipher stays null.
      input = context.getAssets().open(decode((byte) 0, (short) 47, -541011471, -1999686955, 85194565).intern());
    } catch (IOException e) {
      return;
    }
    InputStreamReader inputReader = new InputStreamReader(input);
    try {
      StringBuilder text = new StringBuilder();
      BufferedReader reader = new BufferedReader(inputReader);
      while (true) {
        int read = reader.read();
        // At end of stream the whole text is handed to loadKey.
        if (read == -1) {
          loadKey(text.toString());
          return;
        }
        int step = branchState + 91;
        branchCounter = step % 128;
        text.append((char) read);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (input != null) {
      try {
        input.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    try {
      inputReader.close();
    } catch (IOException e) {
      e.printStackTrace();
      return;
    }
    int last = branchState + 81;
    branchCounter = last % 128;
  }
  
  static void initTables() {
    indexOffset = 1999686955;
    byteTable = new byte[]{};
    charOffset = -85194475;
    lengthOffset = 541011479;
  }
  
  static synchronized void loadKey(String keyText) {
    // Removes every occurrence of two decoded substrings before the rest is parsed as Base64.
    String cleaned = keyText.replace(decode((byte) 0, (short) -25, -541011452, -1999686948, 85194520).intern(), "")
        .replace(decode((byte) 0, (short) 12, -541011455, -1999686922, 85194520).intern(), "");
    try {
      rsaCipher = new RsaCipher(cleaned);
    } catch (Exception e) {
      // A parse failure clears any earlier cipher instead of keeping it.
      rsaCipher = null;
      return;
    }
    int next = branchState + 115;
    branchCounter = next % 128;
    if (next % 2 != 0) {
      return;
    }
    int unused = ((Object[]) null).length;
  }
  
  static synchronized byte[] seal(byte[] data) {
    int next = branchState + 15;
    branchCounter = next % 128;
    byte[] result;
    try {
      if (rsaCipher == null) {
        // Thrown inside the try, so a missing key is reported and ends as a null return like any
        // other failure.
        throw new ZoomException(decode((byte) 0, (short) -2, -541011457, -1999686899, 85194544).intern());
      }
      byte[] sessionKey = AesCipher.newRandomBlock();
      // Holds the IV followed by the ciphertext.
      byte[] encrypted = new AesEncrypter(sessionKey).encrypt(data);
      decode((byte) 0, (short) 95, -541011448, -1999686878, 85194524).intern();
      // Two fixed bytes put in front of the sealed output.
      byte[] header = {4, 1};
      byte[] derivedKey = ByteUtils.derive(decode((byte) 0, (short) 95, -541011448, -1999686878, 85194524).intern().getBytes(), ZoomInitializer.deviceLicenseKeyIdentifier);
      // The session key and the first 32 bytes of the AES output are wrapped together, so those 32
      // bytes are sent only inside the RSA block.
      byte[] keyMaterial = concatArrays(sessionKey, Arrays.copyOfRange(encrypted, 0, 32));
      byte[] wrappedKey = new AesCipher(derivedKey).encrypt(keyMaterial);
      // The result is the header, then the RSA block, then the AES output from byte 32 on; if that
      // output is shorter than 32 bytes, copyOfRange throws and null is returned.
      result = concatArrays(header, rsaCipher.encrypt(wrappedKey), Arrays.copyOfRange(encrypted, 32, encrypted.length));
    } catch (Exception e) {
      // Every failure is reported and turned into a null return rather than thrown to the caller.
      CrashReporter.report(e);
      return null;
    }
    int after = branchCounter + 85;
    branchState = after % 128;
    return result;
  }
  
  // The bytes of seal as Base64 text, for payloads sent as strings.
  static String encrypt(byte[] data) {
    byte[] sealed = seal(data);
    // A null from seal passes through; NO_WRAP keeps the Base64 text on one line.
    return sealed == null ? null : android.util.Base64.encodeToString(sealed, android.util.Base64.NO_WRAP);
  }
  /**
   * Sums the part lengths, then copies the parts in argument order: lengths 2, 3 and 5 give 10
   * bytes with the parts at offsets 0, 2 and 5.
   */
  private static byte[] concatArrays(byte[]... arrays) {
    int count = arrays.length;
    int next = branchCounter + 13;
    branchState = next % 128;
    int total = 0;
    int i = 0;
    while (i < count) {
      total += arrays[i].length;
      i++;
      int step = branchCounter + 109;
      branchState = step % 128;
    }
    byte[] joined = new byte[total];
    int offset = 0;
    for (int j = 0; j < arrays.length; j++) {
      int step = branchState + 59;
      branchCounter = step % 128;
      byte[] part = arrays[j];
      System.arraycopy(part, 0, joined, offset, part.length);
      offset += part.length;
    }
    return joined;
  }
}
