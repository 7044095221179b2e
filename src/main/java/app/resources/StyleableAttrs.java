/*
 * Aliases styleable attribute arrays from the androidx core and fragment libraries under local
 * names, alongside plain index constants, of which INDEX_D and INDEX_E repeat the values of
 * INDEX_A and INDEX_B.
 */
package app.resources;

public abstract class StyleableAttrs {
    public static final int
    INDEX_A = 0,
    INDEX_B = 1,
    INDEX_C = 2,
    INDEX_D = 0,
    INDEX_E = 1;

    public static final int[]
    ATTRS_FIRST = androidx.core.R.styleable.ColorStateListItem,
    ATTRS_SECOND = androidx.core.R.styleable.FontFamily,
    ATTRS_THIRD = androidx.core.R.styleable.FontFamilyFont,
    ATTRS_FOURTH = androidx.fragment.R.styleable.Fragment,
    ATTRS_FIFTH = androidx.fragment.R.styleable.FragmentContainerView,
    ATTRS_SIXTH = androidx.core.R.styleable.GradientColor,
    ATTRS_SEVENTH = androidx.core.R.styleable.GradientColorItem;
}
