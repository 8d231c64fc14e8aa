/*
 * Task that resets the API client instance and then destroys the processing session.
 */
package com.jalvolia.zoom.sdk;

final class UnloadRunnable implements Runnable {
   @Override
   public final void run() {
      ZoomApiClient.resetInstance();
      ProcessingSession.destroy();
   }
}
