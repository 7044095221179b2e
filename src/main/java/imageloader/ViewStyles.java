/*
 * Static helpers that read MaterialDrawer theme attributes and dimension resources to size, pad
 * and colour drawer rows. applyRippleBackground calls getBooleanStyle to choose between a flat
 * legacy look and rounded inset shapes. It then combines the selected-state colour with a ripple,
 * either as background plus foreground or inside one state list, depending on the API level.
 */
package imageloader;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.core.view.ViewCompat;

import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.materialdrawer.R;
import com.mikepenz.materialdrawer.icons.MaterialDrawerFont;
import com.mikepenz.materialize.util.UIUtils;

/**
 * Abstract utility class for styling components of list view
 */
public abstract class ViewStyles {

    /**
     * index is a position in R.styleable.MaterialDrawer; defaultValue applies when the theme leaves
     * that attribute unset.
     */
    public static boolean getBooleanStyle(Context context, int index, boolean defaultValue) {
        // The TypedArray is recycled after the value is read, because a recycled array must not be
        // used again.
        TypedArray styles = context.getTheme().obtainStyledAttributes(R.styleable.MaterialDrawer);
        boolean value = styles.getBoolean(index, defaultValue);
        styles.recycle();
        return value;
    }

    /**
     * Smaller of the screen width less the action bar height and the material_drawer_width dimension,
     * e.g. 1080 - 168 against 600 gives 600.
     */
    public static int getMaxWidth(Context context) {
        int screenWidth = UIUtils.getScreenWidth(context) - UIUtils.getActionBarHeight(context);
        int maxWidth = context.getResources().getDimensionPixelSize(R.dimen.material_drawer_width);
        return Math.min(screenWidth, maxWidth);
    }

    public static Drawable createAvatarDrawable(Context context) {
        // This gives a 56 dp person glyph in the accent colour on the primary colour, with 16 dp
        // padding.
        return new IconicsDrawable(context, MaterialDrawerFont.Icon.mdf_person)
                .colorRes(R.color.accent)
                .backgroundColorRes(R.color.primary)
                .sizeDp(64 - 8)
                .paddingDp(16);
    }

    public static ColorStateList createStateColorList(int textColor, int textColorSelected) {
        // ColorStateList takes the first state set that matches, so selected must come before the
        // empty set. In the reverse order, the empty set would match every time and
        // textColorSelected would never show.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_selected},
                new int[]{}
        };
        int[] colors = new int[]{
                textColorSelected,
                textColor
        };
        return new ColorStateList(states, colors);
    }

    /**
     * Whether the system's navigation bar sits at the bottom: a phone turned to landscape moves it
     * to the side.
     */
    public static boolean isNavigationBarAtBottom(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        Configuration config = context.getResources().getConfiguration();
        // Worked cases: 1080x1920 is portrait and returns true. 1920x1080 with a smallest width of
        // 360 dp returns false. Any device with a smallest width of 600 dp or more returns true in
        // either orientation.
        return metrics.widthPixels == metrics.heightPixels ||
                config.smallestScreenWidthDp >= 600 ||
                metrics.widthPixels < metrics.heightPixels;
    }

    public static void setHorizontalPadding(View view) {
        Context context = view.getContext();
        // The material_drawer_vertical_padding dimension is applied to the left and right only,
        // and top and bottom are set to zero. These are absolute sides, not start and end.
        int horizontalPadding = context.getResources().getDimensionPixelSize(R.dimen.material_drawer_vertical_padding);
        view.setPadding(horizontalPadding, 0, horizontalPadding, 0);
    }

    public static void setIndentPadding(View view, int indent) {
        Context context = view.getContext();
        int horizontalPadding = context.getResources().getDimensionPixelSize(R.dimen.material_drawer_vertical_padding);
        // Start padding grows with indent, for example indent 0 gives none and indent 2 gives
        // twice the dimension. End padding stays one unit, and the relative form follows
        // right-to-left layouts.
        view.setPaddingRelative(indent * horizontalPadding, 0, horizontalPadding, 0);
    }

    public static void applyRippleBackground(Context context, View view, int color, boolean isSeparated) {
        Drawable contentDrawable;
        Drawable foregroundDrawable;
        boolean legacy = getBooleanStyle(context, R.styleable.MaterialDrawer_material_drawer_legacy_style, false);
        // View.setForeground needs API 23 (M) or later, so older devices fold the ripple into the
        // background state list instead.
        boolean hasForeground = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        if (legacy) {
            contentDrawable = new ColorDrawable(color);
            foregroundDrawable = UIUtils.getSelectableBackground(context);
        } else {
            int cornerRadius = context.getResources().getDimensionPixelSize(R.dimen.material_drawer_item_corner_radius);
            int insetY = context.getResources().getDimensionPixelSize(R.dimen.material_drawer_item_background_padding_top_bottom);
            int insetX = context.getResources().getDimensionPixelSize(R.dimen.material_drawer_item_background_padding_start_end);
            // background
            {
                GradientDrawable drawable = new GradientDrawable();
                drawable.setColor(color);
                drawable.setCornerRadius(cornerRadius);
                contentDrawable = new InsetDrawable(drawable, insetX, insetY, insetX, insetY);
            }

            // ripple
            {
                GradientDrawable drawable = new GradientDrawable();
                // This shape is passed to RippleDrawable as its mask, so only its opaque alpha
                // counts: the ripple is clipped to the same rounded, inset rectangle as the
                // selected background.
                drawable.setColor(0xFF000000);
                drawable.setCornerRadius(cornerRadius);
                Drawable backgroundDrawable = new InsetDrawable(drawable, insetX, insetY, insetX, insetY);
                // A single empty state set means the theme's colorControlHighlight is used in
                // every state.
                ColorStateList colorStateList = new ColorStateList(
                        new int[][]{new int[]{}},
                        new int[]{UIUtils.getThemeColor(context, R.attr.colorControlHighlight)});
                foregroundDrawable = new RippleDrawable(colorStateList, null, backgroundDrawable);
            }
        }

        StateListDrawable stateDrawable = new StateListDrawable();
        if (isSeparated) {
            // Fade durations are set only for separated items and use the system short animation
            // time.
            int duration = context.getResources().getInteger(android.R.integer.config_shortAnimTime);
            stateDrawable.setEnterFadeDuration(duration);
            stateDrawable.setExitFadeDuration(duration);
        }
        // With a foreground, the background shows the content colour only when selected and is
        // transparent otherwise, while the ripple is drawn over it. Without one, the ripple or
        // selectable drawable is the unselected background and is replaced by the content colour
        // on selection.
        if (hasForeground) {
            stateDrawable.addState(new int[]{android.R.attr.state_selected}, contentDrawable);
            stateDrawable.addState(new int[]{}, new ColorDrawable(Color.TRANSPARENT));
            ViewCompat.setBackground(view, stateDrawable);
            view.setForeground(foregroundDrawable);
        } else {
            stateDrawable.addState(new int[]{android.R.attr.state_selected}, contentDrawable);
            stateDrawable.addState(new int[]{}, foregroundDrawable);
            ViewCompat.setBackground(view, stateDrawable);
        }
    }

}
