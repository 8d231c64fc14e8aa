/*
 * A TextView subclass whose constructors only pass through; the two-argument one lets layout XML
 * inflate it with attributes.
 */
package com.jalvolia.zoom.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The message line of the feedback bar.
 */
final class ZoomFeedbackTextView extends TextView {
    public ZoomFeedbackTextView(Context context) {
        super(context);
    }

    public ZoomFeedbackTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
