/*
 * Marks validation VALIDATED when a background revalidation reports enabled; a disabled response
 * leaves the status unchanged.
 */
package com.jalvolia.zoom.sdk;

final class GracePeriodValidationCallback extends ZoomApiClient$Callback {
   @Override
   public final void onResult(ZoomApiClient$Result response) {
      if(response.enabled) {
         ZoomInitializer.validationStatus = ValidationStatus.VALIDATED;
      }

   }
}
