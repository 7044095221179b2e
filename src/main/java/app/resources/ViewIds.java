package app.resources;

/**
 * Fixed view id values; they must match the ids in the resources.
 */
public abstract class ViewIds {
    public static final int
    VIEW_ID_FIRST = 2131362173,
    VIEW_ID_SECOND = 2131362619,
    VIEW_ID_THIRD = 2131362719;
}
