/*
 * Receives full-session outcomes and per-frame progress, posted on the UI thread.
 */
package com.jalvolia.zoom.sdk;

interface ZoomListener {
   void onSuccess();

   void onTimeout();

   void onFailure();

   void onProgress(ProcessingState state, FeedbackState feedback);
}
