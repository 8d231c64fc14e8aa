package com.jalvolia.zoom.sdk;

final class StatusListener extends BaseFeedbackCallback 
{
  private CameraPreviewBase cameraPreview;

  private Boolean messageShown = false;

  // constructor
  StatusListener(final CameraPreviewBase cameraPreviewBase)
  {
    // instantiate BaseFeedbackCallback
    super();

    // persist class
    cameraPreview = cameraPreviewBase;
  }

  @Override
  public final void onExpressionResult(final FeedbackMessageState status)
  {
    if(
      // message has not already been shown
      !messageShown &&

      // status is not SHOULD_NOT_SHOW_MESSAGE_PHOENIX_IS_PROCESSING
      status != FeedbackMessageState.SHOULD_NOT_SHOW_MESSAGE_PHOENIX_IS_PROCESSING
      )
    {
      // update status
      messageShown = true;

      // then send the update
      cameraPreview.onStatusReset();
    }
  }


}
