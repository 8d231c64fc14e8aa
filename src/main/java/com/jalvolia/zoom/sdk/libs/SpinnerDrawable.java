/*
 * Draws a 270-degree arc in one colour. The arc's start angle follows the time since start(),
 * making a full turn each second. onBoundsChange sizes the stroke and the arc's rectangle. draw
 * reads the clock and, while running, invalidates itself so it is drawn again. Colour, alpha and
 * filter all go to the one Paint.
 */
package com.jalvolia.zoom.sdk.libs;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * A rotating arc drawn in one colour; one turn takes a second.
 */
public final class SpinnerDrawable extends Drawable implements ProgressIndicator, Animatable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private boolean running = false;
    private long startTime;

    public SpinnerDrawable() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // The stroke is a twelfth of the shorter side, so 48 by 60 bounds give a stroke of 4.
        // Insetting the arc's rectangle by that amount keeps the stroke inside the bounds.
        final float stroke = Math.min(bounds.width(), bounds.height()) / 12f;
        paint.setStrokeWidth(stroke);
        arcBounds.set(bounds);
        arcBounds.inset(stroke, stroke);
    }

    @Override
    public void draw(Canvas canvas) {
        // For example, 2250 ms after start the remainder is 250, which gives 90 degrees.
        final float angle = ((SystemClock.uptimeMillis() - startTime) % 1000) * 360f / 1000f;
        canvas.drawArc(arcBounds, angle, 270f, false, paint);
        if (running) {
            invalidateSelf();
        }
    }

    @Override
    public void start() {
        // Guarded so that a second start does not reset startTime and make the arc jump.
        if (!running) {
            running = true;
            startTime = SystemClock.uptimeMillis();
            invalidateSelf();
        }
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
