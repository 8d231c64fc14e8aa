/*
 * Empty ZoomListener base in which only onProgress can be overridden, because the other three
 * callbacks are final no-ops.
 */
package com.jalvolia.zoom.sdk;

abstract class NoOpListener implements ZoomListener {
   @Override
   public final void onFailure() {
   }

   @Override
   public void onProgress(ProcessingState state, FeedbackState feedback) {
   }

   @Override
   public final void onSuccess() {
   }

   @Override
   public final void onTimeout() {
   }
}
