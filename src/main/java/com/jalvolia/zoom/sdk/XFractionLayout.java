package com.jalvolia.zoom.sdk;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/*
RelativeLayout whose x position can be set as a fraction of the scaled screen width
 */
class XFractionLayout extends RelativeLayout {
    public XFractionLayout(Context context) {
        super(context);
    }

    public XFractionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The width is screen width × sizeRatio: 1080 px at 0.8 gives 864, so an xFraction of 0.5
     * places x at 432. A non-positive width moves the view to -9999, off screen.
     */
    public void setXFraction(float xFraction) {
        final int layoutWidth = (int) (Resources.getSystem().getDisplayMetrics().widthPixels * ZoomSDK.currentCustomization.frameCustomization.sizeRatio);
        setX(layoutWidth > 0 ? (xFraction * layoutWidth) : -9999);
    }
}
