/*
 * Static helpers that turn theme attributes into colors or ColorStateLists and mix colors by
 * scaling alpha and compositing. Attribute lookups go through AttrResolver. A resolved TypedValue
 * with a non-zero resourceId is read through ContextCompat; otherwise its data field is taken as
 * the color. The Or variants return the caller's fallback when the attribute does not resolve.
 */
package ui.color;

import attr.AttrResolver;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

public abstract class ThemeColors {
    /**
     * Scales the existing alpha rather than replacing it. Alpha 128 on a color whose alpha is 128
     * gives 128 * 128 / 255 = 64 after integer division.
     */
    public static int withAlpha(int color, int alpha) {
        return ColorUtils.setAlphaComponent(color, (Color.alpha(color) * alpha) / 255);
    }

    public static int getColorAttrOr(Context context, int attr, int defaultColor) {
        Integer resolveColorAttr = resolveColorAttr(context, attr);
        return resolveColorAttr != null ? resolveColorAttr.intValue() : defaultColor;
    }

    public static int getColorForName(Context context, int attr, String name) {
        return resolveColorValue(context, AttrResolver.resolveNamedAttr(context, attr, name));
    }

    public static int getViewColorAttr(View view, int attr) {
        return resolveColorValue(view.getContext(), AttrResolver.resolveViewAttr(view, attr));
    }

    public static int getViewColorAttrOr(View view, int attr, int defaultColor) {
        return getColorAttrOr(view.getContext(), attr, defaultColor);
    }

    public static Integer resolveColorAttr(Context context, int attr) {
        TypedValue resolveAttr = AttrResolver.resolveAttr(context, attr);
        if (resolveAttr != null) {
            return Integer.valueOf(resolveColorValue(context, resolveAttr));
        }
        return null;
    }

    public static ColorStateList getColorStateListOr(Context context, int attr, ColorStateList colorStateList) {
        ColorStateList resolvedList;
        TypedValue resolveAttr = AttrResolver.resolveAttr(context, attr);
        if (resolveAttr != null) {
            resolvedList = resolveColorStateList(context, resolveAttr);
        } else {
            resolvedList = null;
        }
        return resolvedList != null ? resolvedList : colorStateList;
    }

    /**
     * Unlike getColorStateListOr, a value with no resource id and data 0 yields null rather than a
     * list holding color 0.
     */
    public static ColorStateList getColorStateListAttr(Context context, int attr) {
        TypedValue resolveAttr = AttrResolver.resolveAttr(context, attr);
        if (resolveAttr == null) {
            return null;
        }
        int resourceId = resolveAttr.resourceId;
        if (resourceId != 0) {
            return ContextCompat.getColorStateList(context, resourceId);
        }
        int data = resolveAttr.data;
        if (data != 0) {
            return ColorStateList.valueOf(data);
        }
        return null;
    }

    /**
     * Color 0 is reported as not light without computing luminance; for other colors, luminance
     * above 0.5 counts as light.
     */
    public static boolean isColorLight(int color) {
        return color != 0 && ColorUtils.calculateLuminance(color) > 0.5d;
    }

    public static int compositeOver(int background, int overlay) {
        // ColorUtils takes the foreground first, so the arguments are swapped here.
        return ColorUtils.compositeColors(overlay, background);
    }

    // The overlay's own alpha is scaled by ratio before it is composited over the background
    public static int blendColors(int background, int overlay, float ratio) {
        // Example: overlay alpha 200 with ratio 0.5 becomes Math.round(100.0) = 100 before
        // compositing.
        return compositeOver(background, ColorUtils.setAlphaComponent(overlay, Math.round(Color.alpha(overlay) * ratio)));
    }

    public static int blendViewColors(View view, int backgroundAttr, int overlayAttr, float ratio) {
        return blendColors(getViewColorAttr(view, backgroundAttr), getViewColorAttr(view, overlayAttr), ratio);
    }

    /**
     * A non-zero resourceId points at a color resource to look up; otherwise data already holds
     * the color.
     */
    private static int resolveColorValue(Context context, TypedValue typedValue) {
        int resourceId = typedValue.resourceId;
        return resourceId != 0 ? ContextCompat.getColor(context, resourceId) : typedValue.data;
    }

    private static ColorStateList resolveColorStateList(Context context, TypedValue typedValue) {
        int resourceId = typedValue.resourceId;
        return resourceId != 0 ? ContextCompat.getColorStateList(context, resourceId) : ColorStateList.valueOf(typedValue.data);
    }
}
