/*
 * Builds the intro guidance page in code. A vertically stacked, horizontally centred column holds
 * an optional image followed by five styled text views. The text views are kept in fields so other
 * code can set their text and colours later.
 */
package com.jalvolia.zoom.sdk;

import android.app.Fragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The first guidance page of the instructions dialog: the ideal face image chosen when the
 * session activity was created, with a subtext and four text lines whose colour the
 * instructions dialog animates.
 */
public final class IntroFragment extends Fragment {
    TextView iconSubtext;
    TextView text1;
    TextView text2;
    TextView text3;
    TextView text4;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        final ImageView imageView = new ImageView(getActivity());
        imageView.setAdjustViewBounds(true);
        final int idealImage = ZoomSDK.currentCustomization.guidanceCustomization.images.idealZoomImage;
        // A resource id of 0 means no image is configured. The empty ImageView is still added, so
        // the text rows stay below it.
        if (idealImage != 0) {
            imageView.setImageResource(idealImage);
        }
        layout.addView(imageView);
        iconSubtext = addText(layout);
        text1 = addText(layout);
        text2 = addText(layout);
        text3 = addText(layout);
        text4 = addText(layout);
        return layout;
    }

    /**
     * Each call creates, styles and appends one text view, so the order of the calls sets the
     * order of the rows from top to bottom.
     */
    private TextView addText(final LinearLayout layout) {
        final TextView textView = new TextView(getActivity());
        textView.setTypeface(ZoomFonts.bodyTypeface);
        textView.setGravity(Gravity.CENTER);
        ColorStyler.tintTextView(textView);
        layout.addView(textView);
        return textView;
    }
}
