/*
 * Holds the saving detail layout resource id, a literal set at class load.
 */
package app.resource;

public abstract class LayoutIds {
    public static final int layoutSavingDetail;

    static {
        layoutSavingDetail = 2130969058;
    }
}
