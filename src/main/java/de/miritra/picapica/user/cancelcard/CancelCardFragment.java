/*
 * Shows the card cancellation screen and passes the user's button press to its presenter. The
 * presenter drives the screen back through showProgress and showCanceled. After showCanceled, the
 * same button closes the screen instead of cancelling again, and the canceled flag tracks which of
 * the two it does. The message text gets a large icon in onViewCreated, once the bound views
 * exist.
 */
package de.miritra.picapica.user.cancelcard;

import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import de.miritra.picapica.R;

import cancellation.CancelCardPresenter;
import cancellation.CancelCardView;

import base.BaseFragment;

import app.consent.nav.UiUtils;

public class CancelCardFragment extends BaseFragment<CancelCardPresenter> implements CancelCardView {

    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.canceledLabel)
    TextView canceledLabel;
    @BindView(R.id.send)
    Button send;
    @BindView(R.id.progress)
    ProgressBar progress;
    /**
     * Starts false and only showCanceled sets it. It decides whether onSendClick asks the
     * presenter to close or to cancel.
     */
    private boolean canceled;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requireActivity().setTitle(R.string.cancelCard);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cancel_card, container, false);
    }

    @Override
    public void showProgress(boolean show) {
        // The two views swap places, so the send button is hidden while progress shows and
        // reappears when it ends.
        progress.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        send.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        SpannableString sb = new SpannableString(getString(R.string.cardCancelMsg));

        // The current line height is passed so the inserted icon is sized to match the text it
        // sits in.
        content.setText(UiUtils.applyIconLarge(getContext(), sb, content.getLineHeight()));
    }

    @Override
    public void showCanceled() {
        canceled = true;
        // The cast needs the image's drawable to be a TransitionDrawable, or a ClassCastException
        // is thrown. The transition runs over 2000 ms, and the message is then replaced by the
        // canceled label.
        TransitionDrawable drawable = (TransitionDrawable) image.getDrawable();
        drawable.startTransition(2000);

        content.setVisibility(View.GONE);
        canceledLabel.setVisibility(View.VISIBLE);
        send.setText(R.string.cardCanceledAction);
    }

    @OnClick
    public void onSendClick() {
        // The first press cancels the card; once showCanceled has run, every later press closes
        // instead.
        if (canceled) {
            getPresenter().close();
        }
        else {
            getPresenter().cancelCard();
        }
    }
}
