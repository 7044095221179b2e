/*
 * Shows a check screen whose content, checkView, stays hidden until the presenter calls onReady.
 * The description is rendered from an HTML string resource. Two buttons forward to the presenter:
 * checkContinueButton calls onCancel and ralneVioButton calls onContinue.
 */
package de.miritra.picapica.ralnevio;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import base.BaseFragment;

import butterknife.BindView;
import butterknife.OnClick;

import de.miritra.picapica.R;

import ralnevio.ui.ReadyCheckFragment;
import ralnevio.ui.ReadyListener;

public class CheckRalneVioFragment
    extends BaseFragment<ReadyCheckFragment> implements ReadyListener {

  @BindView(R.id.checkView) ConstraintLayout checkView;
  @BindView(R.id.greenDescription) TextView greenDescription;

  /**
   * The presenter calls this once it is ready; until then checkView keeps the INVISIBLE state set
   * in onViewCreated.
   */
  @Override public void onReady() {
    checkView.setVisibility(View.VISIBLE);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_check_green, container, false);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    greenDescription.setText(Html.fromHtml(getString(R.string.green_power_condition_description)));
    // INVISIBLE rather than GONE keeps the layout space reserved, so showing the view later does
    // not shift the screen.
    checkView.setVisibility(View.INVISIBLE);
  }

  @OnClick(R.id.checkContinueButton) public void OnContinueClicked() {
    getPresenter().onCancel();
  }

  @OnClick(R.id.ralneVioButton) public void OnRalneVioClicked() {
    getPresenter().onContinue();
  }
}
