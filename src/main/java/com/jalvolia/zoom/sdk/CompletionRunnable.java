/*
 * Wraps an initialize callback and a fixed success flag so the callback can be run later as a
 * task.
 */
package com.jalvolia.zoom.sdk;

final class CompletionRunnable implements Runnable {
   private boolean success;
   private ZoomSDK.InitializeCallback callback;

   CompletionRunnable(ZoomSDK.InitializeCallback callback, boolean success) {
      this.callback = callback;
      this.success = success;
   }

   @Override
   public final void run() {
      this.callback.onCompletion(this.success);
   }
}
