package app.consent.nav;

import android.view.View;

/**
 * Shared view holder for use in lists
 */
public class ItemViewHolder extends viewholder.BaseViewHolder {

	/**
	 * Adds no state, and the constructor only forwards itemView to the superclass.
	 */
	public ItemViewHolder(View itemView) {
		super(itemView);
	}
}
