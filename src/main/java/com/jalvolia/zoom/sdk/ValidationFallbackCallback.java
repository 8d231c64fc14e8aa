/*
 * Used once a grace period has run out: an enabled response reports success, and a null or
 * disabled one reports success only if Code shows grace time remaining. It reports only and never
 * changes the validation status.
 */
package com.jalvolia.zoom.sdk;

import android.content.Context;

final class ValidationFallbackCallback extends ZoomApiClient$Callback {
   private ZoomSDK.InitializeCallback callback;
   private Context context;

   ValidationFallbackCallback(ZoomSDK.InitializeCallback callback, Context context) {
      this.callback = callback;
      this.context = context;
   }

   @Override
   public final void onResult(ZoomApiClient$Result response) {
      ZoomSDK.InitializeCallback target;
      boolean success;
      if(response != null && response.enabled) {
         target = this.callback;
         success = true;
      } else {
         target = this.callback;
         success = ZoomInitializer.hasGracePeriodRemaining(this.context);
      }

      ZoomInitializer.notifyCompletion(target, success);
   }
}
