package com.jalvolia.zoom.sdk;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Parses a Base64 X.509 public key into an RSAPublicKey at construction and uses it in encrypt to
 * run input through a Cipher. The key-factory and transformation names come from the private
 * decode routine, which XORs table characters. encrypt reports failures by printing the stack
 * trace and returning null.
 */
final class RsaCipher extends CipherUtil {
  private static long xorKey = 8756296278525186915L;
  private static int branchCounter = 1;
  private static int branchState;
  private static char[] encodedChars = {};
  private RSAPublicKey publicKey;
  
  RsaCipher(String keyString) {
    try {
      // Flag 0 is Base64.DEFAULT; the decoded bytes must be a DER SubjectPublicKeyInfo for
      // X509EncodedKeySpec.
      byte[] spkiDer = Base64.decode(keyString, 0);
      publicKey = (RSAPublicKey) KeyFactory.getInstance(decode(3, 0, '\u7675').intern())
          .generatePublic(new X509EncodedKeySpec(spkiDer));
    } catch (Throwable local) {
      // Any failure, such as bad Base64, a bad key spec or a non-RSA key failing the cast, leaves
      // the constructor unchecked, so callers catch it as Exception.
      throw sneakyThrow(local);
    }
  }
  
  // Decodes an obfuscated string constant from the shared character table.
  private static String decode(int length, int offset, char key) {
    char[] chars = new char[length];
    int next = branchState + 25;
    branchCounter = next % 128;
    int i = 0;
    while (i < length) {
      int step = branchState + 99;
      branchCounter = step % 128;
      // Each character is XORed with its index times xorKey and with key, and the result is cut to
      // 16 bits; index 0 is XORed with key alone.
      chars[i] = (char) (int) (encodedChars[offset + i] ^ i * xorKey ^ key);
      i++;
      int after = branchCounter + 125;
      branchState = after % 128;
    }
    return new String(chars);
  }
  
  public final byte[] encrypt(byte[] input) {
    int next = branchState + 71;
    branchCounter = next % 128;
    byte[] result;
    try {
      Cipher cipher;
      // The parity of the updated counter picks the transformation string and cipher mode; mode 1
      // is Cipher.ENCRYPT_MODE.
      if (next % 2 != 0) {
        cipher = Cipher.getInstance(decode(37, 3, '\u2df1').intern());
        cipher.init(1, publicKey);
      } else {
        cipher = Cipher.getInstance(decode(60, 3, '\u2df1').intern());
        cipher.init(0, publicKey);
      }
      result = CipherUtil.applyCipher(cipher, input);
    } catch (Throwable ex) {
      ex.printStackTrace();
      return null;
    }
    int after = branchCounter + 29;
    branchState = after % 128;
    if (after % 2 == 0) {
      return result;
    }
    throw null;
  }
  
  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
