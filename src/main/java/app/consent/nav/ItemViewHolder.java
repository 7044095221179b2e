package app.consent.nav;

import android.view.View;

/**
 * Shared view holder for use in lists
 */
public class ItemViewHolder extends v6.a_2 {

	/**
	 * Adds no state, and the constructor only forwards itemView to the superclass.
	 */
	public ItemViewHolder(View itemView) {
		super(itemView);
	}
}
