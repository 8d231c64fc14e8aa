package com.jalvolia.zoom.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;

import androidx.core.content.ContextCompat;

import java.util.concurrent.atomic.AtomicBoolean;

abstract class BaseCameraActivity extends Activity
{
  RelativeLayout rootLayout;

  private AtomicBoolean permissionRequested = new AtomicBoolean(false);

  ProcessingSession previewHolder;

  View overlayView;

  Handler handler;

  ImageView logoView;

  @Override
  public void onConfigurationChanged(final Configuration newConfig)
  {
    // handle config change
    super.onConfigurationChanged(newConfig);

    // if landscape -> update view mode
    if (ZoomInitializer.isLandscape(newConfig)) onCameraStarted();
  }

  @Override
  protected void onDestroy()
  {
    // release handler
    super.onDestroy();
    if (handler != null) handler.removeCallbacksAndMessages(null);
  }

  @Override
  protected void onPause()
  {
    super.onPause();
  }

  @Override
  protected void onResume()
  {
    // handle screen restoration
    super.onResume();
    handler.postDelayed(new FocusRetryRunnable(this), 1000);
  }

  @Override
  public synchronized void onWindowFocusChanged(final boolean hasFocus)
  {
    // losing window focus, e.g., from home button or power button
    if (!hasFocus)
    {
      retryPermissionCheck();
    }
  }

  abstract void onCameraStarted();
  abstract void resetCamera();

  abstract void onPermissionGranted();
  abstract void showMessage(String message);
  abstract void setCameraEnabled(boolean enabled);
  abstract void showLoading();
  abstract void hideLoading();
  abstract void showCameraUnavailable();
  abstract void showCancelled();
  abstract void onAuthResult(boolean success);
  abstract void onAuthResultWithMetrics(boolean success, ZoomFaceBiometricMetrics zoomFaceBiometricMetrics);
  abstract void stopPreview();
  abstract void startPreview();
  abstract void onCameraClosed();

  synchronized void retryPermissionCheck()
  {
    // if no permission request is pending and the activity is still running
    if (!isPermissionRequested() && !isFinishing()) showCameraUnavailable();
  }

  final void clearPermissionRequested()
  {
    permissionRequested.set(false);
  }

  final boolean isPermissionRequested()
  {
    return permissionRequested.get();
  }

  protected final CameraPermissionState getCameraPermissionState()
  {
    // check sdk version
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
    {
      // if we do not have the camera permission
      if (
        ContextCompat.checkSelfPermission(
          this,
          android.Manifest.permission.CAMERA
        ) != PackageManager.PERMISSION_GRANTED
      )
      {
        // if the permission prompt has not been shown yet
        final SharedPreferences prefs = getSharedPreferences(
          "zoom.sdk.settings",
          Context.MODE_PRIVATE
        );
        if(!prefs.getBoolean("cameraPermissionsShown", false))
          return CameraPermissionState.NOT_GRANTED;

        // the user can still be asked again
        if (ActivityCompat.shouldShowRequestPermissionRationale(
          this,
          android.Manifest.permission.CAMERA
        )) return CameraPermissionState.NOT_GRANTED;
        return CameraPermissionState.DENIED_ALWAYS;
      }
    }

    // default to granted state
    return CameraPermissionState.GRANTED;
  }

  protected final void requestCameraPermission()
  {
    // request permission and remember that a request is pending
    ActivityCompat.requestPermissions(
      this,
      new String[]{android.Manifest.permission.CAMERA},
      0
    );
    permissionRequested.set(true);
  }

}
