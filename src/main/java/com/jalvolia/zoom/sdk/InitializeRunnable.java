/*
 * Background step of device-key initialization that loads lockout, session history and crypto
 * state from the context, then asks the server for validation; ValidationCallback turns the answer
 * into a status and reports to the caller.
 */
package com.jalvolia.zoom.sdk;

import android.content.Context;

final class InitializeRunnable implements Runnable {
   private Context context;
   private ZoomSDK.InitializeCallback callback;

   InitializeRunnable(Context context, ZoomSDK.InitializeCallback callback) {
      this.context = context;
      this.callback = callback;
   }

   @Override
   public final void run() {
      LockoutTracker.initialize(this.context);
      SessionHistory.init(this.context);
      ZoomCrypto.load(this.context);
      ZoomInitializer.requestValidation(this.context, new ValidationCallback(this.context, this.callback));
   }
}
