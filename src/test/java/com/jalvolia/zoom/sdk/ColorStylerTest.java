package com.jalvolia.zoom.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import kz.brireria.did.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The session dialogs' splash background (OvalView), from a drawable resource set as the guidance background. */
@RunWith(RobolectricTestRunner.class)
public class ColorStylerTest {
    @After
    public void reset() {
        ZoomSDK.currentCustomization = new ZoomCustomization();
    }

    private static Drawable splashFrom(int resource) {
        ZoomSDK.currentCustomization.guidanceCustomization.backgroundColors = resource;
        return ColorStyler.createSplashBackground(RuntimeEnvironment.getApplication());
    }

    @Test
    public void splashBackgroundKeepsTheResourceItIsGiven() {
        // A picture is shown as it is, not as a colour made of its resource id's bits.
        assertTrue(splashFrom(R.drawable.zoom_logo_big) instanceof BitmapDrawable);
        // A shape with one solid colour (no gradient array) keeps that colour, opaque.
        GradientDrawable shape = (GradientDrawable) splashFrom(R.drawable.zoom_button_background);
        assertEquals(0xFF417FB2, shape.getColor().getDefaultColor());
    }
}
