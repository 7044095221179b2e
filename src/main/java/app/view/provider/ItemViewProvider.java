/*
 * Contract for a list item that reports visibility, clickability, enabled state and a view type,
 * and that creates its own view.
 */
package app.view.provider;

import traits.Identifiable;
import traits.Selectable;
import traits.Styled;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface ItemViewProvider extends Identifiable, Selectable, Styled {
    @Override
    boolean isVisible();

    @Override
    boolean isClickable();

    int getViewType();

    @Override
    boolean isEnabled();

    View createView(Context context, ViewGroup parent);
}
