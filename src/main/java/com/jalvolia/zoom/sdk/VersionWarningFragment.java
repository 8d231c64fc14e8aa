/*
 * Dialog that warns about an outdated version in a non-production app. When the session runs, it
 * fills the icon, header and message and disables the action button. It then starts a seven-second
 * VersionWarningTimer that enables the button again. onPause and onCancelPressed cancel the timer
 * and drop it, so it cannot fire afterwards.
 */
package com.jalvolia.zoom.sdk;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import androidx.core.content.ContextCompat;

import kz.brireria.did.R;

public final class VersionWarningFragment extends ZoomDialogFragment {
  private CountDownTimer countdownTimer = null;

  @Override
  public final void onCreate(Bundle bundle) {
    super.onCreate(bundle);
  }

  @Override
  public final void onPause() {
    super.onPause();
    if (countdownTimer != null) {
      countdownTimer.cancel();
      countdownTimer = null;
    }
  }

  @Override
  protected final void onSessionRunning() {

    // dialog
    iconImage.setImageDrawable(ContextCompat.getDrawable(
      getActivity(),
      R.drawable.zoom_logo_big
    ));
    iconImage.setVisibility(View.VISIBLE);
    headerText.setText("Version Warning");
    setMessage("You are using an outdated version of ZoOm in a non-production App.\n\nPlease let the application owner know that this application needs to be upgraded.");
    iconSubtext.setVisibility(View.VISIBLE);
    iconSubtext.setText("");
    headerText.setLetterSpacing(0.05f);
    actionButton.setText("One Moment");
    actionButton.setEnabled(false);

    // the button is enabled once the countdown finishes
    countdownTimer = new VersionWarningTimer(this);
    countdownTimer.start();
  }

  @Override
  protected final void onCancelPressed() {
    // onPause may have cancelled the countdown already
    if (countdownTimer != null) {
      countdownTimer.cancel();
      countdownTimer = null;
    }

    // reset result
    final BaseCameraActivity activity = (BaseCameraActivity) getActivity();
    // getActivity returns null once the fragment is detached, and the result is then dropped. The
    // cast requires the host to be a BaseCameraActivity.
    if (activity == null) return;
    activity.onAuthResult(false);
  }

  @Override
  protected final void onDialogReady() {
    BaseCameraActivity activity = (BaseCameraActivity) getActivity();
    // Hiding the activity's loading indicator waits until the dialog reports it is ready.
    if (activity == null) return;
    activity.hideLoading();
  }

  @Override
  protected final void onViewsBound() {

    // no op
  }
}
