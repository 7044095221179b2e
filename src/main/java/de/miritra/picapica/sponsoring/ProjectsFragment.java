/*
 * Shows a code supplied by the presenter, with a progress bar while it loads, a retry view when
 * loading fails, and a button that copies the code to the clipboard. The presenter drives the
 * screen through the ProjectsView callbacks (showCode, showLoadError, showNetworkError,
 * showRetry), and each of these hides the progress bar. User actions (the help menu item, retry,
 * redirect) are passed back to the presenter. The view fields are filled by the matching binding
 * class, so they can be used only while the views are bound.
 */
package de.miritra.picapica.sponsoring;

import projects.ProjectsPresenter;
import projects.ProjectsView;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;

import de.miritra.picapica.R;

import base.BaseFragment;

public class ProjectsFragment extends BaseFragment<ProjectsPresenter> implements ProjectsView {

    @BindView(R.id.code)
    TextView codeView;

    @BindView(R.id.retry)
    TextView retryView;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.copy_clipboard)
    View copyClipboard;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        requireActivity().setTitle(R.string.menu_redeem);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment manager never calls onCreateOptionsMenu, so the help item
        // would not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.projects, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_projects, container, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the help item is handled here; returning true stops further dispatch, and any other
        // id falls through to the superclass.
        if (item.getItemId() == R.id.help) {
            getPresenter().showHelp();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showCode(String code) {
        // The copy button is made visible here, once a code has arrived, so it copies the text set
        // on the next line.
        progressBar.setVisibility(View.GONE);
        codeView.setText(code);
        copyClipboard.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoadError() {
        showErrorToast(R.string.error_loading_image);
    }

    @Override
    public void showNetworkError() {
        showErrorToast(R.string.error_network);
    }

    /**
     * Shared by both error callbacks: it ends the loading state and shows a short toast but does
     * not show the retry view, which appears only through showRetry.
     */
    private void showErrorToast(int resId) {
        progressBar.setVisibility(View.GONE);
        Toast.makeText(getContext(), resId, Toast.LENGTH_SHORT).show();
    }

    @OnClick
    public void onCopyToClipboardClicked(View view) {
        // getSystemService may return null, so the copy and the confirming Snackbar happen only
        // when a clipboard service exists. The clip holds whatever text codeView shows at click
        // time, under the label "Code", and the clicked view anchors the Snackbar.
        final ClipboardManager clipboard = (ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("Code", codeView.getText()));
            Snackbar.make(view, R.string.code_copied, Snackbar.LENGTH_LONG).show();
        }
    }

    @OnClick
    public void onRedirectClicked() {
        getPresenter().redirect();
    }

    @OnClick
    public void onRetryClicked() {
        // The retry view is hidden and the spinner shown before the presenter is asked to retry.
        // The screen then stays in the loading state until one of the presenter's callbacks hides
        // the spinner again.
        retryView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        getPresenter().retry();
    }

    @Override
    public void showRetry() {
        progressBar.setVisibility(View.GONE);
        retryView.setVisibility(View.VISIBLE);
    }
}
