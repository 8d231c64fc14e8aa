/*
 * Builds a dialog's centre text in code as a vertical, horizontally centred column. The static
 * factories store header, message, screen type ordinal and oval edges in the arguments bundle, and
 * onCreateView reads them back. A fragment therefore needs arguments set by create or
 * createWithOvalBounds before its view is created.
 */
package com.jalvolia.zoom.sdk;

import android.app.Fragment;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Header and message shown in the centre of a dialog. On the READY_OVAL screen the header sits
 * above the oval and the message below it; the oval's top and bottom are given in pixels.
 */
public final class FeedbackCenterContentFragment extends Fragment {
    TextView headerText;
    TextView text1;

    enum ScreenType {
        GENERIC,
        READY_OVAL
    }

    static FeedbackCenterContentFragment create(String header, String message, ScreenType screenType) {
        // Generic screens pass 0 for both oval edges, which would give a zero-height spacer if the
        // type were READY_OVAL.
        return createWithOvalBounds(header, message, screenType, 0, 0);
    }

    static FeedbackCenterContentFragment createWithOvalBounds(String header, String message, ScreenType screenType, float ovalTop, float ovalBottom) {
        FeedbackCenterContentFragment fragment = new FeedbackCenterContentFragment();
        Bundle args = new Bundle();
        args.putString("header", header);
        args.putString("message", message);
        // The type is stored as its ordinal and restored through ScreenType.values(), so
        // reordering the enum constants changes what stored arguments mean.
        args.putInt("screenType", screenType.ordinal());
        args.putFloat("ovalTop", ovalTop);
        args.putFloat("ovalBottom", ovalBottom);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Bundle args = getArguments();
        final LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);

        headerText = newTextView(args.getString("header"), ZoomFonts.titleTypeface, 24);
        text1 = newTextView(args.getString("message"), ZoomFonts.bodyTypeface, 16);

        layout.addView(headerText);
        if (ScreenType.values()[args.getInt("screenType")] == ScreenType.READY_OVAL) {
            // The gap between header and message spans the oval.
            final View spacer = new View(getActivity());
            // Math.max clamps an inverted pair to zero, e.g. top 400 and bottom 1000 give a
            // 600-pixel spacer, while top 1000 and bottom 400 give 0.
            final int ovalHeight = (int) Math.max(0, args.getFloat("ovalBottom") - args.getFloat("ovalTop"));
            layout.addView(spacer, new LinearLayout.LayoutParams(1, ovalHeight));
        }
        layout.addView(text1);
        return layout;
    }

    private TextView newTextView(String text, Typeface typeface, int sizeSp) {
        final TextView view = new TextView(getActivity());
        view.setText(text);
        view.setTypeface(typeface);
        // Sizes are in sp, so 24 and 16 scale with the user's font size setting.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setGravity(Gravity.CENTER);
        ColorStyler.tintTextView(view);
        return view;
    }
}
