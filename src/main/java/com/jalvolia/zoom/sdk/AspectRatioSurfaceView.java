package com.jalvolia.zoom.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;

// Special version of SurfaceView that resizes itself to match a specified aspect
// ratio
final class AspectRatioSurfaceView extends SurfaceView {

  private int aspectWidth = 0;
  private int aspectHeight = 0;

  public AspectRatioSurfaceView(Context context) {
    super(context, null, 0);
  }

  public AspectRatioSurfaceView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet, 0);
  }

  public AspectRatioSurfaceView(Context context, AttributeSet attributeSet, int i) {
    super(context, attributeSet, i);
  }

  @Override
  protected final void onMeasure(int i, int i2) {
    super.onMeasure(i, i2);
    int measuredWidth = View.MeasureSpec.getSize(i);
    int measuredHeight = View.MeasureSpec.getSize(i2);
    if (aspectWidth != 0 && aspectHeight != 0) {
      measuredHeight = (aspectHeight * measuredWidth) / aspectWidth;
    }
    setMeasuredDimension(measuredWidth, measuredHeight);
  }

  public final void setAspectRatio(int width, int height) {
    if (width < 0 || height < 0) {
      throw new IllegalArgumentException("Size cannot be negative.");
    }
    aspectWidth = width;
    aspectHeight = height;
    requestLayout();
  }
}
