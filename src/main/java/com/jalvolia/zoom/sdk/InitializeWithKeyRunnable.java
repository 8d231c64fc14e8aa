/*
 * Background step of license-text initialization that loads the same local state as the device-key
 * path and records the device id and package name. It then checks the license locally, sets the
 * shared validation status from the result, and reports success or failure to the caller through
 * ZoomInitializer.notifyCompletion.
 */
package com.jalvolia.zoom.sdk;

import android.content.Context;

final class InitializeWithKeyRunnable implements Runnable {
   private String licenseText;
   private Context context;
   private ZoomSDK.InitializeCallback callback;
   private String licenseKeyIdentifier;

   InitializeWithKeyRunnable(Context context, String licenseText, String licenseKeyIdentifier, ZoomSDK.InitializeCallback callback) {
      this.context = context;
      this.licenseText = licenseText;
      this.licenseKeyIdentifier = licenseKeyIdentifier;
      this.callback = callback;
   }

   @Override
   public final void run() {
      LockoutTracker.initialize(this.context);
      SessionHistory.init(this.context);
      ZoomCrypto.load(this.context);
      ZoomApiClient.getDeviceId(this.context);
      // The package name is filled only if it is still unset, so a value set earlier is kept;
      // buildClientString returns an empty string while it is null.
      if(ZoomApiClient.packageName == null) {
         ZoomApiClient.packageName = this.context.getPackageName();
      }

      // Only VALIDATED counts; any other result marks the status REJECTED.
      if(LicenseValidator.validate(this.context, this.licenseText, this.licenseKeyIdentifier) == LicenseValidationResult.VALIDATED) {
         ZoomInitializer.validationStatus = ValidationStatus.VALIDATED;
         ZoomApiClient$Config config = new ZoomApiClient$Config();
         // The chained assignment sets both logEnabled and debugEnabled to false.
         config.logEnabled = config.debugEnabled = Boolean.valueOf(false);
         config.verbose = Boolean.valueOf(true);
         config.uploadEnabled = Boolean.valueOf(false);
         config.retryCount = 100;
         // Code is updated before success is reported. A rejection skips this, but the
         // state loaded above stays loaded.
         Code.updateConfig(this.context, false, config);
         ZoomInitializer.notifyCompletion(this.callback, true);
      } else {
         ZoomInitializer.validationStatus = ValidationStatus.REJECTED;
         ZoomInitializer.notifyCompletion(this.callback, false);
      }
   }
}
