package com.jalvolia.zoom.sdk;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Wraps the given key bytes once in a SecretKeySpec, then encrypts each input under a fresh random
 * IV and returns the IV followed by the ciphertext. The algorithm and transformation names come
 * from the private decode routine, which builds strings from the static character table. The
 * static counters are updated as a side effect; in encrypt they do not change the returned bytes.
 */
final class AesEncrypter extends CipherUtil {
  private static int branchCounter = 1;
  private static int branchState;
  private static char[] encodedChars = {};
  private SecretKeySpec secretKey;
  
  AesEncrypter(byte[] keyBytes) throws UnsupportedEncodingException {
    // The key bytes are used as given; their length must suit the algorithm named by decode, or
    // SecretKeySpec and later Cipher.init reject them.
    secretKey = new SecretKeySpec(keyBytes, decode(false, new int[]{}, "").intern());
  }
  
  // Decodes an obfuscated string constant from the shared character table.
  private static String decode(boolean reverse, int[] params, String mask) throws UnsupportedEncodingException {
    // A null mask skips the unmasking pass, so the copied characters go straight on to rotation.
    byte[] maskBytes = mask != null ? mask.getBytes("ISO-8859-1") : null;
    int offset = params[0];
    int length = params[1];
    int shift = params[2];
    int rotation = params[3];
    char[] source = encodedChars;
    char[] chars = new char[length];
    // Copies a window of length characters starting at offset out of the shared table; offset plus
    // length must stay within the table.
    System.arraycopy(source, offset, chars, 0, length);
    char[] unmasked;
    if (maskBytes != null) {
      int next = branchCounter + 91;
      branchState = next % 128;
      unmasked = new char[length];
      char previous = '\0';
      // Each unmasked character depends on the one produced just before it, so the loop must run
      // front to back.
      for (int i = 0; i < length; i++) {
        if (maskBytes[i] == 1) {
          int step = branchCounter + 61;
          branchState = step % 128;
          if (step % 2 != 0) {
            unmasked[i] = (char) ((chars[i] + 1 >>> 1) / previous);
          } else {
            unmasked[i] = (char) ((chars[i] << 1) + 1 - previous);
          }
        } else {
          unmasked[i] = (char) ((chars[i] << 1) - previous);
        }
        previous = unmasked[i];
      }
    } else {
      unmasked = chars;
    }
    // Rotates left by rotation places: with length 5 and rotation 2, "abcde" becomes "cdeab",
    // since the first two characters move to the end at index split = 3.
    if (rotation > 0) {
      char[] copy = new char[length];
      System.arraycopy(unmasked, 0, copy, 0, length);
      int split = length - rotation;
      System.arraycopy(copy, 0, unmasked, split, rotation);
      System.arraycopy(copy, rotation, unmasked, 0, split);
    }
    char[] result;
    // Reverse builds a new array read from the last index back, so "cdeab" would become "baedc".
    if (reverse) {
      result = new char[length];
      for (int i = 0; i < length; i++) {
        int step = branchCounter + 15;
        branchState = step % 128;
        result[i] = unmasked[length - i - 1];
      }
    } else {
      result = unmasked;
    }
    if (shift > 0) {
      int next = branchState + 35;
      branchCounter = next % 128;
      int i = 0;
      while (i < length) {
        int step = branchState + 49;
        branchCounter = step % 128;
        if (step % 2 == 0) {
          result[i] /= params[4];
          i += 113;
          continue;
        }
        // Each character is lowered by the shift value in params[2].
        result[i] -= params[2];
        i++;
      }
    }
    return new String(result);
  }
  
  public final byte[] encrypt(byte[] data) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
    // A new IV is drawn on every call, so equal inputs give different outputs.
    byte[] initVector = CipherUtil.generateKey(128);
    IvParameterSpec ivspec = new IvParameterSpec(initVector);
    Cipher cipher = Cipher.getInstance(decode(false, new int[]{}, "").intern());
    // Mode 1 is Cipher.ENCRYPT_MODE.
    cipher.init(1, secretKey, ivspec);
    byte[] ciphered = CipherUtil.applyCipher(cipher, data);
    // The output is IV then ciphertext, so a receiver knowing the IV length can split it off the
    // front.
    byte[] combined = new byte[ciphered.length + initVector.length];
    System.arraycopy(initVector, 0, combined, 0, initVector.length);
    System.arraycopy(ciphered, 0, combined, initVector.length, ciphered.length);
    int next = branchCounter + 73;
    branchState = next % 128;
    return combined;
  }
}
