package app.ui.checkbox;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.u_2;
import androidx.core.widget.c_2;

import com.google.android.material.internal.s_2;

import app.ids.a_2;
import app.ids.j_2;
import app.ids.k_2;

/**
 * Check box which supports material theme attributes.
 */
public class MaterialCheckBox extends u_2 {

    private static final int DEF_STYLE_RES = j_2.q;

    /**
     * Rows line up by index with the colors array built below, and the first matching state set
     * wins.
     */
    private static final int[][] STATE_COLORS = new int[][] {
        {android.R.attr.state_enabled, android.R.attr.state_checked}, // 0
        {android.R.attr.state_enabled, -android.R.attr.state_checked}, // 1
        {-android.R.attr.state_enabled, android.R.attr.state_checked}, // 2
        {-android.R.attr.state_enabled, -android.R.attr.state_checked}, // 3
    };

    @Nullable
    private ColorStateList themeTintList;
    private boolean useMaterialThemeColors;

    public MaterialCheckBox(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, a_2.L);
    }

    @NonNull
    private ColorStateList getMaterialThemeColorsTintList() {
        // Built once per instance and cached, so later theme changes are not picked up.
        if (themeTintList != null) {
            return themeTintList;
        }

        int[] colors = new int[STATE_COLORS.length];

        int colorPrimary = A3.a_2.d(this, a_2.g);
        int colorOnSurface = A3.a_2.d(this, a_2.j);
        int colorSurface = A3.a_2.d(this, a_2.m);

        // Only the enabled checked state uses colorPrimary; both disabled states share the 0.38
        // value.
        colors[0] = A3.a_2.k(colorSurface, colorPrimary, 1);

        colors[1] = A3.a_2.k(colorSurface, colorOnSurface, 0.54f);
        colors[2] = A3.a_2.k(colorSurface, colorOnSurface, 0.38f);
        colors[3] = A3.a_2.k(colorSurface, colorOnSurface, 0.38f);

        themeTintList = new ColorStateList(STATE_COLORS, colors);
        return themeTintList;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reapplies the theme tint only while c_2.b reports none, so a tint set in between is
        // kept.
        if (useMaterialThemeColors && c_2.b(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;

        // Passing false sends null to c_2.d rather than restoring an earlier tint.
        ColorStateList tintList = useMaterialThemeColors ? getMaterialThemeColorsTintList() : null;
        c_2.d(this, tintList);
    }

    public MaterialCheckBox(
            @NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // Attributes below are read through getContext(), so they come from the context returned
        // by O3.a_2.c.
        super(O3.a_2.c(context, attrs, defStyleAttr, DEF_STYLE_RES), attrs, defStyleAttr);
        Context context2 = getContext();

        TypedArray a =
                s_2.i(context2, attrs, k_2.L3, defStyleAttr, DEF_STYLE_RES);

        // An explicit tint attribute is applied at once; the theme colors flag is only stored
        // until attach.
        if (a.hasValue(k_2.M3)) {
            c_2.d(this, I3.c_2.a(context2, a, k_2.M3));
        }

        useMaterialThemeColors = a.getBoolean(k_2.N3, false);
        // The TypedArray must not be read after recycle.
        a.recycle();
    }
}
