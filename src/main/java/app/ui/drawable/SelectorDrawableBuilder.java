/*
 * Builds a two-state button background from a ButtonStyle. The style's shape resource is loaded as
 * a GradientDrawable and copied for the pressed state. Each copy is styled, the optional corner
 * radius is applied to both, and both are registered in a StateListDrawable.
 */
package app.ui.drawable;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;

import androidx.appcompat.content.res.AppCompatResources;

import app.ui.util.StyleApplier;

import app.ui.style.ButtonStyle;

public class SelectorDrawableBuilder {

    private ButtonStyle style;

    public SelectorDrawableBuilder(ButtonStyle style) {
        this.style = style;
    }

    public StateListDrawable buildSelector(Context context) {
        final StateListDrawable drawable = new StateListDrawable();
        // The shape resource must inflate to a GradientDrawable, or this cast throws.
        final GradientDrawable normalDrawable = (GradientDrawable) AppCompatResources
                .getDrawable(context, style.getShapeResId());

        // mutate gives the pressed copy its own state, so styling it does not change the normal
        // drawable.
        final GradientDrawable pressedDrawable = (GradientDrawable) normalDrawable.getConstantState()
                .newDrawable().mutate();

        StyleApplier.apply(style.getNormalStyle(), context, normalDrawable);

        // Without a pressed style, the pressed state looks the same as the normal state.
        StyleApplier.apply(
                style.getPressedStyle() == null ? style.getNormalStyle() : style.getPressedStyle(),
                context,
                pressedDrawable
        );

        if (style.getCornerRadius() != null) {
            normalDrawable.setCornerRadius(style.getCornerRadius().toPixels(context));
            pressedDrawable.setCornerRadius(style.getCornerRadius().toPixels(context));
        }

        // Pressed must be added before the wildcard, because StateListDrawable uses the first
        // matching entry and WILD_CARD matches every state.
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        drawable.addState(StateSet.WILD_CARD, normalDrawable);

        return drawable;
    }
}
