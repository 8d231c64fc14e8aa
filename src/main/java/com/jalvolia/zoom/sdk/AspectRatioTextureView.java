package com.jalvolia.zoom.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * Texture view whose measured height follows a given aspect ratio.
 */
final class AspectRatioTextureView extends TextureView {
    public AspectRatioTextureView(Context context) {
        super(context, null, 0);
    }

    public AspectRatioTextureView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public AspectRatioTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private int aspectWidth = 0;

    private int aspectHeight = 0;

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Calculate the appropriate output surface size.
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);

        // A zero in either part means no ratio is set, so the view takes the full spec size.
        if (this.aspectWidth == 0 || this.aspectHeight == 0) {
            setMeasuredDimension(width, height);
        } else {
            // Height follows width with integer division, e.g. ratio 4:3 at width 1080 gives 1080
            // * 3 / 4 = 810.
            setMeasuredDimension(width, width * this.aspectHeight / this.aspectWidth);
        }
    }

    /**
     * Specifies aspect ratio for this view.
     */
    public final void setAspectRatio(int width, int height) {
        // Zero is accepted and turns the ratio off.
        if ((width < 0) || (height < 0)) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }
        this.aspectWidth = width;
        this.aspectHeight = height;
        // Forces a new measure pass so onMeasure uses the new ratio.
        requestLayout();
    }
}
