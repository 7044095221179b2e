/*
 * List row holder that binds its single text view when constructed and lets callers replace the
 * shown text.
 */
package de.miritra.picapica.core;

import viewholder.BaseViewHolder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

public class InfoViewHolder extends BaseViewHolder {
  @BindView(de.miritra.picapica.R.id.text)
  TextView text;

  public void setText(String text) {
    this.text.setText(text);
  }

  public InfoViewHolder(View itemView) {
    super(itemView);
    // Binding in the constructor means text is set before any setText call.
    ButterKnife.bind(this, itemView);
  }
}
