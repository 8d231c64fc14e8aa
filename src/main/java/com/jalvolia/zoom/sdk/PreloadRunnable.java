/*
 * Task that starts camera setup for the given activity; ZoomInitializer.preload runs it on the
 * serial executor.
 */
package com.jalvolia.zoom.sdk;

import android.app.Activity;

final class PreloadRunnable implements Runnable {
   private Activity activity;

   PreloadRunnable(Activity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      CameraPreviewBase.initCamera(this.activity);
   }
}
