/*
 * Draws a splash background and, once enabled, three stacked ovals through a shared transform
 * matrix. The matrix and slide fields are written by SlideRunnable, and the paints and drawable
 * are animated by the alpha and color runnables. Paint and drawable setup is deferred with post,
 * and until it runs, onDraw only fills the view with an opaque border color. Calling slideIn or
 * showOvals makes the ovals visible; slideIn also starts them off to the right and slides them
 * back to zero.
 */
package com.jalvolia.zoom.sdk;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

class OvalView extends BaseOvalView {

    /**
     * Applied to the ovals only, after the background is drawn; its x translation is what
     * SlideRunnable animates.
     */
    Matrix transformMatrix = new Matrix();
    /**
     * Scratch array reused by SlideRunnable to read the matrix; index 2 holds the x translation.
     */
    float[] matrixValues = new float[9];
    float slideDistance = 0.0f;
    float slideOffset = 0.0f;

    public Paint backgroundPaint;
    Drawable backgroundDrawable;
    Context context;

    private boolean ovalsVisible = false;

    public OvalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Posting delays setup until the message queue runs, which gives the view a chance to be
        // measured so getWidth and getHeight give the drawable real bounds.
        post(new Runnable() {
            @Override
            public void run() {
                setLayerType(View.LAYER_TYPE_HARDWARE, null);
                backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                backgroundPaint.setStyle(Paint.Style.FILL);
                backgroundPaint.setColor(ColorStyler.getReadyOvalFillColorResolved(context));

                backgroundDrawable = ColorStyler.createSplashBackground(context);
                backgroundDrawable.setBounds(0, 0, getWidth(), getHeight());
                backgroundDrawable.setAlpha(255);
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (backgroundDrawable != null) {
            backgroundDrawable.draw(canvas);
            // Every bound and paint is null-checked, because ovals may be enabled before setup or
            // layout has filled them in.
            if (ovalsVisible && outerOvalBounds != null && middleOvalBounds != null && innerOvalBounds != null && backgroundPaint != null && outerOvalPaint != null && innerOvalPaint != null) {
                canvas.concat(transformMatrix);
                canvas.drawOval(outerOvalBounds, outerOvalPaint);
                // Drawing order matters: the outer oval goes first, then the fill oval, and the
                // middle oval with the stroke paint is drawn last so it sits on top.
                canvas.drawOval(innerOvalBounds, backgroundPaint);
                canvas.drawOval(middleOvalBounds, innerOvalPaint);
            }
        } else {
            int borderColor = ColorStyler.getBorderColorResolved(context);
            // The border color is forced to full alpha, so this fallback never shows what lies
            // behind the view.
            canvas.drawColor(Color.argb(255, Color.red(borderColor), Color.green(borderColor), Color.blue(borderColor)));
        }
    }

    final public void showOvals() {
        ovalsVisible = true;
        postInvalidate();
    }

    final public void slideIn() {
        ovalsVisible = true;
        // Example: a 1080 px wide display with sizeRatio 0.8 gives an 864 px start offset.
        slideDistance = getResources().getDisplayMetrics().widthPixels * ZoomSDK.currentCustomization.frameCustomization.sizeRatio;
        transformMatrix.setTranslate(slideDistance, 0.0f);
        post(new SlideRunnable(this));
    }
}
