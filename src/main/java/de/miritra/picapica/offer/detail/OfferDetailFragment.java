/*
 * Shows one offer as a two-sided card: the front is an OfferViewHolder over the offer detail, and
 * the back is a CardBackWidget with a dimming overlay; flip animations switch between the two. The
 * fragment is the passive view for a SavingPresenter. Actions from the card, the menu, dialogs and
 * bottom sheets go to the presenter, which calls back through the SavingView methods to show
 * offers, dialogs, countdowns and the share card. A coin sound is loaded on resume and released on
 * pause, and the presenter is held not ready until that sample has loaded. The offer id and
 * virtual flag come from the arguments built by newInstance.
 */
package de.miritra.picapica.offer.detail;

import app.offer.OfferListItem;
import app.offer.OfferViewModel;
import app.offer.ViewUtils;

import app.company.data.Address;

import offer.saving.SavingPresenter;
import offer.saving.SavingView;

import app.consent.nav.UiUtils;
import app.consent.nav.BackPressHandler;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import de.miritra.picapica.R;
import de.miritra.picapica.offer.detail.online.OfferOnlineActivity;
import de.miritra.picapica.user.UserData;

import java.util.ArrayList;
import java.util.List;

import base.BaseFragment;

public class OfferDetailFragment extends BaseFragment<SavingPresenter> implements SavingView, BackPressHandler, OfferViewHolder.ActionListener, OfferDetailBottomSheet.ItemClickListener {

    @BindView(R.id.card_front)
    View cardFront;
    @BindView(R.id.card_share)
    View cardShare;

    @BindView(R.id.card_back)
    CardBackWidget cardBack;

    @BindView(R.id.black_overlay)
    View blackOverlay;

    /**
     * Found in onCreateOptionsMenu and null until the menu exists, which is why showOffer checks
     * it before setting the icon.
     */
    MenuItem   favoriteItem;
    private SoundPool  soundPool;
    /**
     * True only between a load-complete callback and releaseSound; playSound does nothing while it
     * is false.
     */
    private boolean    soundLoaded = false;
    /**
     * Read from the "offer" argument in onCreate and passed to both loadOffer calls.
     */
    public  long       offerId     = 0;
    public  boolean    virtualOffer = false;
    private int        soundId;
    private ProgressDialog progressDialog;

    private OfferViewHolder   viewHolder;
    /**
     * Last sheet opened by onPhoneClick or onLocationClick; the address picked in it comes back
     * through onItemSelected.
     */
    OfferDetailBottomSheet bottomSheet;

    /**
     * A new pool is created on each resume because releaseSound discards the old one on pause. The
     * listener is set before load so this sample's completion reaches onSoundLoaded, which marks
     * the presenter ready.
     */
    private void loadSound() {
        soundPool = UiUtils.newSoundPool();
        soundPool.setOnLoadCompleteListener(this::onSoundLoaded);

        soundId = soundPool.load(getActivity(), R.raw.coin, 1);
    }

    /**
     * Hands the captured share card to the presenter and hides the card again.
     */
    private void hideShareCard() {
        getPresenter().onShareCardCaptured(ViewUtils.captureToFile(cardShare));
        cardShare.setVisibility(View.GONE);
    }

    /**
     * Runs when the coin sample finishes loading and lifts the not-ready state set in onResume.
     */
    private void onSoundLoaded(final SoundPool soundPool, final int sampleId, final int status) {
        soundLoaded = true;
        getPresenter().setReady(true);
    }

    /**
     * Tap handler that bindCard gives the card back only for offers without an online offer; it
     * forwards the tap to onCardBackClicked.
     */
    private void retryCard() {
        getPresenter().onCardBackClicked();
    }

    private void onRedeemConfirmed(final DialogInterface dialog, final int id)
    {
        getPresenter().confirmRedeem();
    }

    private void onRedeemCancelled(final DialogInterface dialog, final int id)
    {
        getPresenter().cancelRedeem();
    }

    /**
     * Close handler of the notice dialog: it reloads the offer, then dismisses.
     */
    private void onNoticeConfirmed(final DialogInterface dialog, final int id) {
        getPresenter().reloadOffer();
        dialog.dismiss();
    }

    private void sendOfferMessage(final OfferListItem offer, final View view) {
        getPresenter().sendOfferMessage(offer.getOnlineOfferTelephone());
    }

    /**
     * Delete handler of the dialog in showSavedAmount; the value that dialog was given goes to
     * deleteSaving unchanged.
     */
    private void onRemoveConfirmed(final long amount, final DialogInterface dialog, final int id)
    {
        getPresenter().deleteSaving(amount);
        dialog.dismiss();
    }

    /**
     * Stores the arguments under "offer", "virtual" and "back"; onCreate reads the first two, and
     * bindCard reads "virtual" again.
     */
    public static OfferDetailFragment newInstance(final long offerId, final boolean virtual, final int cardsLeft) {
        OfferDetailFragment f = new OfferDetailFragment();

        Bundle args = new Bundle();
        args.putLong("offer", offerId);
        args.putBoolean("virtual", virtual);
        args.putInt("back", cardsLeft);

        f.setArguments(args);
        return f;
    }

    /**
     * OK confirms the pending redeem and Cancel cancels it, through the same handlers a redeem
     * confirmation would use.
     */
    @Override
    public void showLoginRequired() {
        // Build and show its dialog
        new AlertDialog.Builder(requireActivity())
                .setView(R.layout.dialog_login_required)
                .setPositiveButton(R.string.ok, this::onRedeemConfirmed)
                .setNegativeButton(R.string.cancel, this::onRedeemCancelled)
                .show();
    }

    @Override
    public void showSavingCommitted()
    {
        // Pivot at the centre of the measured front, so it turns about its vertical middle;
        // measured sizes are zero before the view has been measured.
        cardFront.setPivotX(cardFront.getMeasuredWidth() / 2.0f);
        cardFront.setPivotY(cardFront.getMeasuredHeight() / 2.0f);

        // Reverse of bindCard's flip: over 600 ms the back turns from 0 to 180 degrees and the
        // front from -180 to 0, while the overlay fades from 0.7 to 0.
        AnimatorSet flipporchinoSet = new AnimatorSet();

        // Make sure the front disappears
        flipporchinoSet.play(ObjectAnimator.ofFloat(cardFront, View.ALPHA, 1, 0).setDuration(0));

        // Flip
        flipporchinoSet.play(ObjectAnimator.ofFloat(cardBack, View.ROTATION_Y, 0, 180).setDuration(600))
                .with(ObjectAnimator.ofFloat(cardFront, View.ROTATION_Y, -180, 0).setDuration(600))
                .with(ObjectAnimator.ofFloat(blackOverlay, View.ALPHA, 0.7f, 0.0f));

        // Front
        flipporchinoSet.play(ObjectAnimator.ofFloat(cardBack, View.ALPHA, 1, 0).setDuration(0)).after(300);
        // After 300 ms, halfway through the turn when the back is at 90 degrees and the front at
        // -90 (both edge-on), the back is hidden and the front shown, so the swap is not seen.
        flipporchinoSet.play(ObjectAnimator.ofFloat(cardFront, View.ALPHA, 0, 1).setDuration(0)).after(300);

        // End and cancel do the same thing: hide the back and overlay, then notify the presenter.
        // The presenter therefore learns that the animation finished even if it is cancelled.
        flipporchinoSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                hideCardFaces();

                // Notify presenter
                getPresenter().onSavingAnimationFinished();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                hideCardFaces();

                // Notify presenter
                getPresenter().onSavingAnimationFinished();
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });

        flipporchinoSet.start();
    }

    private void hideCardFaces() {
        cardBack.setVisibility(View.INVISIBLE);
        blackOverlay.setVisibility(View.INVISIBLE);
    }

    /**
     * Request code 1 is the one openOnlineActivity starts with; the offer is reloaded whatever the
     * result code, including a cancelled result.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {
            getPresenter().reloadOffer();
        }
    }

    @Override
    public void showCountdown(Long remaining) {
        cardBack.setTimer(remaining);
    }

    @Override
    public void openOnlineActivity(final OfferListItem offer) {
        final Intent             intent    = new Intent(getActivity(), OfferOnlineActivity.class);
        final Bundle             arguments = OfferOnlineActivity.createArguments(offer.getId());

         intent.putExtras(arguments);
         startActivityForResult(intent, 1);
    }

    /**
     * The back press counts as consumed only when the presenter reports that it handled it.
     */
    @Override
    public boolean isBackHandled() {
        return getPresenter().handleBackPress();
    }

    /**
     * Title, front card and favourite icon all refresh from the same offer; isCoupon() offers get
     * the filled star, and the rest get the outline star.
     */
    @Override
    public void showOffer(final OfferListItem offer) {
        requireActivity().setTitle(offer.getDetail().getName());

        // Refresh
        viewHolder.bind(new OfferViewModel(offer, getActivity()));

        // The menu item may not exist yet
        if (favoriteItem != null) {
            // Set correct icon
            favoriteItem.setIcon(offer.isCoupon() ? R.drawable.ic_star_black_24dp : R.drawable.ic_star_border_black_24dp);
        }
    }

    /**
     * The offer id and virtual flag are always read from the arguments. The offer is loaded here
     * only when not restoring from saved state.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        offerId     = getArguments().getLong  ("offer");
        virtualOffer = getArguments().getBoolean("virtual", false);
        if (savedInstanceState == null) {
            getPresenter().loadOffer(offerId, virtualOffer);
        }
    }

    /**
     * Two or more addresses open a bottom sheet listing only those with a non-empty telephone.
     * Exactly one address is called directly, without that check. No addresses does nothing. If
     * every address lacks a telephone, the sheet opens empty.
     */
    @Override
    public void onPhoneClick(final OfferListItem offer) {
        // Check if we have more than one address
        if (offer.getDetail().getAddresses().size() > 1) {
            // Show a nice bottom sheet for the locations
            final FragmentManager fragmentManager = getFragmentManager();
            // getFragmentManager() is null while the fragment is not attached; in that case no
            // sheet opens and the click has no effect.
            if (fragmentManager != null) {
                final List<Address> addresses = new ArrayList<>();

                for (Address address : offer.getDetail().getAddresses()) {
                    if (!UiUtils.isNullOrEmpty(address.getTelephone())) {
                        addresses.add(address);
                    }
                }

                // Instantiate bottom sheet
                bottomSheet = OfferDetailBottomSheet.newInstance(addresses, OfferDetailBottomSheet.OfferAction.CALL, this);
                // A pick in this sheet returns to onItemSelected with CALL, which routes to
                // callAddress.
                bottomSheet.show(fragmentManager, bottomSheet.getTag());
            }
        } else if (offer.getDetail().getAddresses().size() == 1) {
            getPresenter().callAddress(offer.getDetail().getAddresses().get(0));
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.offer_detail_options, menu);
        favoriteItem = menu.findItem(R.id.action_favorite);

        super.onCreateOptionsMenu(menu, inflater);

        // Loads again once the menu exists, so the resulting showOffer finds favoriteItem set; on
        // a fresh start this follows the load already made in onCreate.
        getPresenter().loadOffer(offerId, virtualOffer);
    }

    @Override
    public void playSavingSound() {
        playSound(soundId);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_detail, container, false);
    }

    /**
     * Any action other than NAVIGATION, such as CALL from onPhoneClick's sheet, places a call to
     * the address.
     */
    @Override
    public void onItemSelected(final Address address, final OfferDetailBottomSheet.OfferAction action) {
        if (action == OfferDetailBottomSheet.OfferAction.NAVIGATION) {
            getPresenter().navigateToAddress(address);
        } else {
            getPresenter().callAddress(address);
        }
    }

    /**
     * Returns true for every item, so the event counts as handled even for ids not matched here.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_favorite:
                getPresenter().toggleFavorite();
                break;
            case R.id.action_share:
                getPresenter().shareOffer();
                break;
        }

        return true;
    }

    /**
     * Delete passes the given value on to onRemoveConfirmed; Cancel has no listener and only
     * closes the dialog.
     */
    @Override
    public void showSavedAmount(final long offerId) {
        new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.remove_title)
                .setMessage(R.string.remove_message)
                .setPositiveButton(R.string.delete, (di,i)->onRemoveConfirmed(offerId, di ,i))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Any progress dialog is dismissed first, then the sound pool is freed; onResume builds a new
     * pool.
     */
    @Override
    public void onPause() {
        showExportDone();

        super.onPause();
        releaseSound();
    }

    /**
     * Dismisses the dialog opened by hideSaving; progressDialog is null until hideSaving has run
     * once.
     */
    @Override
    public void showExportDone() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * The share copy is bound with the online webview off and the section hidden. Its holder gets
     * hideShareCard as its ReadyListener, so once the data, the image and the logo are all set,
     * the card is captured to a file and hidden again.
     */
    @Override
    public void showShareCard(final OfferListItem offer) {
        final OfferViewModel viewModel = new OfferViewModel(offer, getActivity());

        viewModel.setOnlineWebview(false);
        viewModel.setSectionVisibility(View.GONE);

        // Make visible
        cardShare.setVisibility(View.VISIBLE);

        new OfferViewHolder(cardShare, this::hideShareCard).bind(viewModel);
    }

    /**
     * Opens a progress dialog and keeps it in progressDialog; showExportDone and onPause dismiss
     * it.
     */
    @Override
    public void hideSaving() {
        progressDialog = ProgressDialog.show(getActivity(),
                getString(R.string.progress_title),
                getString(R.string.progress_message));
    }

    /**
     * SoundPool.play arguments: full left and right volume, priority 1, loop 0 (play once), rate 1
     * (normal speed).
     */
    private void playSound(final int soundId) {
        if (soundLoaded) {
            soundPool.play(soundId, 1, 1, 1, 0, 1);
        }
    }

    /**
     * The presenter is marked not ready before the sound starts loading; onSoundLoaded marks it
     * ready again.
     */
    @Override
    public void onResume() {
        getPresenter().setReady(false);

        super.onResume();
        loadSound();
    }

    /**
     * A new front holder is created for each view, with this fragment as ActionListener; the back
     * stays invisible until bindCard shows it.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        cardFront.setVisibility(View.VISIBLE);

        viewHolder = new OfferViewHolder(cardFront, this);
        cardBack.setVisibility(View.INVISIBLE);
    }

    /**
     * Resetting soundLoaded keeps playSound silent until loadSound completes again; the null check
     * makes a repeat call do nothing.
     */
    private void releaseSound() {
        if (soundPool != null) {
            soundPool.release();
            soundPool.setOnLoadCompleteListener(null);

            soundPool = null;
            soundLoaded = false;
        }
    }

    @Override
    public void showNoticeDialog(final OfferListItem offer) {
        final AlertDialog noticeDialog = (new AlertDialog.Builder(requireActivity()))
                .setTitle(R.string.notice_title)
                .setMessage(offer.getOnlineOfferInfoText())
		.setPositiveButton(R.string.call, null)
		.setNegativeButton(R.string.close, this::onNoticeConfirmed)
                .create();

        // Show the dialog but don't use click handler
        noticeDialog.show();

        // The listener is attached after show because getButton returns null before the dialog is
        // shown. Setting it on the button replaces the builder's default handling, so tapping
        // sends a message to the online offer's telephone and does not dismiss the dialog.
        final Button close = noticeDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        close.setOnClickListener((v) -> sendOfferMessage(offer, v));
        noticeDialog.show();
    }

    /**
     * The offer's detail URL is handed to the presenter's showTitle.
     */
    @Override
    public void onWebsiteClick(final OfferListItem offer) {
        getPresenter().showTitle(offer.getDetail().getUrl());
    }

    /**
     * redeemOffer takes no argument, so the clicked offer itself is not passed on.
     */
    @Override
    public void onRedeemClick(final OfferListItem offer) {
        getPresenter().redeemOffer();
    }

    /**
     * This routes the same way as onPhoneClick, but the sheet gets every address with no telephone
     * filter.
     */
    @Override
    public void onLocationClick(final OfferListItem offer) {
        // Check if we have more than one address
        if (offer.getDetail().getAddresses().size() > 1) {
            // Show a nice bottom sheet for the locations
            final FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager != null) {
                // Instantiate bottom sheet
                bottomSheet = OfferDetailBottomSheet.newInstance(offer.getDetail().getAddresses(), OfferDetailBottomSheet.OfferAction.NAVIGATION, this);
                bottomSheet.show(fragmentManager, bottomSheet.getTag());
            }
        } else if (offer.getDetail().getAddresses().size() == 1) {
            getPresenter().navigateToAddress(offer.getDetail().getAddresses().get(0));
        }
    }

    /**
     * Three cases, decided by animate and the "virtual" argument. If animate is false, the card
     * snaps to the back (front alpha 0, back 1, overlay 0.7). If animate is true and the offer is
     * virtual, the flip runs after a 300 ms start delay. If animate is true and the offer is not
     * virtual, the back is first made transparent and the flip starts at once.
     */
    @Override
    public void bindCard(final OfferListItem offer, final UserData userData, final boolean animate) {
        cardBack.bind(userData, offer);
        // Only offers without an online offer get a tap handler on the back; all others get null.
        cardBack.setListener(!offer.hasOnlineOffer() ? this::retryCard : null);

        // Read from the arguments again instead of from virtualOffer; both come from the same key.
        boolean isVirtual = getArguments().getBoolean("virtual", false);

        if (!animate || isVirtual) {
            if (animate) {
                cardFront.setPivotX(cardFront.getMeasuredWidth() / 2.0f);
                cardFront.setPivotY(cardFront.getMeasuredHeight() / 2.0f);

                AnimatorSet flipporchinoSet = new AnimatorSet();

                // Flip
                flipporchinoSet.play(ObjectAnimator.ofFloat(cardFront, View.ROTATION_Y, 0, -180).setDuration(300))
                        .with(ObjectAnimator.ofFloat(cardBack, View.ROTATION_Y, 180, 0).setDuration(300))
                        .with(ObjectAnimator.ofFloat(blackOverlay, View.ALPHA, 0.0f, 0.7f));

                // Both rotations end at 300 ms (front 0 to -180, back 180 to 0), so the faces swap
                // alpha right at the end of the turn.
                flipporchinoSet.play(ObjectAnimator.ofFloat(cardFront, View.ALPHA, 1, 0).setDuration(0)).after(300);
                flipporchinoSet.play(ObjectAnimator.ofFloat(cardBack, View.ALPHA, 0, 1).setDuration(0)).after(300);
                flipporchinoSet.setStartDelay(300);

                flipporchinoSet.start();
            } else {
                // Make sure we don't animate
                cardFront.setAlpha(0);
                cardBack.setAlpha(1);
                blackOverlay.setAlpha(0.7f);
            }
        } else {
            // Flip around
            cardFront.setPivotX(cardFront.getMeasuredWidth() / 2.0f);
            cardFront.setPivotY(cardFront.getMeasuredHeight() / 2.0f);

            AnimatorSet flipporchinoSet = new AnimatorSet();

            // The back starts transparent so it appears only at the swap; animate true with
            // virtual false takes this branch.
            flipporchinoSet.play(ObjectAnimator.ofFloat(cardBack, View.ALPHA, 1, 0).setDuration(0));

            flipporchinoSet.play(ObjectAnimator.ofFloat(cardFront, View.ROTATION_Y, 0, -180).setDuration(300))
                    .with(ObjectAnimator.ofFloat(cardBack, View.ROTATION_Y, 180, 0).setDuration(300))
                    .with(ObjectAnimator.ofFloat(blackOverlay, View.ALPHA, 0.0f, 0.7f));

            flipporchinoSet.play(ObjectAnimator.ofFloat(cardFront, View.ALPHA, 1, 0).setDuration(0)).after(300);
            flipporchinoSet.play(ObjectAnimator.ofFloat(cardBack, View.ALPHA, 0, 1).setDuration(0)).after(300);

            flipporchinoSet.start();
        }

        // Set right away, before any animation frame, so the back and overlay are visible as soon
        // as the flip begins.
        cardBack.setVisibility(View.VISIBLE);
        blackOverlay.setVisibility(View.VISIBLE);
    }

    // SavingView's names for the screen operations above.

    @Override
    public void showSavingDetail(OfferListItem offer) {
        openOnlineActivity(offer);
    }

    @Override
    public void onSavingLoaded() {
        playSavingSound();
    }

    @Override
    public void renderSaving(OfferListItem offer) {
        showShareCard(offer);
    }

    @Override
    public void showOfferBanner(OfferListItem offer) {
        showNoticeDialog(offer);
    }

    @Override
    public void showDetailWithUser(OfferListItem offer, UserData user, boolean animate) {
        // animate is forwarded unchanged; bindCard itself decides by the virtual argument.
        bindCard(offer, user, animate);
    }
}
