/*
 * Shows the savings history. The presenter drives this screen through the SavingHistoryView calls,
 * and the fragment sends picker changes and row taps back to it. A fixed header view lies above
 * the list. The list's own first row is a header placeholder given the same measured height, and
 * on each scroll the real header is moved to follow that row. Once the row has scrolled out of
 * view, a hint showing the sum appears, and tapping it scrolls back up.
 */
package de.miritra.picapica.saving.history;

import app.saving.SavingRecord;

import savinghistory.SavingHistoryPresenter;
import savinghistory.SavingHistoryView;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

import base.BaseFragment;

import de.miritra.picapica.R;

public class SavingHistoryFragment extends BaseFragment<SavingHistoryPresenter> implements SavingHistoryAdapter.Listener, SavingHistoryView {

  @BindView(R.id.header)
  View header;

  @BindView(R.id.chooser)
  NumberPicker chooser;

  @BindView(R.id.result)
  TextView result;

  @BindView(R.id.result_hint)
  View resultHint;

  @BindView(R.id.result_hint_text)
  TextView resultHintText;

  @BindView(R.id.recycler)
  RecyclerView recycler;

  private SavingHistoryAdapter adapter;
  private LinearLayoutManager layoutManager;

  /**
   * Stays 0 until the header has been laid out and measured in onHeaderLaidOut.
   */
  protected int headerHeight;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_saving_history, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The picker starts at 1 until the presenter calls setPeriod.
    initChooser(1);
    setupRecycler();
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    requireActivity().setTitle(R.string.result_title);
  }

  /**
   * The picker range is fixed to 1 to 12 with no wrap-around; each call replaces the previous
   * change listener.
   */
  private void initChooser(int currentYear) {
    chooser.setMinValue(1);
    chooser.setMaxValue(12);
    chooser.setValue(currentYear);
    chooser.setWrapSelectorWheel(false);
    chooser.setOnValueChangedListener((picker, oldVal, newVal) -> onChooserValueChanged(picker, oldVal, newVal));
  }

  private void setupRecycler() {
    layoutManager = new LinearLayoutManager(getContext());
    recycler.setLayoutManager(layoutManager);
    adapter = new SavingHistoryAdapter(this);
    recycler.setAdapter(adapter);

    recycler.addOnScrollListener(new ScrollListener());

    // Posting defers the read until after layout, when getHeight returns the measured size rather
    // than 0.
    header.post(() -> onHeaderLaidOut());
  }

  private void onChooserValueChanged(NumberPicker picker, int oldVal, int newVal) {
    // Reads the picker's current value, which is the same as newVal.
    getPresenter().onPeriodSelected(chooser.getValue());
  }

  private void onHeaderLaidOut() {
    headerHeight = header.getHeight();
    adapter.setHeaderHeight(headerHeight);
    updateHintVisibility();
  }

  @Override
  public void setPeriod(int year) {
    initChooser(year);
  }

  @Override
  public void showLoading() {
    adapter.showLoading();
    result.setText("");
    resultHintText.setText("");
  }

  @Override
  public void showError() {
    adapter.showError(getString(R.string.generic_error));
    result.setText("");
    resultHintText.setText("");
  }

  @Override
  public void showSavings(List records, long sum) {
    adapter.updateItems(records);
    // The sum is in cents, for example 4599 becomes 45.99 in the euro format.
    String sumLabel = getString(R.string.euro, sum / 100f);
    result.setText(sumLabel);
    // The same label goes to the result and to the hint that shows once the header has scrolled
    // away.
    resultHintText.setText(sumLabel);
  }

  @Override
  public void onSavingSelected(SavingRecord saving) {
    getPresenter().openSaving(saving.getId());
  }

  // Moves the header along with the first row and shows the hint once that row is off screen.
  void updateHintVisibility() {
    // Scroll callbacks and the posted layout callback can arrive before setupRecycler or after the
    // views are unbound, so this returns without doing anything in those cases.
    if (header == null || getContext() == null || layoutManager == null) {
      return;
    }

    int headerTranslation;
    View headerView = layoutManager.findViewByPosition(0);
    // Position 0 is the header placeholder row. With headerHeight 300 and that row off screen, the
    // header is shifted to -300 and the hint is shown; if the row's top is at -120, the header
    // moves up 120 and the hint is hidden.
    if (headerView == null) {
      headerTranslation = -headerHeight;
      resultHint.setVisibility(View.VISIBLE);
    } else {
      headerTranslation = headerView.getTop();
      resultHint.setVisibility(View.GONE);
    }

    header.setTranslationY(headerTranslation);
  }

  @OnClick(R.id.result_hint)
  public void onHintClick() {
    // Scrolls back to the header placeholder row, which brings the header and result back into
    // view.
    recycler.smoothScrollToPosition(0);
  }

  class ScrollListener extends RecyclerView.OnScrollListener {
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      super.onScrolled(recyclerView, dx, dy);
      updateHintVisibility();
    }
  }
}
