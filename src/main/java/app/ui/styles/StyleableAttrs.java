package app.ui.styles;

import de.miritra.picapica.R;

/**
 * Attribute arrays of the app's own views.
 */
public final class StyleableAttrs {

    /** AdjustPaddingLayout: background, bottom, left, right, top ratios (in this order). */
    public static final int[] adjustPaddingAttrs = R.styleable.AdjustPaddingLayout;

    private StyleableAttrs() {
    }
}
