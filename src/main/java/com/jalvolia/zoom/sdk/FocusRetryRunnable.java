/*
 * Posted one second after resume. If the window still lacks focus when it runs, it reruns the
 * activity's permission check.
 */
package com.jalvolia.zoom.sdk;

final class FocusRetryRunnable implements Runnable
{
  private BaseCameraActivity activity;

  FocusRetryRunnable(final BaseCameraActivity activity)
  {
    // constructor
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    if (!activity.hasWindowFocus()) activity.retryPermissionCheck();
  }
}
