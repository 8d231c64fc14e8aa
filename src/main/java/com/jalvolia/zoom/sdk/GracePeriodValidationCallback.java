package com.jalvolia.zoom.sdk;

/**
 * Only upgrades the status to VALIDATED on a positive response. Any other answer leaves the
 * grace-period status in place.
 */
final class GracePeriodValidationCallback extends Callback {
   @Override
   public final void onResult(ValidationResponse response) {
      if(response.data) {
         ZoomInitializer.validationStatus = ValidationStatus.VALIDATED;
      }

   }
}
