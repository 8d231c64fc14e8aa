/*
 * Sizes a SurfaceView so its height follows a stored width-to-height ratio. setAspectRatio records
 * the ratio and requests a new layout, and onMeasure then keeps the offered width and derives the
 * height from it.
 */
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

  public AspectRatioSurfaceView(Context context, AttributeSet attributeSet, int defStyleAttr) {
    super(context, attributeSet, defStyleAttr);
  }

  @Override
  protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int measuredWidth = View.MeasureSpec.getSize(widthMeasureSpec);
    int measuredHeight = View.MeasureSpec.getSize(heightMeasureSpec);
    // A zero in either part leaves the offered height as is; for example a 4:3 ratio with width
    // 1080 gives height 3*1080/4 = 810, and integer division truncates any fraction.
    if (aspectWidth != 0 && aspectHeight != 0) {
      measuredHeight = (aspectHeight * measuredWidth) / aspectWidth;
    }
    setMeasuredDimension(measuredWidth, measuredHeight);
  }

  public final void setAspectRatio(int width, int height) {
    // Zero is accepted and switches the ratio off; only negative values are rejected.
    if (width < 0 || height < 0) {
      throw new IllegalArgumentException("Size cannot be negative.");
    }
    aspectWidth = width;
    aspectHeight = height;
    requestLayout();
  }
}
