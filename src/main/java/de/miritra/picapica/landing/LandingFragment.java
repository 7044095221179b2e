/*
 * Shows the home screen as a two-column staggered grid driven by a LandingAdapter built in
 * onViewCreated. The presenter calls the HomeView methods to push tiles and slides, and tile or
 * slide clicks go back to the presenter. onPause and onResume stop and restart the slider timer,
 * and showEmptyState asks for the notification permission, showing a hint dialog when it is
 * refused.
 */
package de.miritra.picapica.landing;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import base.BaseFragment;

import butterknife.BindView;

import androidx.activity.result.contract.ActivityResultContracts;

import de.miritra.picapica.R;
import de.miritra.picapica.landing.slideritem.SliderItem;
import de.miritra.picapica.webview.WebviewContent;

import entries.WebviewEntry;
import entries.LandingEntry;

import app.home.HomePresenter;
import app.home.HomeView;

import java.util.List;

public class LandingFragment extends BaseFragment<HomePresenter>
        implements HomeView, SliderAdapter.SliderClickListener, LandingAdapter.ItemClickListener {
    @BindView(R.id.landing_recycler)
    RecyclerView landingRecycler;

    private LandingAdapter adapter;

    /**
     * Registered as a field initializer so it exists before the fragment is created, as the
     * Activity Result API requires; each result is passed to handlePermissionResult.
     */
    private final ActivityResultLauncher notificationPermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            result -> LandingFragment.handlePermissionResult(this, result));

    public static void handlePermissionResult(LandingFragment thisFragment, Boolean isGranted){
        thisFragment.showPermissionDeniedDialog(isGranted);
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        // Called when the dialog's OK button was clicked
        dialog.dismiss();
    }

    private void showPermissionDeniedDialog(Boolean isGranted) {
        // Only a refusal shows the dialog; a grant does nothing.
        if (!isGranted) {
            new AlertDialog.Builder(requireContext())
                    .setMessage(getString(R.string.keep_up_to_date))
                    .setPositiveButton(android.R.string.ok, LandingFragment::dismissDialog)
                    .show();
        }
    }

    @Override
    public void showCards(List cards, boolean hideInternal, List webviewContents) {
        // Appends each web content whose id matches no WebviewEntry already in cards; the caller's
        // list itself is changed. Example: cards hold a WebviewEntry with id 7 and contents have
        // ids 7 and 9, so only a new entry for 9 is added at the end.
        for (int j = 0; j < webviewContents.size(); j++) {
            boolean found = false;
            for (int i = 0; i < cards.size(); i++) {
                if (cards.get(i) instanceof WebviewEntry) {
                    if (((WebviewEntry) cards.get(i)).getContent().getId() == ((WebviewContent) webviewContents.get(j)).getId()) {
                        found = true;
                    }
                }
            }
            if (!found) {
                cards.add(new WebviewEntry((WebviewContent) webviewContents.get(j)));
            }
        }
        adapter.setItems(cards);
        // New data always returns the grid to the top, where the header sits.
        landingRecycler.scrollToPosition(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.landing_fragment, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();

        // The adapter exists only after onViewCreated, hence the null check.
        if (adapter != null) {
            adapter.pauseSlider();
        }
    }

    @Override
    public void showSliderItems(List sliderItems) {
        // Assumes onViewCreated has already created the adapter.
        adapter.setSliderItems(sliderItems);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (adapter != null) {
            adapter.resumeSlider();
        }
    }

    @Override
    public void onSliderItemClick(SliderItem item) {
        getPresenter().onSliderItemClicked(item);
    }

    @Override
    public void onItemClick(LandingEntry item) {
        getPresenter().onItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.requireActivity().setTitle(R.string.heading_home);

        adapter = new LandingAdapter(this, this);
        // Two columns; LandingAdapter marks the header full-span so it covers both.
        landingRecycler.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        landingRecycler.setAdapter(adapter);
    }

    @Override
    public void showEmptyState() {
        // POST_NOTIFICATIONS is a runtime permission only from Android 13 (API 33, TIRAMISU), so
        // older versions skip the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
        }
    }
}
