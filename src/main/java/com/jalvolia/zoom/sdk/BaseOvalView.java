package com.jalvolia.zoom.sdk;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Holds the three nested oval bounds and the two oval paints that OvalView draws. The middle oval
 * is the face guide; the inner and outer ovals lie half a stroke inside and a full stroke outside
 * it.
 */
abstract class BaseOvalView extends View {
    RectF outerOvalBounds;
    RectF middleOvalBounds;
    RectF innerOvalBounds;
    Paint outerOvalPaint;
    Paint innerOvalPaint;

    BaseOvalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final float strokeWidth = 6 * getResources().getDisplayMetrics().density;
        outerOvalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outerOvalPaint.setStyle(Paint.Style.FILL);
        outerOvalPaint.setColor(ColorStyler.getBorderColorResolved(context));
        innerOvalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        innerOvalPaint.setStyle(Paint.Style.STROKE);
        innerOvalPaint.setStrokeWidth(strokeWidth);
        innerOvalPaint.setColor(ColorStyler.getStrokeColorResolved(context));
    }

    final RectF getOvalBounds() {
        return middleOvalBounds;
    }

    /**
     * The guide oval is 65% of the width and 1.3 times as tall as wide, centred in the view.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        final float ovalWidth = w * 0.65f;
        final float ovalHeight = ovalWidth * 1.3f;
        final float left = (w - ovalWidth) / 2;
        final float top = (h - ovalHeight) / 2;
        final float stroke = innerOvalPaint.getStrokeWidth();
        middleOvalBounds = new RectF(left, top, left + ovalWidth, top + ovalHeight);
        innerOvalBounds = new RectF(middleOvalBounds);
        innerOvalBounds.inset(stroke / 2, stroke / 2);
        outerOvalBounds = new RectF(middleOvalBounds);
        outerOvalBounds.inset(-stroke, -stroke);
    }
}
