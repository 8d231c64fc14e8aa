/*
 * Chooses and builds the camera preview controller for a parent view group, and holds camera state
 * shared by all controllers as static fields. create stores the front-camera flag, clears the
 * cached preview size and has initCamera measure it again, picks a controller and reports the
 * choice to analytics. It then adds the controller's view to the parent, full size and centered.
 * attach links a controller to a processing session and registers two listeners that call back
 * into onFaceFound and onStatusReset. Subclasses supply the view, the lifecycle steps, flash,
 * capture and touch handling.
 */
package com.jalvolia.zoom.sdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;

abstract class CameraPreviewBase implements ZoomEncryptStrings
{
  // encoded string table and its key
  private static char[] stringTable;
  private static long stringKey;

  // cached preview size
  private static CachedFileStore previewSize;

  static float previewScale = 0.0F;

  static String cameraName = "";

  /**
   * Shared by every instance, so the most recent create call decides which sizing path initCamera
   * takes.
   */
  static boolean useFrontCamera = false;

  // preview width / height
  static float aspectRatio = 1.7F;

  static
  {
    // Runs once when the class loads, so decodeString has its key and table before create or
    // checkDeviceSupport call it.
    initStrings();
  }

  /**
   * Starts empty until attach replaces it; a weak reference does not keep the session from being
   * collected.
   */
  protected WeakReference<ProcessingSession> listenerRef = new WeakReference<>(null);

  /**
   * Each listener is created once per preview, so its one-shot flag fires at most once for this
   * preview even if attach runs again.
   */
  private final SessionUiListener statusListener = new StatusListener(this);

  private final ZoomListener faceListener = new FaceListener(this);

  static void initStrings()
  {
    stringKey = -3154097246942182948L;
    stringTable = new char[]{};
  }

  abstract public View getView();

  /**
   * Listeners are registered only here, so callbacks reach this preview only after attach. The
   * status listener is added only when feedback is enabled in the current customization; without
   * it, onStatusReset is never called through this path.
   */
  final void attach(final ProcessingSession session)
  {
    this.listenerRef = new WeakReference<>(session);

    if (ZoomSDK.currentCustomization.feedbackEnabled) session.addUiListener(this.statusListener);

    session.addZoomListener(this.faceListener);
  }

  abstract protected void onFaceFound();

  /**
   * Returns the result of Camera2Controller.hasCamera only when the model matches none of the
   * listed entries and the API level is at least 23 (M). Every other path returns FALSE.
   */
  static Boolean checkDeviceSupport(final Context context)
  {
    // devices listed here do not use the Camera2 API
    if(!Build.MODEL.equals(decodeString(32, 3, '\0').intern()))
    {
      // The fourth check uses contains, so any model name that includes that entry is excluded,
      // not only an exact match.
      if(!Build.MODEL.equals(decodeString(35, 11, '\0').intern()) &&
        !Build.MODEL.contains(decodeString(46, 4, '\0').intern()) &&
        !Build.MODEL.equals(decodeString(50, 8, '\0').intern()) &&
        !Build.MODEL.equals(decodeString(58, 8, '\u39c5').intern()) &&
        !Build.MODEL.equals(decodeString(66, 9, '\0').intern()) &&
        !Build.MODEL.equals(decodeString(75, 12, '\u3c49').intern()) &&
        !Build.MODEL.equals(decodeString(87, 14, '\0').intern()) &&
        !Build.MODEL.equals(decodeString(101, 3, '\u6504').intern()) &&
        !Build.MODEL.equals(decodeString(104, 8, '\u31f0').intern()))
      {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
          return Camera2Controller.hasCamera(context);
        }
      }
    }

    return Boolean.FALSE;
  }

  abstract void onStart();

  abstract void onClose();

  static public CameraPreviewBase create(
    final ViewGroup parent,
    final Activity activity,
    final boolean useFrontCamera
  )
  {
    // Set before initCamera runs, because initCamera reads this flag to choose between legacy and
    // Camera2 sizing.
    CameraPreviewBase.useFrontCamera = useFrontCamera;

    // init the camera to get optimal preview size
    CameraPreviewBase.previewSize = null;
    CameraPreviewBase.initCamera(activity);

    CameraPreviewBase controller;

    if(checkEmulator())
    {
      // emulators are rejected by the constructor
      controller = new UnsupportedCameraPreview();
    }
    else if(useFrontCamera || CameraPreviewBase.checkDeviceSupport(activity))
    {
      // The front camera always takes the legacy controller, even on supported devices. Camera2 is
      // used only for the back camera when checkDeviceSupport returns TRUE. For example, a back
      // camera on API 26 with a supported model and a camera gives Camera2Controller.
      if(useFrontCamera)
      {
        // The event names the chosen controller; the fallback branch sends the same event as this
        // one.
        AnalyticsReporter.sendEvent(decodeString(0, 19, '\u41fc').intern(), null);
        controller = new CameraPreviewController(activity);
      }
      else
      {
        AnalyticsReporter.sendEvent(decodeString(19, 13, '\ufddb').intern(), null);
        controller = new Camera2Controller(activity);
      }
    }
    else
    {
      // fallback to legacy camera
      AnalyticsReporter.sendEvent(decodeString(0, 19, '\u41fc').intern(), null);
      controller = new CameraPreviewController(activity);
    }

    // add view to parent
    final View previewView = controller.getView();
    // addView gives the view default layout params, which setLayoutParams then replaces.
    parent.addView(previewView);

    // ensure display rendered correctly
    final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
      RelativeLayout.LayoutParams.MATCH_PARENT,
      RelativeLayout.LayoutParams.MATCH_PARENT
    );
    // Only a RelativeLayout parent reads the centering rule.
    params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
    previewView.setLayoutParams(params);

    // older versions get a transparent background
    if(
      Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
    {
      previewView.setBackgroundColor(Color.TRANSPARENT);
    }

    return controller;
  }

  public abstract void release();

  abstract void setFlash(boolean enabled);

  abstract void takePicture(Camera.PictureCallback callback);

  abstract void onTouch(MotionEvent event, ViewGroup parent);

  protected abstract void onStatusReset();

  // decodes an entry of the string table
  private static String decodeString(int offset, int length, char key)
  {
    // Each output char is the table char at offset plus i, XORed with the low 16 bits of i times
    // stringKey and with key. At i equal to 0, that is just the table char XORed with key.
    char[] chars = new char[length];
    for (int i = 0; i < length; i++)
    {
      // The cast to char keeps only the low 16 bits, so overflow in the long product i * stringKey
      // does not affect the result.
      chars[i] = (char) (int) (stringTable[offset + i] ^ i * stringKey ^ key);
    }
    return new String(chars);
  }

  /**
   * Measures only when no size is cached. Legacy sizing is used below API 23 or for the front
   * camera, and Camera2 sizing otherwise. The ratio is width over height, so 1920 by 1080 gives
   * about 1.78. If sizing throws or returns null, aspectRatio keeps its previous value, which
   * starts at 1.7.
   */
  static synchronized void initCamera(final Activity activity)
  {
    // check if camera was previously initialized
    if(CameraPreviewBase.previewSize == null)
    {
      try 
      {
        if(
          Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
          CameraPreviewBase.useFrontCamera)
        {
          CameraPreviewBase.previewSize = CameraPreviewController.chooseOptimalPreviewSize();
        }
        else
        {
          CameraPreviewBase.previewSize = Camera2Controller.chooseOptimalSize(activity);
        }

        // get camera aspect ratio
        CameraPreviewBase.aspectRatio = (float) CameraPreviewBase.previewSize.width / CameraPreviewBase.previewSize.height;

      }
      catch (Exception e)
      {
        // keep the previous aspect ratio
      }
    }
  }

  /**
   * Unlike initCamera, this picks the API by level alone and ignores useFrontCamera, so on API 23
   * and above it returns the Camera2 ratio.
   */
  static float getPreviewAspectRatio(final Activity activity)
  {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
    {
      return Camera2Controller.getPreviewAspectRatio(activity);
    }

    return CameraPreviewController.getPreviewAspectRatio();
  }

  private static Boolean checkEmulator()
  {
    try
    {
      // the result of the check is not used
      UnsupportedCameraPreview.checkEmulator();
    }
    catch (Throwable t)
    {
      return Boolean.FALSE;
    }

    return false;
  }

  /**
   * Returns the size cached by initCamera, or null if sizing has not succeeded since the last
   * create.
   */
  static synchronized CachedFileStore getPreviewSize()
  {
    return previewSize;
  }

}
