/*
 * Placeholder preview with no camera. Every override does nothing and getView returns null. Its
 * constructor throws a RuntimeException whose message comes from decryptString, so create gets no
 * instance back from it.
 */
package com.jalvolia.zoom.sdk;

import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jalvolia.zoom.sdk.libs.StringCipher;

final class UnsupportedCameraPreview extends CameraPreviewBase
{
  // cipher constants for decryptString
  private static char cipherKey = '\ud1e5';
  private static int cipherSeed;
  private static long cipherMask;

  UnsupportedCameraPreview()
  {
    // constructor
    super();
    throw new RuntimeException(decryptString("\0\0\0\0",
      "",
      "", -627514588, '\ud741').intern());
  }

  /**
   * Copies key and seed, XORs mask into the first key char and adds offset to the third seed char.
   * Then, for each data char, it advances both arrays with StringCipher.step and XORs the data
   * char with state[(i + 3) % 4] and the three static constants. The result has one char for each
   * data char.
   */
  private static String decryptString(String seed, String data, String key, int offset, char mask)
  {
    char[] keyChars = key != null ? key.toCharArray() : null;
    char[] dataChars = data != null ? data.toCharArray() : null;
    char[] seedChars = seed != null ? seed.toCharArray() : null;
    char[] state = keyChars.clone();
    char[] counter = seedChars.clone();
    state[0] = (char) (mask ^ state[0]);
    counter[2] += (char) offset;
    int length = dataChars.length;
    char[] result = new char[length];
    for (int i = 0; i < length; i++)
    {
      StringCipher.step(state, counter, i);
      result[i] = (char) (int) (dataChars[i] ^ state[(i + 3) % 4] ^ cipherMask ^ cipherSeed ^ cipherKey);
    }
    return new String(result);
  }

  static boolean checkEmulator()
  {
    return false;
  }

  @Override
  public final View getView()
  {
    return null;
  }

  @Override
  protected final void onStatusReset()
  {
    // no op
  }

  @Override
  protected final void onFaceFound()
  {
    // no op
  }

  @Override
  final void onStart()
  {
    // no op
  }

  @Override
  final void onClose()
  {
    // no op
  }

  @Override
  final void takePicture(Camera.PictureCallback callback)
  {
    // no op
  }

  @Override
  public final void release()
  {
    // no op
  }

  @Override
  final void onTouch(MotionEvent event, ViewGroup parent)
  {
    // no op
  }

  @Override
  final void setFlash(boolean enabled)
  {
    // no op
  }

}
