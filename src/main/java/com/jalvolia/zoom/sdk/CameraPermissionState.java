package com.jalvolia.zoom.sdk;

enum CameraPermissionState
{
  NOT_GRANTED,  // the camera permission is not granted but can still be requested
  DENIED_ALWAYS,  // the camera permission has been requested and denied 'don't ask again'
  GRANTED;  // the camera permission is granted
}
