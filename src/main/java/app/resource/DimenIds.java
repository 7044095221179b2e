package app.resource;

public abstract class DimenIds {
    /**
     * Assigned in a static block, so it is not a compile-time constant and cannot be a switch case
     * label.
     */
    public static final int dimenSavingMargin;

    static {
        dimenSavingMargin = 2131165300;
    }
}
