/*
 * Turns ZoomSDK customization values into concrete colors, alphas, drawables and corner radii, and
 * applies them to views, text, drawables and progress bars. Each color setting is an int that is
 * either a raw ARGB color or a resource id. resolveColorSource tells the two apart by trying a
 * resource lookup, and each method then uses the value directly or loads the color or drawable
 * from a Context. Foreground, tint and stroke colors come from lowLightCustomization while
 * ZoomSDK.isLowLightMode() is true, while background colors switch to Color.WHITE and otherwise
 * read currentCustomization. The class holds no state: every call rereads the static ZoomSDK
 * fields, so results follow any change to the mode or the customizations between calls.
 */
package com.jalvolia.zoom.sdk;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import com.jalvolia.zoom.sdk.libs.IndicatorView;
import com.jalvolia.zoom.sdk.libs.ProgressIndicator;

/**
 * ColorStyler centralizes logic to apply colors and alpha.
 */
final class ColorStyler {

    // Window background alpha helpers
    static int getOverlayBackgroundAlpha(android.content.Context context) {
        // Returns the alpha, 0 to 255, of the main background. The opaqueBackgrounds flag wins
        // over everything and gives 255. In low-light mode the color is Color.WHITE, whose
        // alpha is also 255. These background helpers always read currentCustomization, even when
        // lowLightCustomization is active.
        if (ZoomSDK.currentCustomization.opaqueBackgrounds) {
            return 255;
        }
        int bg = ZoomSDK.isLowLightMode() ? Color.WHITE : ZoomSDK.currentCustomization.guidanceCustomization.backgroundColors;
        // getAlpha reads the top byte of a raw color, so 0x80000000 gives 128. For a resource id
        // it inspects the drawable the resource loads.
        return getAlpha(context, bg);
    }

    /**
     * Same rule as getOverlayBackgroundAlpha: 255 when opaqueBackgrounds is set, otherwise the
     * alpha of the selection screen background, or of Color.WHITE in low-light mode.
     */
    static int getSplashBackgroundAlpha(android.content.Context context) {
        if (ZoomSDK.currentCustomization.opaqueBackgrounds) {
            return 255;
        }
        int bg = ZoomSDK.isLowLightMode() ? Color.WHITE : ZoomSDK.currentCustomization.idScanCustomization.selectionScreenBackgroundColors;
        return getAlpha(context, bg);
    }

    /**
     * Same rule again, measured on the review screen background color of idScanCustomization.
     */
    static int getAcrOverlayBackgroundAlpha(android.content.Context context) {
        if (ZoomSDK.currentCustomization.opaqueBackgrounds) {
            return 255;
        }
        int bg = ZoomSDK.isLowLightMode() ? Color.WHITE : ZoomSDK.currentCustomization.idScanCustomization.reviewScreenBackgroundColors;
        return getAlpha(context, bg);
    }

    // Camera view control tints
    static void tintCameraForegroundTextView(android.widget.TextView view) {
        // Foreground colors follow lowLightCustomization when it is active. Background
        // colors in this class read currentCustomization only.
        final ZoomCustomization customization = ZoomSDK.isLowLightMode() ?
                ZoomSDK.lowLightCustomization : ZoomSDK.currentCustomization;
        int colorOrResId = customization.idScanCustomization.captureScreenForegroundColor;
        // COLOR means the int failed the resource lookup and is used as ARGB. RESOURCE means it
        // named a resource, which ContextCompat.getColor turns into ARGB.
        switch (resolveColorSource(view.getContext(), colorOrResId)) {
        case COLOR:
            view.setTextColor(colorOrResId);
            break;
        case RESOURCE:
            view.setTextColor(ContextCompat.getColor(view.getContext(), colorOrResId));
            break;
        default:
            break;
        }
    }

    /**
     * Colors selection screen text from the active customization. Unlike the opaque background
     * helpers, the configured alpha of the text color is kept.
     */
    static void tintSelectionTextView(final TextView view) {
        final ZoomCustomization customization = ZoomSDK.isLowLightMode() ?
                ZoomSDK.lowLightCustomization : ZoomSDK.currentCustomization;
        int colorOrResId = customization.idScanCustomization.selectionScreenForegroundColor;
        switch (resolveColorSource(view.getContext(), colorOrResId)) {
        case COLOR:
            view.setTextColor(colorOrResId);
            break;
        case RESOURCE:
            view.setTextColor(ContextCompat.getColor(view.getContext(), colorOrResId));
            break;
        default:
            break;
        }
    }

    // Indicator (processing)
    static void tintIndicatorCircle(
            final ProgressIndicator indicator,
            final IndicatorView view
    ) {
        // The IndicatorView only supplies the Context for the lookup; the color itself is set on
        // the ProgressIndicator.
        final ZoomCustomization customization = ZoomSDK.isLowLightMode() ?
                ZoomSDK.lowLightCustomization : ZoomSDK.currentCustomization;
        int colorOrResId = customization.resultScreenCustomization.activityIndicatorColor;
        switch (resolveColorSource(view.getContext(), colorOrResId)) {
        case COLOR:
            indicator.setColor(colorOrResId);
            break;
        case RESOURCE:
            indicator.setColor(ContextCompat.getColor(view.getContext(), colorOrResId));
            break;
        default:
            break;
        }
    }

    // Background creation and alpha
    static android.graphics.drawable.Drawable createSplashBackground(android.content.Context context) {
        // Reads guidanceCustomization.backgroundColors, the same value getOverlayBackgroundAlpha
        // measures, so that method reports the alpha this drawable discards.
        int colorOrResId = ZoomSDK.isLowLightMode() ? Color.WHITE : ZoomSDK.currentCustomization.guidanceCustomization.backgroundColors;
        // Only RESOURCE has its own case. COLOR falls to the default break and then to the opaque
        // GradientDrawable built after the switch.
        switch (resolveColorSource(context, colorOrResId)) {
        case RESOURCE:
            // Color and drawable resources both go through getDrawable here. A null result falls
            // back to reading the id as a color further down.
            android.graphics.drawable.Drawable backgroundResourceDrawable = ContextCompat.getDrawable(context, colorOrResId);
            if (backgroundResourceDrawable != null) {
                // mutate() gives this drawable its own state, so forcing alpha 255 below does not
                // change other drawables loaded from the same resource.
                backgroundResourceDrawable = backgroundResourceDrawable.mutate();
                if (backgroundResourceDrawable instanceof android.graphics.drawable.ShapeDrawable) {
                    ((android.graphics.drawable.ShapeDrawable)backgroundResourceDrawable).getPaint().setAlpha(255);
                } else if (backgroundResourceDrawable instanceof android.graphics.drawable.GradientDrawable) {
                    android.graphics.drawable.GradientDrawable gradient = (android.graphics.drawable.GradientDrawable)backgroundResourceDrawable;
                    // applyMaxAlpha rewrites each gradient color to alpha 255. Below API 24 it
                    // replaces the gradient with the opaque frame background color.
                    applyMaxAlpha(context, gradient);
                } else if (backgroundResourceDrawable instanceof android.graphics.drawable.ColorDrawable) {
                    ((android.graphics.drawable.ColorDrawable)backgroundResourceDrawable).setAlpha(255);
                } else {
                    // Other drawable types keep their own appearance, made opaque.
                    backgroundResourceDrawable.setAlpha(255);
                }
                // The mutated copy is returned, so callers can keep changing it without touching
                // other users of the resource.
                return backgroundResourceDrawable;
            }
            // Reached only when getDrawable returned null. The resource is then read as a color
            // and its alpha is dropped.
            android.graphics.drawable.GradientDrawable fallbackDrawable = new android.graphics.drawable.GradientDrawable();
            int resolvedColor = ContextCompat.getColor(context, colorOrResId);
            fallbackDrawable.setColor(Color.argb(255, Color.red(resolvedColor), Color.green(resolvedColor), Color.blue(resolvedColor)));
            return fallbackDrawable;
        default:
            break;
        }
        GradientDrawable opaqueDrawable = new GradientDrawable();
        // Raw color path: alpha is forced to 255 and RGB is kept, so 0x80123456 becomes
        // 0xFF123456.
        opaqueDrawable.setColor(Color.argb(255, Color.red(colorOrResId), Color.green(colorOrResId), Color.blue(colorOrResId)));
        return opaqueDrawable;
    }

    /**
     * Sets the review screen background on the view. Raw colors lose their alpha, and resource
     * drawables are mutated and made opaque by type before being set.
     */
    static void applyAcrBackground(android.view.View view) {
        int colorOrResId = ZoomSDK.isLowLightMode() ? Color.WHITE : ZoomSDK.currentCustomization.idScanCustomization.reviewScreenBackgroundColors;
        switch (resolveColorSource(view.getContext(), colorOrResId)) {
        case COLOR:
            // Color.argb(255, r, g, b) keeps RGB and drops the configured alpha. A translucent
            // setting therefore shows as solid here, while getAcrOverlayBackgroundAlpha still
            // reports its real alpha.
            view.setBackgroundColor(Color.argb(255, Color.red(colorOrResId), Color.green(colorOrResId), Color.blue(colorOrResId)));
            break;
        case RESOURCE:
            android.graphics.drawable.Drawable backgroundResourceDrawable = ContextCompat.getDrawable(view.getContext(), colorOrResId);
            if (backgroundResourceDrawable != null) {
                backgroundResourceDrawable = backgroundResourceDrawable.mutate();
                // Unlike createSplashBackground, a drawable that is not a ShapeDrawable,
                // GradientDrawable or ColorDrawable is set as loaded and keeps its own alpha.
                if (backgroundResourceDrawable instanceof android.graphics.drawable.ShapeDrawable) {
                    ((android.graphics.drawable.ShapeDrawable)backgroundResourceDrawable).getPaint().setAlpha(255);
                } else if (backgroundResourceDrawable instanceof android.graphics.drawable.GradientDrawable) {
                    android.graphics.drawable.GradientDrawable gradient = (android.graphics.drawable.GradientDrawable)backgroundResourceDrawable;
                    applyMaxAlpha(view.getContext(), gradient);
                } else if (backgroundResourceDrawable instanceof android.graphics.drawable.ColorDrawable) {
                    ((android.graphics.drawable.ColorDrawable)backgroundResourceDrawable).setAlpha(255);
                }
                // The break sits inside the null check, so a loaded drawable skips the color
                // fallback below.
                view.setBackground(backgroundResourceDrawable);
                break;
            }
            // getDrawable gave null, so the id is resolved as a color and applied with alpha 255.
            int resolvedColor = ContextCompat.getColor(view.getContext(), colorOrResId);
            view.setBackgroundColor(Color.argb(255, Color.red(resolvedColor), Color.green(resolvedColor), Color.blue(resolvedColor)));
            break;
        default:
            break;
        }
    }

    /**
     * Same steps as applyAcrBackground, applied to the selection screen background of
     * idScanCustomization.
     */
    static void applySplashBackground(android.view.View view) {
        int colorOrResId = ZoomSDK.isLowLightMode() ? Color.WHITE : ZoomSDK.currentCustomization.idScanCustomization.selectionScreenBackgroundColors;
        switch (resolveColorSource(view.getContext(), colorOrResId)) {
        case COLOR:
            view.setBackgroundColor(Color.argb(255, Color.red(colorOrResId), Color.green(colorOrResId), Color.blue(colorOrResId)));
            break;
        case RESOURCE:
            android.graphics.drawable.Drawable backgroundResourceDrawable = ContextCompat.getDrawable(view.getContext(), colorOrResId);
            if (backgroundResourceDrawable != null) {
                backgroundResourceDrawable = backgroundResourceDrawable.mutate();
                if (backgroundResourceDrawable instanceof android.graphics.drawable.ShapeDrawable) {
                    ((android.graphics.drawable.ShapeDrawable)backgroundResourceDrawable).getPaint().setAlpha(255);
                } else if (backgroundResourceDrawable instanceof android.graphics.drawable.GradientDrawable) {
                    android.graphics.drawable.GradientDrawable gradient = (android.graphics.drawable.GradientDrawable)backgroundResourceDrawable;
                    applyMaxAlpha(view.getContext(), gradient);
                } else if (backgroundResourceDrawable instanceof android.graphics.drawable.ColorDrawable) {
                    ((android.graphics.drawable.ColorDrawable)backgroundResourceDrawable).setAlpha(255);
                }
                view.setBackground(backgroundResourceDrawable);
                break;
            }
            int resolvedColor = ContextCompat.getColor(view.getContext(), colorOrResId);
            view.setBackgroundColor(Color.argb(255, Color.red(resolvedColor), Color.green(resolvedColor), Color.blue(resolvedColor)));
            break;
        default:
            break;
        }
    }

    /**
     * Same steps again, applied to resultScreenCustomization.backgroundColors.
     */
    static void applyActivityBackground(final View view) {
        int colorOrResId = ZoomSDK.isLowLightMode() ? Color.WHITE : ZoomSDK.currentCustomization.resultScreenCustomization.backgroundColors;
        switch (resolveColorSource(view.getContext(), colorOrResId)) {
        case COLOR:
            view.setBackgroundColor(Color.argb(255, Color.red(colorOrResId), Color.green(colorOrResId), Color.blue(colorOrResId)));
            break;
        case RESOURCE:
            Drawable backgroundResourceDrawable = ContextCompat.getDrawable(view.getContext(), colorOrResId);
            if (backgroundResourceDrawable != null) {
                backgroundResourceDrawable = backgroundResourceDrawable.mutate();
                if (backgroundResourceDrawable instanceof ShapeDrawable) {
                    ((ShapeDrawable) backgroundResourceDrawable).getPaint().setAlpha(255);
                } else if (backgroundResourceDrawable instanceof GradientDrawable) {
                    GradientDrawable gradient = (GradientDrawable) backgroundResourceDrawable;
                    applyMaxAlpha(view.getContext(), gradient);
                } else if (backgroundResourceDrawable instanceof ColorDrawable) {
                    ((ColorDrawable) backgroundResourceDrawable).setAlpha(255);
                }
                view.setBackground(backgroundResourceDrawable);
                break;
            }
            int resolvedColor = ContextCompat.getColor(view.getContext(), colorOrResId);
            view.setBackgroundColor(Color.argb(255, Color.red(resolvedColor), Color.green(resolvedColor), Color.blue(resolvedColor)));
            break;
        default:
            break;
        }
    }

    /**
     * Keeps the configured alpha. A raw color is set as given, and a resource id is passed to
     * setBackgroundResource without mutation or any alpha change.
     */
    static void applyOverlayBackground(final android.view.View view) {
        int colorOrResId = ZoomSDK.isLowLightMode() ? Color.WHITE : ZoomSDK.currentCustomization.frameCustomization.backgroundColor;
        switch (resolveColorSource(view.getContext(), colorOrResId)) {
        case COLOR:
            view.setBackgroundColor(colorOrResId);
            break;
        case RESOURCE:
            // setBackgroundResource loads the resource itself, so both color and drawable
            // resources can be used here.
            view.setBackgroundResource(colorOrResId);
            break;
        default:
            break;
        }
    }

    /**
     * Sets the overlay background as a flat color with its configured alpha. A resource id is
     * resolved only through ContextCompat.getColor, so it must name a color resource.
     */
    static void applyBackgroundStyleColor(final View view) {
        int colorOrResId = ZoomSDK.isLowLightMode() ? Color.WHITE : ZoomSDK.currentCustomization.overlayCustomization.backgroundColor;
        int resolvedColor;
        switch (resolveColorSource(view.getContext(), colorOrResId)) {
        case RESOURCE:
            resolvedColor = ContextCompat.getColor(view.getContext(), colorOrResId);
            break;
        case COLOR:
            // A raw color is applied directly and the method returns, which skips the shared
            // setBackgroundColor below.
            view.setBackgroundColor(colorOrResId);
            return;
        default:
            resolvedColor = 0;
            break;
        }
        // Reached from RESOURCE with the resolved color.
        view.setBackgroundColor(resolvedColor);
    }

    static int getCustomImage() {
        final ZoomCustomization customization;
        // With a white background, the low-light image wins when it is non-zero; otherwise the
        // active customization's image is used. Without a white background, only
        // currentCustomization's image is used, even when lowLightCustomization is active. A
        // value of 0 is treated as unset.
        if (ZoomSDK.isLowLightMode()) {
            // The low-light image is read from currentCustomization, not from
            // lowLightCustomization.
            int customImageLowLight = ZoomSDK.currentCustomization.cancelButtonCustomization.customImageLowLight;
            if (customImageLowLight != 0) {
                return customImageLowLight;
            }
            // This branch already knows low-light mode is on, so the check picks
            // lowLightCustomization. Its customImage is returned whenever the low-light image is
            // 0.
            customization = ZoomSDK.isLowLightMode() ?
                    ZoomSDK.lowLightCustomization : ZoomSDK.currentCustomization;
        } else {
            customization = ZoomSDK.currentCustomization;
        }
        // Outside low-light mode this is currentCustomization's image, which may itself be 0.
        return customization.cancelButtonCustomization.customImage;
    }

    /**
     * Turns a color setting into ARGB: raw values pass through and resource ids are loaded with
     * ContextCompat.getColor. Callers use it where they need a number rather than a view update.
     */
    static int resolveColor(android.content.Context context, int colorOrResId) {
        switch (resolveColorSource(context, colorOrResId)) {
        case COLOR:
            return colorOrResId;
        case RESOURCE:
            return ContextCompat.getColor(context, colorOrResId);
        default:
            return colorOrResId;
        }
    }

    /**
     * Scales the color's existing alpha instead of replacing it. For example, 0xFF336699 with 0.5
     * gives round(127.5) = 128, so 0x80336699; a color already at alpha 100 would get 50.
     */
    public static int withAlpha(int color, float alpha) {
        int baseAlpha = Color.alpha(color);
        int newAlpha = Math.round(baseAlpha * alpha);
        return Color.argb(newAlpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Reports the alpha, 0 to 255, of a color setting. Raw colors give their top byte, and
     * resources are inspected through the drawable they load.
     */
    static int getAlpha(android.content.Context context, int colorOrResId) {
        switch (resolveColorSource(context, colorOrResId)) {
        case COLOR:
            // The arithmetic shift leaves a negative int for alphas of 128 and above, and the &
            // 255 mask clears the sign bits. For example, 0x80FF0000 >> 24 is -128, and & 255
            // turns it into 128.
            return (colorOrResId >> 24) & 255;
        case RESOURCE:
            // Trying the drawable first lets shape, gradient and color resources report their own
            // alpha.
            android.graphics.drawable.Drawable drawable = ContextCompat.getDrawable(context, colorOrResId);
            if (drawable == null) {
                // A null drawable falls back to reading the resource as a color.
                int colorVal = ContextCompat.getColor(context, colorOrResId);
                return (colorVal >> 24) & 255;
            }
            if (drawable instanceof android.graphics.drawable.ShapeDrawable) {
                // For a ShapeDrawable the alpha lives on its Paint.
                return ((android.graphics.drawable.ShapeDrawable)drawable).getPaint().getAlpha();
            }
            if (drawable instanceof android.graphics.drawable.GradientDrawable) {
                // GradientDrawable.getColors() exists only from API 24 (N).
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    int[] gradientColors = ((android.graphics.drawable.GradientDrawable)drawable).getColors();
                    int avgAlpha = 255;
                    if (gradientColors != null) {
                        int alphaSum = 0;
                        // Each entry passes through resolveColorSource, so a gradient color whose
                        // int matches a resource id is read as that resource's color.
                        for(int i = 0; i < gradientColors.length; i++) {
                            switch (resolveColorSource(context, gradientColors[i])) {
                            case RESOURCE:
                                int resColor = ContextCompat.getColor(context, gradientColors[i]);
                                alphaSum += (resColor >> 24) & 255;
                                break;
                            case COLOR:
                                alphaSum += (gradientColors[i] >> 24) & 255;
                                break;
                            default:
                                break;
                            }
                        }
                        // Integer average of the entries' alphas: colors with alpha 255 and 128
                        // give (255 + 128) / 2 = 191. A gradient with no color array reports 255.
                        avgAlpha = alphaSum / gradientColors.length;
                    }
                    return avgAlpha;
                }
                // Below API 24 the gradient's colors are not read. The alpha of the frame
                // background from getBackgroundColorResolved is used instead, which is 255
                // whenever opaqueBackgrounds is set.
                int gradientColor = getBackgroundColorResolved(context);
                return (gradientColor >> 24) & 255;
            }
            if (drawable instanceof android.graphics.drawable.ColorDrawable) {
                // A ColorDrawable reports its own alpha; any other drawable type counts as opaque
                // (255).
                return ((android.graphics.drawable.ColorDrawable)drawable).getAlpha();
            }
            return 255;
        default:
            return 255;
        }
    }

    /**
     * Colors review screen text with reviewScreenForegroundColor of the active customization.
     */
    static void applyAcrTextForeground(android.widget.TextView view) {
        final ZoomCustomization customization = ZoomSDK.isLowLightMode() ?
                ZoomSDK.lowLightCustomization : ZoomSDK.currentCustomization;
        int colorOrResId = customization.idScanCustomization.reviewScreenForegroundColor;
        switch (resolveColorSource(view.getContext(), colorOrResId)) {
        case COLOR:
            view.setTextColor(colorOrResId);
            break;
        case RESOURCE:
            view.setTextColor(ContextCompat.getColor(view.getContext(), colorOrResId));
            break;
        default:
            break;
        }
    }

    static void tintTextView(final android.widget.TextView view) {
        // The context is read once and used both for the lookup and for resolving the resource.
        final android.content.Context viewContext = view.getContext();
        final ZoomCustomization customization = ZoomSDK.isLowLightMode() ?
                ZoomSDK.lowLightCustomization : ZoomSDK.currentCustomization;
        int colorOrResId = customization.guidanceCustomization.foregroundColor;
        switch (resolveColorSource(viewContext, colorOrResId)) {
        case COLOR:
            view.setTextColor(colorOrResId);
            break;
        case RESOURCE:
            view.setTextColor(ContextCompat.getColor(viewContext, colorOrResId));
            break;
        default:
            break;
        }
    }

    /**
     * Recolors the given drawable in place with the guidance foreground color. SRC_IN keeps the
     * drawable's shape and transparency and replaces only its color.
     */
    static void tintDrawable(final android.content.Context context, final Drawable drawable) {
        final ZoomCustomization customization = ZoomSDK.isLowLightMode() ?
                ZoomSDK.lowLightCustomization : ZoomSDK.currentCustomization;
        int colorOrResId = customization.guidanceCustomization.foregroundColor;
        switch (resolveColorSource(context, colorOrResId)) {
        case COLOR:
            // The int is used as the filter color as given, so a translucent setting also makes
            // the drawn result translucent.
            drawable.setColorFilter(colorOrResId, PorterDuff.Mode.SRC_IN);
            break;
        case RESOURCE:
            drawable.setColorFilter(ContextCompat.getColor(context, colorOrResId), PorterDuff.Mode.SRC_IN);
            break;
        default:
            break;
        }
    }

    /**
     * Returns the low-light torch image only in low-light mode and only when that image is
     * non-zero. Otherwise it returns currentCustomization's image, which may be 0.
     */
    static int getInactiveTorchImage() {
        if (ZoomSDK.isLowLightMode() && ZoomSDK.lowLightCustomization.idScanCustomization.inactiveTorchButtonImage != 0) {
            return ZoomSDK.lowLightCustomization.idScanCustomization.inactiveTorchButtonImage;
        } else {
            return ZoomSDK.currentCustomization.idScanCustomization.inactiveTorchButtonImage;
        }
    }

    /**
     * Uses feedbackCustomization.textColor of the active customization; roundedColorGradient
     * builds the background from the same feedbackCustomization.
     */
    static void tintAcrTextView(final android.widget.TextView view) {
        final ZoomCustomization customization = ZoomSDK.isLowLightMode() ?
                ZoomSDK.lowLightCustomization : ZoomSDK.currentCustomization;
        int colorOrResId = customization.feedbackCustomization.textColor;
        switch (resolveColorSource(view.getContext(), colorOrResId)) {
        case COLOR:
            view.setTextColor(colorOrResId);
            break;
        case RESOURCE:
            view.setTextColor(ContextCompat.getColor(view.getContext(), colorOrResId));
            break;
        default:
            break;
        }
    }

    /**
     * A raw color becomes a flat background. A resource id is loaded as a drawable and set without
     * mutation, replacing whatever background the button had.
     */
    static void tintButtonBackground(final android.widget.Button button, final int colorOrResId) {
        switch (resolveColorSource(button.getContext(), colorOrResId)) {
        case COLOR:
            button.setBackgroundColor(colorOrResId);
            break;
        case RESOURCE:
            button.setBackground(ContextCompat.getDrawable(button.getContext(), colorOrResId));
            break;
        default:
            break;
        }
    }

    /**
     * Sets the fill color of a ShapeDrawable, GradientDrawable or ColorDrawable and leaves any
     * other drawable type unchanged. The button's context decides COLOR or RESOURCE, and the
     * context argument resolves the resource.
     */
    static void applyButtonDrawableColor(
            final Context context,
            final Button button,
            final Drawable drawable,
            final int colorOrResId
    ) {
        switch (resolveColorSource(button.getContext(), colorOrResId)) {
        case COLOR:
            if (drawable instanceof ShapeDrawable) {
                ((ShapeDrawable) drawable).getPaint().setColor(colorOrResId);
            } else if (drawable instanceof GradientDrawable) {
                ((GradientDrawable) drawable).setColor(colorOrResId);
            } else if (drawable instanceof ColorDrawable) {
                ((ColorDrawable) drawable).setColor(colorOrResId);
            }
            break;
        case RESOURCE:
            // resolveColor runs the resource check again on the same value and then loads the
            // color.
            if (drawable instanceof ShapeDrawable) {
                ((ShapeDrawable) drawable).getPaint().setColor(resolveColor(context, colorOrResId));
            } else if (drawable instanceof GradientDrawable) {
                ((GradientDrawable) drawable).setColor(resolveColor(context, colorOrResId));
            } else if (drawable instanceof ColorDrawable) {
                ((ColorDrawable) drawable).setColor(resolveColor(context, colorOrResId));
            }
            break;
        default:
            break;
        }
    }

    /**
     * Same as applyButtonDrawableColor for a TextView's drawable, except that resources are
     * resolved directly with ContextCompat.getColor.
     */
    static void applyTextViewDrawableColor(
            final Context context,
            final TextView view,
            final Drawable drawable,
            final int colorOrResId
    ) {
        switch (resolveColorSource(view.getContext(), colorOrResId)) {
        case COLOR:
            if (drawable instanceof ShapeDrawable) {
                ((ShapeDrawable) drawable).getPaint().setColor(colorOrResId);
            } else if (drawable instanceof GradientDrawable) {
                ((GradientDrawable) drawable).setColor(colorOrResId);
            } else if (drawable instanceof ColorDrawable) {
                ((ColorDrawable) drawable).setColor(colorOrResId);
            }
            break;
        case RESOURCE:
            if (drawable instanceof ShapeDrawable) {
                ((ShapeDrawable) drawable).getPaint().setColor(ContextCompat.getColor(context, colorOrResId));
            } else if (drawable instanceof GradientDrawable) {
                ((GradientDrawable) drawable).setColor(ContextCompat.getColor(context, colorOrResId));
            } else if (drawable instanceof ColorDrawable) {
                ((ColorDrawable) drawable).setColor(ContextCompat.getColor(context, colorOrResId));
            }
            break;
        default:
            break;
        }
    }

    // Rounded corner gradients
    static android.graphics.drawable.GradientDrawable roundedColorGradient(final android.content.Context context) {
        // Builds the card background with rounded corners. The corner radius always comes from
        // currentCustomization, even when lowLightCustomization supplies the color.
        android.graphics.drawable.GradientDrawable drawable = new android.graphics.drawable.GradientDrawable();
        final ZoomCustomization customization = ZoomSDK.isLowLightMode() ?
                ZoomSDK.lowLightCustomization : ZoomSDK.currentCustomization;
        int colorOrResId = customization.feedbackCustomization.backgroundColors;
        // A raw color fills the new drawable. A resource id either replaces the drawable with a
        // mutated copy of a gradient resource, keeping that resource's colors and shape, or fills
        // it with the resource's color.
        switch (resolveColorSource(context, colorOrResId)) {
        case COLOR:
            drawable.setColor(colorOrResId);
            break;
        case RESOURCE:
            // The drawable is loaded here only to test its type, and loaded again on the next line
            // for the copy.
            if (ContextCompat.getDrawable(context, colorOrResId) instanceof android.graphics.drawable.GradientDrawable) {
                // mutate() keeps the corner radius below off other users of the same resource.
                drawable = (android.graphics.drawable.GradientDrawable)ContextCompat.getDrawable(context, colorOrResId).mutate();
            } else {
                // Otherwise the new drawable gets the resource's color through
                // ContextCompat.getColor.
                drawable.setColor(ContextCompat.getColor(context, colorOrResId));
            }
            break;
        default:
            break;
        }
        // This runs after the switch, so the configured radius also overrides any radius of a
        // loaded gradient resource. cornerRadius is in dp and is converted with the system display
        // metrics, so 12 dp at density 3.0 gives 36 px.
        drawable.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                ZoomSDK.currentCustomization.feedbackCustomization.cornerRadius, Resources.getSystem().getDisplayMetrics()));
        return drawable;
    }

    /**
     * Sets stroke width in pixels, stroke color and corner radius, but only on a GradientDrawable;
     * other drawable types are left unchanged. The button's context classifies the color and the
     * context argument resolves it.
     */
    static void updateButtonStrokeWidth(
            final android.content.Context context,
            final android.widget.Button button,
            final Drawable drawable,
            final int colorOrResId,
            final int strokeWidth,
            final double radius
    ) {
        switch (resolveColorSource(button.getContext(), colorOrResId)) {
        case COLOR:
            if (drawable instanceof android.graphics.drawable.GradientDrawable) {
                android.graphics.drawable.GradientDrawable gradientDrawable = (android.graphics.drawable.GradientDrawable) drawable;
                gradientDrawable.setStroke(strokeWidth, colorOrResId);
                // radius arrives as a double and is narrowed to float for setCornerRadius.
                gradientDrawable.setCornerRadius((float) radius);
            }
            break;
        case RESOURCE:
            if (drawable instanceof android.graphics.drawable.GradientDrawable) {
                android.graphics.drawable.GradientDrawable gradientDrawable = (android.graphics.drawable.GradientDrawable) drawable;
                // Resource path: the stroke uses the resolved color, and the width and radius are
                // the same as for a raw color.
                gradientDrawable.setStroke(strokeWidth, ContextCompat.getColor(context, colorOrResId));
                gradientDrawable.setCornerRadius((float) radius);
            }
            break;
        default:
            break;
        }
    }

    /**
     * Same as updateButtonStrokeWidth, applied to a TextView's drawable.
     */
    static void updateTextViewStrokeWidth(
            final Context context,
            final TextView view,
            final Drawable drawable,
            final int colorOrResId,
            final int strokeWidth,
            final double radius
    ) {
        switch (resolveColorSource(view.getContext(), colorOrResId)) {
        case COLOR:
            if (drawable instanceof GradientDrawable) {
                GradientDrawable gradientDrawable = (GradientDrawable) drawable;
                gradientDrawable.setStroke(strokeWidth, colorOrResId);
                gradientDrawable.setCornerRadius((float) radius);
            }
            break;
        case RESOURCE:
            if (drawable instanceof GradientDrawable) {
                GradientDrawable gradientDrawable = (GradientDrawable) drawable;
                gradientDrawable.setStroke(strokeWidth, ContextCompat.getColor(context, colorOrResId));
                gradientDrawable.setCornerRadius((float) radius);
            }
            break;
        default:
            break;
        }
    }

    // Button corner radius
    /**
     * Scaled corner radius in pixels of the screen buttons, based on screen width and frame aspect ratio.
     * A configured value of -1 means the default radius of 8.
     */
    static int getScaledButtonCornerRadiusPx() {
        int radiusValue = ZoomSDK.currentCustomization.idScanCustomization.buttonCornerRadius;
        int defaultValue = 8;
        if (radiusValue != -1) {
            defaultValue = radiusValue;
        }
        // Example: a 1080 px wide screen at density 3.0 is 360 dp, so with a 16/9 frame the scale
        // is 1.0 and the radius stays 8. The cast truncates toward zero.
        return (int)(defaultValue * getAspectRatioScale());
    }

    /**
     * Scaled corner radius in pixels of the primary buttons, based on screen width and frame aspect ratio.
     * A configured value of -1 means the default radius of 8.
     */
    static int getScaledPrimaryButtonCornerRadiusPx() {
        // Reads guidanceCustomization where getScaledButtonCornerRadiusPx reads
        // idScanCustomization; the scaling is the same.
        int radiusValue = ZoomSDK.currentCustomization.guidanceCustomization.buttonCornerRadius;
        // -1 keeps the default of 8. Any other value, including 0, is used as given.
        int defaultValue = 8;
        if (radiusValue != -1) {
            defaultValue = radiusValue;
        }
        return (int)(defaultValue * getAspectRatioScale());
    }

    /**
     * Apply max alpha to gradient drawable
     */
    private static android.graphics.drawable.GradientDrawable applyMaxAlpha(android.content.Context context, android.graphics.drawable.GradientDrawable gradient) {
        // Forces every gradient color to alpha 255 and writes the array back with setColors so the
        // gradient uses the changed colors; a single solid color (no array) is made opaque in
        // place. Below API 24 getColors() is unavailable, so the gradient becomes the opaque
        // overlay background color instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int[] gradientColors = gradient.getColors();
            if (gradientColors != null) {
                for(int i = 0; i < gradientColors.length; i++) {
                    // A gradient color whose int matches a resource id is replaced with that
                    // resource's color, made opaque.
                    switch (resolveColorSource(context, gradientColors[i])) {
                    case COLOR:
                        gradientColors[i] = Color.argb(255, Color.red(gradientColors[i]), Color.green(gradientColors[i]), Color.blue(gradientColors[i]));
                        break;
                    case RESOURCE:
                        int resColor = ContextCompat.getColor(context, gradientColors[i]);
                        gradientColors[i] = Color.argb(255, Color.red(resColor), Color.green(resColor), Color.blue(resColor));
                        break;
                    default:
                        break;
                    }
                }
                gradient.setColors(gradientColors);
            } else if (gradient.getColor() != null) {
                // getColor() returns a ColorStateList. Its default color is taken, and the single
                // opaque color set back replaces any state-specific colors.
                int solidColor = gradient.getColor().getDefaultColor();
                gradient.setColor(Color.argb(255, Color.red(solidColor), Color.green(solidColor), Color.blue(solidColor)));
            }
        } else {
            int resolvedColor = getBackgroundColorResolved(context);
            resolvedColor = Color.argb(255, Color.red(resolvedColor), Color.green(resolvedColor), Color.blue(resolvedColor));
            gradient.setColor(resolvedColor);
        }
        return gradient;
    }

    /**
     * Resolved guidance foreground color of the active customization, the same value tintTextView
     * and tintDrawable apply.
     */
    static int getForegroundColorResolved(android.content.Context context) {
        final ZoomCustomization customization = ZoomSDK.isLowLightMode() ?
                ZoomSDK.lowLightCustomization : ZoomSDK.currentCustomization;
        return resolveColor(context, customization.guidanceCustomization.foregroundColor);
    }

    /**
     * Resolved frame border color from the active customization, with its alpha kept.
     */
    static int getBorderColorResolved(android.content.Context context) {
        final ZoomCustomization customization = ZoomSDK.isLowLightMode() ?
                ZoomSDK.lowLightCustomization : ZoomSDK.currentCustomization;
        return resolveColor(context, customization.frameCustomization.borderColor);
    }

    static int getStrokeColorResolved(android.content.Context context) {
        final ZoomCustomization customization = ZoomSDK.isLowLightMode() ?
                ZoomSDK.lowLightCustomization : ZoomSDK.currentCustomization;
        int strokeColor = customization.ovalCustomization.strokeColor;
        // The opaqueOvalStroke flag is read from currentCustomization, while the stroke color follows
        // the active customization. Example: 0x66FFFFFF becomes 0xFFFFFFFF when the flag is set.
        if (ZoomSDK.currentCustomization.opaqueOvalStroke) {
            // The resource is resolved before alpha is forced, so resource colors become opaque
            // too.
            strokeColor = resolveColor(context, strokeColor);
            return Color.argb(255, Color.red(strokeColor), Color.green(strokeColor), Color.blue(strokeColor));
        } else {
            return resolveColor(context, strokeColor);
        }
    }

    /**
     * Resolved ready screen oval fill color, with its configured alpha kept.
     */
    static int getReadyOvalFillColorResolved(android.content.Context context) {
        final ZoomCustomization customization = ZoomSDK.isLowLightMode() ?
                ZoomSDK.lowLightCustomization : ZoomSDK.currentCustomization;
        return resolveColor(context, customization.guidanceCustomization.readyScreenOvalFillColor);
    }

    static int getBackgroundColorResolved(android.content.Context context) {
        // Based on frameCustomization.backgroundColor. The opaqueBackgrounds flag forces alpha 255;
        // otherwise the configured alpha is kept. getAlpha and applyMaxAlpha use this below API
        // 24.
        int colorOrResId = ZoomSDK.isLowLightMode() ? Color.WHITE : ZoomSDK.currentCustomization.frameCustomization.backgroundColor;
        if (ZoomSDK.currentCustomization.opaqueBackgrounds) {
            // Resolution comes first, so a resource color is made opaque as well.
            colorOrResId = resolveColor(context, colorOrResId);
            return Color.argb(255, Color.red(colorOrResId), Color.green(colorOrResId), Color.blue(colorOrResId));
        } else {
            return resolveColor(context, colorOrResId);
        }
    }

    /**
     * Sets the fill color only on a GradientDrawable; any other drawable type is left unchanged.
     */
    static void applyDrawableColorTint(
            final android.content.Context context,
            final android.graphics.drawable.Drawable drawable,
            final int colorOrResId
    ) {
        switch (resolveColorSource(context, colorOrResId)) {
        case COLOR:
            if (drawable instanceof android.graphics.drawable.GradientDrawable) {
                ((android.graphics.drawable.GradientDrawable) drawable).setColor(colorOrResId);
            }
            break;
        case RESOURCE:
            if (drawable instanceof android.graphics.drawable.GradientDrawable) {
                ((android.graphics.drawable.GradientDrawable) drawable).setColor(ContextCompat.getColor(context, colorOrResId));
            }
            break;
        default:
            break;
        }
    }

    /**
     * The drawable must be a GradientDrawable: the casts below are unchecked, and any other type
     * throws ClassCastException.
     */
    static void setProgressColor(
            final android.widget.ProgressBar progressBar,
            final android.graphics.drawable.Drawable drawable
    ) {
        final ZoomCustomization customization = ZoomSDK.isLowLightMode() ?
                ZoomSDK.lowLightCustomization : ZoomSDK.currentCustomization;
        int colorOrResId = customization.resultScreenCustomization.uploadProgressTrackColor;
        switch (resolveColorSource(progressBar.getContext(), colorOrResId)) {
        case COLOR:
            ((android.graphics.drawable.GradientDrawable)drawable).setColor(colorOrResId);
            break;
        case RESOURCE:
            ((android.graphics.drawable.GradientDrawable)drawable).setColor(ContextCompat.getColor(progressBar.getContext(), colorOrResId));
            break;
        default:
            break;
        }
    }

    static void setProgressFillColor(
            final android.widget.ProgressBar progressBar,
            final android.graphics.drawable.Drawable progressFillDrawable,
            final android.graphics.drawable.Drawable progressHighlightDrawable
    ) {
        final ZoomCustomization customization = ZoomSDK.isLowLightMode() ?
                ZoomSDK.lowLightCustomization : ZoomSDK.currentCustomization;
        // The fill and the highlight both derive from uploadProgressFillColor; the highlight gets
        // half of the fill's alpha. Both drawables must be GradientDrawable because of the casts.
        int colorOrResId = customization.resultScreenCustomization.uploadProgressFillColor;
        switch (resolveColorSource(progressBar.getContext(), colorOrResId)) {
        case COLOR:
            ((android.graphics.drawable.GradientDrawable)progressFillDrawable).setColor(colorOrResId);
            // Example: 0xFF00AA00 fills the bar, and 0x8000AA00 (alpha round(127.5) = 128) goes to
            // the highlight.
            int adjustedAlpha = withAlpha(colorOrResId, 0.5f);
            ((android.graphics.drawable.GradientDrawable)progressHighlightDrawable).setColor(adjustedAlpha);
            break;
        case RESOURCE:
            ((android.graphics.drawable.GradientDrawable)progressFillDrawable).setColor(ContextCompat.getColor(progressBar.getContext(), colorOrResId));
            // adjustedAlpha was declared in the COLOR case. Switch cases share one scope, so this
            // case assigns it without a new declaration. The resource is resolved twice, once for
            // each drawable.
            adjustedAlpha = withAlpha(ContextCompat.getColor(progressBar.getContext(), colorOrResId), 0.5f);
            ((android.graphics.drawable.GradientDrawable)progressHighlightDrawable).setColor(adjustedAlpha);
            break;
        default:
            break;
        }
    }

    /**
     * Screen width in dp divided by 360, multiplied by the frame aspect ratio relative to 16/9,
     * all from the system display metrics rather than a view's context. Example: 1440 px at
     * density 3.5 is about 411 dp, giving 1.143; a ratio of 2.0 gives 2.0 / 1.778 = 1.125, for a
     * scale near 1.286.
     */
    static float getAspectRatioScale() {
        float aspectScale = ZoomSDK.getZoomFrameAspectRatio() / (16f / 9f);
        return Resources.getSystem().getDisplayMetrics().widthPixels / (Resources.getSystem().getDisplayMetrics().density * 360) * aspectScale;
    }

    static void tintProgressText(final android.widget.TextView textView) {
        final ZoomCustomization customization = ZoomSDK.isLowLightMode() ?
                ZoomSDK.lowLightCustomization : ZoomSDK.currentCustomization;
        // Uses resultScreenCustomization.foregroundColor of the active customization.
        int colorOrResId = customization.resultScreenCustomization.foregroundColor;
        switch (resolveColorSource(textView.getContext(), colorOrResId)) {
        case COLOR:
            textView.setTextColor(colorOrResId);
            break;
        case RESOURCE:
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), colorOrResId));
            break;
        default:
            break;
        }
    }

    /**
     * Decides how an int setting is read. If getValue finds a resource with that id the result is
     * RESOURCE; any exception, such as Resources.NotFoundException, means COLOR. A raw color whose
     * int happens to match an existing resource id is therefore treated as that resource.
     */
    private static ColorSource resolveColorSource(final android.content.Context context, final int colorOrResId) {
        // A new TypedValue is made on each call; the result only matters for whether the lookup
        // succeeds.
        android.util.TypedValue typedValue = new android.util.TypedValue();
        try {
            // Passing true resolves references, so an id that points at another resource still
            // succeeds.
            context.getResources().getValue(colorOrResId, typedValue, true);
            return ColorSource.RESOURCE;
        } catch (Exception ignored) {
            return ColorSource.COLOR;
        }
    }
}
