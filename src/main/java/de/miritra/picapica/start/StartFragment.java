/*
 * Start screen whose message, button labels and button visibility are set by the SyncPresenter
 * through the SyncView state callbacks. Each show method replaces the text and sets both buttons,
 * except showUpdateRequired, which only shows a toast. The click handlers always call the same
 * presenter methods, positive to onUpdateClicked and negative to continueSetup, whatever label is
 * shown, so the presenter must read a click against the state it last displayed. setLoading
 * animates the logo and works apart from the text.
 */
package de.miritra.picapica.start;

import app.sync.SyncPresenter;
import app.sync.SyncView;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import de.miritra.picapica.R;

import base.BaseFragment;

public class StartFragment extends BaseFragment<SyncPresenter> implements SyncView {

    @BindView(R.id.positive)
    Button positive;

    @BindView(R.id.negative)
    Button negative;

    @BindView(R.id.content)
    TextView content;

    @BindView(R.id.logo)
    ImageView logo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_start, container, false);
    }

    @OnClick
    public void onNegativeClick() {
        getPresenter().continueSetup();
    }

    @OnClick
    public void onPositiveClick() {
        getPresenter().onUpdateClicked();
    }

    @Override
    public void setLoading(boolean isLoading) {
        if (isLoading) {
            Animation rotate = AnimationUtils.loadAnimation(getContext(), R.anim.rotate);
            logo.startAnimation(rotate);
        } else {
            logo.clearAnimation();
        }
    }

    @Override
    public void showNoNetworkMessage() {
        // No-network, resyncing, synced and syncing all show text only and hide both buttons,
        // leaving the user no action.
        content.setText(R.string.start_no_network);
        positive.setVisibility(View.GONE);
        negative.setVisibility(View.GONE);
    }

    @Override
    public void showOffline() {
        // Offline labels the negative button as retry, yet a click on it still goes to
        // continueSetup; the positive button, labelled to the app, goes to onUpdateClicked.
        content.setText(R.string.start_offline);
        positive.setVisibility(View.VISIBLE);
        positive.setText(R.string.to_app);
        negative.setVisibility(View.VISIBLE);
        negative.setText(R.string.start_retry);
    }

    @Override
    public void showLoginScreen() {
        // Login shows only the positive button, so the login label leads to onUpdateClicked.
        content.setText(R.string.start_requires_login);
        positive.setVisibility(View.VISIBLE);
        positive.setText(R.string.start_login);
        negative.setVisibility(View.GONE);
    }

    @Override
    public void showResyncing() {
        content.setText(R.string.start_resyncing);
        positive.setVisibility(View.GONE);
        negative.setVisibility(View.GONE);
    }

    @Override
    public void showStartScreen() {
        content.setText(R.string.start_update);
        positive.setVisibility(View.VISIBLE);
        positive.setText(R.string.yes_lets);
        negative.setText(R.string.no_maybe_later);
        negative.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSyncedContent() {
        content.setText(R.string.start_welcome_back);
        positive.setVisibility(View.GONE);
        negative.setVisibility(View.GONE);
    }

    @Override
    public void showSyncing() {
        content.setText(R.string.start_syncing);
        positive.setVisibility(View.GONE);
        negative.setVisibility(View.GONE);
    }

    @Override
    public void showUpdateRequired() {
        // Only a short toast appears; the text and buttons keep whatever the previous state set.
        Toast.makeText(getContext(), R.string.start_update_dialog_text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showWelcome() {
        // Welcome offers both buttons, labelled yes and maybe later.
        content.setText(R.string.start_message);
        positive.setVisibility(View.VISIBLE);
        positive.setText(R.string.yes);
        negative.setVisibility(View.VISIBLE);
        negative.setText(R.string.maybe_later);
    }
}
