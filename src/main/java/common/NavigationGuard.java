package common;

/**
 * A guard an activity registers for its navigation (OfferDetailActivity adds a primary and a
 * secondary one). The callers only create and register it; it holds no rule of its own.
 */
public class NavigationGuard {

    public NavigationGuard() {
    }
}
