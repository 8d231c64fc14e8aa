/*
 * Turns the server's answer to the first validation request into the shared validation status and
 * a success flag for the caller.
 */
package com.jalvolia.zoom.sdk;

import android.content.Context;

final class ValidationCallback extends ZoomApiClient$Callback {
   private Context context;
   private ZoomSDK.InitializeCallback callback;

   ValidationCallback(Context context, ZoomSDK.InitializeCallback callback) {
      this.context = context;
      this.callback = callback;
   }

   @Override
   public final void onResult(ZoomApiClient$Result response) {
      boolean success = true;
      // A null response means no answer arrived, so the status becomes NETWORK_ERROR; it is
      // upgraded to IN_GRACE_PERIOD, and success is still reported, when Code has time left.
      if(response != null) {
         if(response.enabled) {
            // An enabled response with cacheEnabled set counts as VERSION_DEPRECATED and fails.
            if(!response.cacheEnabled) {
               ZoomInitializer.validationStatus = ValidationStatus.VALIDATED;
            } else {
               ZoomInitializer.validationStatus = ValidationStatus.VERSION_DEPRECATED;
               success = false;
            }
         } else {
            ZoomInitializer.validationStatus = ValidationStatus.REJECTED;
            success = false;
         }
      } else {
         ZoomInitializer.validationStatus = ValidationStatus.NETWORK_ERROR;
         if(Code.hasRemaining(this.context)) {
            ZoomInitializer.validationStatus = ValidationStatus.IN_GRACE_PERIOD;
         } else {
            success = false;
         }
      }

      ZoomInitializer.notifyCompletion(this.callback, success);
   }
}
