package com.jalvolia.zoom.sdk;

final class FaceListener extends NoOpListener
{
  private CameraPreviewBase preview;

  private Boolean resultSent = false;

  //
  // constructor
  //
  FaceListener(final CameraPreviewBase preview)
  {
    // instantiate NoOpListener
    super();

    // persist class
    this.preview = preview;
  }

  @Override
  public final void onProgress(final ProcessingState state, final FeedbackState feedback)
  {
    // notify once, as soon as a face is found
    if(!this.resultSent && feedback != FeedbackState.FACE_NOT_FOUND)
    {
      // update resultSent
      this.resultSent = true;

      preview.onFaceFound();
    }
  }

}
