/*
 * Counts down seven seconds in one-second ticks for VersionWarningFragment and does nothing on
 * each tick. When it finishes, it clears the action button's text and enables the button.
 */
package com.jalvolia.zoom.sdk;

import android.os.CountDownTimer;

final class VersionWarningTimer extends CountDownTimer
{
  private VersionWarningFragment fragment;

  VersionWarningTimer(final VersionWarningFragment fragment)
  {
    //         millisInFuture       countDownInterval
    super(            7000,                  1000);

    // persist fragment
    this.fragment = fragment;
  }

  @Override
  public final void onTick(long millisUntilFinished) { }

  @Override
  public final void onFinish()
  {
    // let the user continue
    fragment.actionButton.setText("");
    fragment.actionButton.setEnabled(true);
  }
}
