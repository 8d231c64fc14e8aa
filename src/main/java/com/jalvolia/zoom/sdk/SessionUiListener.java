/*
 * Receives light-mode readiness and expression feedback, posted on the UI thread.
 */
package com.jalvolia.zoom.sdk;

interface SessionUiListener {
   void onReady();

   void onExpressionResult(FeedbackMessageState message);
}
