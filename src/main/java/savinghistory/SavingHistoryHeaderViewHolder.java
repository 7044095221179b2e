package savinghistory;

import android.view.View;
import android.view.ViewGroup;

import viewholder.BaseViewHolder;

/**
 * The first row of the saving history: an empty space as high as the header above the list, so
 * the header (the period chooser and the total) scrolls away with the rows.
 */
public class SavingHistoryHeaderViewHolder extends BaseViewHolder {

    public SavingHistoryHeaderViewHolder(View itemView) {
        super(itemView);
    }

    public void setHeight(int height) {
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        params.height = height;
        itemView.setLayoutParams(params);
    }
}
