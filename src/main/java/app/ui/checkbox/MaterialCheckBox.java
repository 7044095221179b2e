/*
 * Check box that can tint its button from the current Material theme. The constructors wrap the
 * context with ThemeEnforcement, apply an explicit buttonTint attribute if one is given, and
 * record the useMaterialThemeColors flag without applying it. The theme tint is applied by
 * setUseMaterialThemeColors, or on attach to a window when the flag is set and no tint is present.
 * The theme tint list is built once and cached in themeTintList.
 */
package app.ui.checkbox;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.R;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.resources.MaterialResources;


/**
 * Check box which supports material theme attributes.
 */
public class MaterialCheckBox extends AppCompatCheckBox {

    /**
     * Fallback style used when neither the XML attributes nor defStyleAttr supply a value.
     */
    private static final int DEF_STYLE_RES = R.style.Widget_MaterialComponents_CompoundButton_CheckBox;

    /**
     * ColorStateList takes the first row whose states match, and the colors entry at the same
     * index is the tint. A negated attribute means that state is absent.
     */
    private static final int[][] STATE_COLORS = new int[][] {
        {android.R.attr.state_enabled, android.R.attr.state_checked}, // 0
        {android.R.attr.state_enabled, -android.R.attr.state_checked}, // 1
        {-android.R.attr.state_enabled, android.R.attr.state_checked}, // 2
        {-android.R.attr.state_enabled, -android.R.attr.state_checked}, // 3
    };

    /**
     * Cache for getMaterialThemeColorsTintList; null until first built and never reset, so later
     * theme changes do not reach it.
     */
    @Nullable
    private ColorStateList themeTintList;
    /**
     * Also read by onAttachedToWindow to decide whether to reapply the theme tint.
     */
    private boolean useMaterialThemeColors;

    public MaterialCheckBox(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Uses checkboxStyle as the default style attribute.
        this(context, attrs, R.attr.checkboxStyle);
    }

    @NonNull
    private ColorStateList getMaterialThemeColorsTintList() {
        if (themeTintList != null) {
            return themeTintList;
        }

        int[] colors = new int[STATE_COLORS.length];

        int colorPrimary = MaterialColors.getColor(this, R.attr.colorControlActivated);
        int colorOnSurface = MaterialColors.getColor(this, R.attr.colorOnSurface);
        int colorSurface = MaterialColors.getColor(this, R.attr.colorSurface);

        // Enabled and checked: the activated color at full alpha over the surface color.
        colors[0] = MaterialColors.layer(colorSurface, colorPrimary, 1);

        // Enabled and unchecked uses onSurface at 54% over surface. Both disabled rows use 38%, so
        // checked and unchecked look alike when disabled.
        colors[1] = MaterialColors.layer(colorSurface, colorOnSurface, 0.54f);
        colors[2] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);
        colors[3] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);

        themeTintList = new ColorStateList(STATE_COLORS, colors);
        return themeTintList;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reapplies the theme tint only while CompoundButtonCompat.getButtonTintList reports none,
        // so a tint set in between is kept.
        if (useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;

        // Passing false sends null to CompoundButtonCompat.setButtonTintList rather than restoring
        // an earlier tint.
        ColorStateList tintList = useMaterialThemeColors ? getMaterialThemeColorsTintList() : null;
        CompoundButtonCompat.setButtonTintList(this, tintList);
    }

    public MaterialCheckBox(
            @NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // Attributes below are read through getContext(), so they come from the context returned
        // by ThemeEnforcement.createThemedContext.
        super(ThemeEnforcement.createThemedContext(context, attrs, defStyleAttr, DEF_STYLE_RES), attrs, defStyleAttr);
        Context themedContext = getContext();

        TypedArray a =
                ThemeEnforcement.obtainStyledAttributes(themedContext, attrs, R.styleable.MaterialCheckBox, defStyleAttr, DEF_STYLE_RES);

        // An explicit tint is set here, so onAttachedToWindow finds a non-null tint and leaves it
        // in place even when useMaterialThemeColors is true.
        if (a.hasValue(R.styleable.MaterialCheckBox_buttonTint)) {
            CompoundButtonCompat.setButtonTintList(this, MaterialResources.getColorStateList(themedContext, a, R.styleable.MaterialCheckBox_buttonTint));
        }

        // Only stored here, defaulting to false; the tint change happens on attach.
        useMaterialThemeColors = a.getBoolean(R.styleable.MaterialCheckBox_useMaterialThemeColors, false);
        // The TypedArray must not be read after recycle.
        a.recycle();
    }
}
