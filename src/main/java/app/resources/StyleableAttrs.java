package app.resources;

public abstract class StyleableAttrs {
    /**
     * INDEX_D and INDEX_E repeat 0 and 1, so these values are not unique.
     */
    public static final int
    INDEX_A = 0,
    INDEX_B = 1,
    INDEX_C = 2,
    INDEX_D = 0,
    INDEX_E = 1;

    /**
     * Element order matters, because the index constants point to positions and reordering would
     * shift every lookup.
     */
    public static final int[]
    ATTRS_FIRST = new int[]{16843173, 16843551, 16844359, 2130968629, 2130969497},
    ATTRS_SECOND = new int[]{2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179},
    ATTRS_THIRD = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969171, 2130969180, 2130969181, 2130969182, 2130970231},
    ATTRS_FOURTH = new int[]{16842755, 16842960, 16842961},
    ATTRS_FIFTH = new int[]{16842755, 16842961},
    ATTRS_SIXTH = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051},
    ATTRS_SEVENTH = new int[]{16843173, 16844052};
}
