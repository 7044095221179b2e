/*
 * Android fragment that shows one raffle as a set of panels: an info panel, an entry form, an
 * animated card, a thanks panel and a no-raffle notice. The presenter from getPresenter() drives
 * it through the EntryView callbacks, and each show method sets the visibility of every panel
 * itself, so the screen does not depend on the previous state. Taps and text edits go back to the
 * presenter or clear field errors. Calling showSubmitting(true) starts one chained animation: the
 * form shrinks into the card, the card spins and drops, then the thanks panel pops in. Sound pools
 * are created lazily during that chain and released in onDestroyView.
 */
package de.miritra.picapica.raffle;

import app.raffle.entry.EntryPresenter;
import app.raffle.entry.EntryView;
import app.consent.nav.BackPressHandler;
import app.consent.nav.UiUtils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Html;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Date;

import base.BaseFragment;
import de.miritra.picapica.R;

/**
 * Implements EntryView so the presenter can switch panels and report field errors, and
 * BackPressHandler so back presses go to the presenter first.
 */
public class RaffleFragment extends BaseFragment<EntryPresenter> implements EntryView, BackPressHandler {

    @BindView(R.id.submit)
    View enterButton;

    @BindView(R.id.infoLayerWinWith)
    TextView winWithText;

    @BindView(R.id.questionFirstName)
    EditText firstName;

    @BindView(R.id.questionLastName)
    EditText lastName;

    @BindView(R.id.questionEmail)
    EditText email;

    @BindView(R.id.questionStreetAndNumber)
    EditText streetAndNumber;

    @BindView(R.id.questionPostalCodeAndCity)
    EditText postalCode;

    @BindView(R.id.questionCity)
    EditText city;

    @BindView(R.id.questionTelephone)
    EditText telephone;

    @BindView(R.id.acceptRaffleCheckbox)
    CheckBox acceptRaffle;

    @BindView(R.id.progressBar)
    ProgressBar progress;

    @BindView(R.id.raffleCard)
    ImageView raffleCard;

    @BindView(R.id.raffleCardContainer)
    View container;

    @BindView(R.id.participate)
    Button participateButton;

    @BindView(R.id.rules)
    Button eligibilityRequirements;

    @BindView(R.id.rules2)
    Button eligibilityRequirements2;

    @BindView(R.id.policy)
    Button privacyRequirements;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.subtitle)
    TextView subtitle;

    @BindView(R.id.description)
    EditText description;

    @BindView(R.id.infoImage)
    SimpleDraweeView infoImage;

    @BindView(R.id.raffleInfo)
    RelativeLayout raffleInfo;

    @BindView(R.id.textTimer)
    TextView textTimer;

    @BindView(R.id.progressSend)
    View progressSend;

    @BindView(R.id.submitting)
    View raffleFormContainer;

    @BindView(R.id.salutation)
    RadioGroup salutation;

    @BindView(R.id.salutationMam)
    RadioButton madam;

    @BindView(R.id.salutationSir)
    RadioButton sir;

    @BindView(R.id.raffleForm)
    View raffleForm;

    @BindView(R.id.thanksForParticipating)
    RelativeLayout thanksForParticipating;

    @BindView(R.id.infoLayerWinTiti)
    TextView infoStart;

    @BindView(R.id.no_raffle)
    View noRaffle;

    /**
     * Each pool stays null until its sound is first needed, and goes back to null in
     * onDestroyView; each sample id is the value returned by load() on the matching pool.
     */
    private SoundPool soundPool;
    private SoundPool endSoundPool;
    private int startSoundId;
    private int endSoundId;

    private String getCity() {
        return city.getText().toString().trim();
    }

    private String getEmail() {
        return email.getText().toString().trim();
    }

    private String getFirstName() {
        return firstName.getText().toString().trim();
    }

    private String getLastName() {
        return lastName.getText().toString().trim();
    }

    private String getPostalCode() {
        return postalCode.getText().toString().trim();
    }

    /**
     * Maps the checked radio id to the word sent to the presenter. Any other id, including -1 when
     * nothing is selected, gives null, and submitForm receives that null.
     */
    private String getSalutation() {
        switch (salutation.getCheckedRadioButtonId()) {
            case R.id.herr:
                return "Herr";
            case R.id.frau:
                return "Frau";
        }

        return null;
    }

    private String getStreetAndNumber() {
        return streetAndNumber.getText().toString().trim();
    }

    private String getTelephone() {
        return telephone.getText().toString().trim();
    }

    /**
     * Has the SoundPool load-complete listener signature but ignores its arguments. The parameter
     * soundPool shadows the field, hence this.soundPool. It plays at full volume on both channels,
     * priority 0, no loop, normal rate.
     */
    private void playStartSound(SoundPool soundPool, int sampleId, int status) {
        this.soundPool.play(startSoundId, 1, 1, 0, 0, 1);
    }

    /**
     * Same as playStartSound for the end pool; the listener arguments are ignored.
     */
    private void playEndSound(SoundPool soundPool, int sampleId, int status) {
        endSoundPool.play(endSoundId, 1, 1, 0, 0, 1);
    }

    /**
     * Each sound gets a pool of its own, soundPool and endSoundPool. Playback starts only from the
     * load-complete callback, never from here.
     */
    private void loadStartSound() {
        soundPool = UiUtils.newSoundPool();
        soundPool.setOnLoadCompleteListener(this::playStartSound);
        startSoundId = soundPool.load(getContext(), R.raw.gameintro, 1);
    }

    /**
     * Same pattern as loadStartSound, for the match sound; it is called when the card flip starts.
     */
    private void loadEndSound() {
        endSoundPool = UiUtils.newSoundPool();
        endSoundPool.setOnLoadCompleteListener(this::playEndSound);
        endSoundId = endSoundPool.load(getContext(), R.raw.match, 1);
    }

    /**
     * Spins the card 0 to 810 degrees (two turns plus a quarter) over 900 ms, then runs the drop
     * animator, which chains the thanks animator. The whole chain is built here, so sizes read by
     * the later stages are taken now, not when each stage starts.
     */
    private AnimatorSet createCardFlipAnimator() {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(ObjectAnimator.ofFloat(raffleCard, View.ROTATION, 0, 360 * 2 + 90).setDuration(900)).before(
                createCardDropAnimator());
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                // Pivots are pixel offsets, so half the width and height makes the card spin about
                // its centre.
                raffleCard.setPivotX(raffleCard.getWidth() / 2f);
                raffleCard.setPivotY(raffleCard.getHeight() / 2f);

                ((Vibrator) requireActivity().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(900);
                // The end sound is loaded here and plays from its load callback, roughly while the
                // spin runs.
                loadEndSound();
            }
        });

        return animatorSet;
    }

    /**
     * Returns early when the fragment is detached, because getResources needs an attached
     * fragment. Example: 2.5 days left is 216000000 ms / 86400000 = 2.5, floored to 2 for both the
     * plural quantity and the number shown.
     */
    private void updateTimer(Date end, Date now) {
        if (!isAdded())
            return;

        final double daysLeft = (end.getTime() - now.getTime()) / 86400000.0;
        // Exactly zero time left still counts as open and shows quantity 0. Only a negative
        // difference switches to the winners-soon text.
        if (daysLeft >= 0) {
            int daysLeftRounded = (int) Math.floor(daysLeft);
            textTimer.setText(getResources().getQuantityString(R.plurals.raffle_timer, daysLeftRounded, daysLeftRounded));
        }
        else {
            // Raffle has ended
            textTimer.setText(getResources().getString(R.string.winners_soon));
        }
    }

    /**
     * Morphs the form into the card. The form shrinks to the card's size while the card grows from
     * the form's size (1/scale) down to 1, and the two cross-fade. Both views read their laid-out
     * sizes and positions, so they must already have been measured.
     */
    private void animateFormToCard() {
        raffleCard.setVisibility(View.VISIBLE);

        // Example: a form 1000 px tall and a card 250 px tall give scaleY 0.25, so the card starts
        // at scale 4, matching the form's height.
        final float scaleY = (float) raffleCard.getHeight() / raffleForm.getHeight();
        final float scaleX = (float) raffleCard.getWidth() / raffleForm.getWidth();

        // Finds the fixed point P where scaling the form about P puts its left edge on the card's
        // left edge: cardLeft = P + s*(formLeft - P). Example: formLeft 0, cardLeft 100, s 0.5
        // gives P 200, and 200 + 0.5*(0 - 200) = 100. This needs s to differ from 1.
        final float pivotX = (raffleCard.getLeft() - scaleX * raffleForm.getLeft()) / (1 - scaleX);
        final float pivotY = (raffleCard.getTop() - scaleY * raffleForm.getTop()) / (1 - scaleY);

        // P is in the parent's coordinates, while pivots are relative to each view, so each view's
        // own left and top are subtracted.
        raffleForm.setPivotX(pivotX - raffleForm.getLeft());
        raffleForm.setPivotY(pivotY - raffleForm.getTop());
        raffleCard.setPivotX(pivotX - raffleCard.getLeft());
        raffleCard.setPivotY(pivotY - raffleCard.getTop());

        AnimatorSet set = new AnimatorSet();

        set.play(ObjectAnimator.ofFloat(raffleForm, View.SCALE_Y, 1, scaleY).setDuration(900)).with(
                ObjectAnimator.ofFloat(raffleCard, View.SCALE_Y, 1 / scaleY, 1f).setDuration(900)).with(
                ObjectAnimator.ofFloat(raffleForm, View.SCALE_X, 1, scaleX).setDuration(900)).with(
                ObjectAnimator.ofFloat(raffleCard, View.SCALE_X, 1 / scaleX, 1f).setDuration(900)).with(
                ObjectAnimator.ofFloat(raffleForm, View.ALPHA, 1, 0).setDuration(900)).with(
                ObjectAnimator.ofFloat(raffleCard, View.ALPHA, 0, 1).setDuration(900)).before(
                createCardFlipAnimator());

        // The flip, drop and thanks animators are children of this set, so end or cancel fires
        // only after the thanks panel has finished. Form and card are hidden then, leaving the
        // thanks panel showing.
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                raffleFormContainer.setVisibility(View.INVISIBLE);
                raffleCard.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                raffleFormContainer.setVisibility(View.INVISIBLE);
                raffleCard.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        set.start();
    }

    /**
     * Thanks panel enters by sliding up from one own-height below, fading in over 900 ms and
     * scaling from 0.4 (height) and 0.2 (width) to full over 1000 ms. The set-level interpolator
     * applies to all four children.
     */
    private AnimatorSet createThanksAnimator() {
        thanksForParticipating.setPivotX(thanksForParticipating.getWidth() / 2f);
        thanksForParticipating.setPivotY(thanksForParticipating.getHeight() / 2f);

        AnimatorSet set = new AnimatorSet();

        set.play(ObjectAnimator.ofFloat(thanksForParticipating, View.TRANSLATION_Y,
                                        thanksForParticipating.getHeight(), 0).setDuration(1000)).with(
                ObjectAnimator.ofFloat(thanksForParticipating, View.ALPHA, 0, 1).setDuration(900)).with(
                ObjectAnimator.ofFloat(thanksForParticipating, View.SCALE_Y, 0.4f, 1f).setDuration(1000)).with(
                ObjectAnimator.ofFloat(thanksForParticipating, View.SCALE_X, 0.2f, 1f).setDuration(1000));
        set.setInterpolator(new AnticipateOvershootInterpolator());

        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                thanksForParticipating.setVisibility(View.VISIBLE);
                // The intro sound is loaded and then played from its load callback as the panel
                // appears.
                loadStartSound();
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Cancelling a set also reports end, so this leaves the panel fully opaque even if
                // the fade stopped early.
                thanksForParticipating.setAlpha(1.0f);
            }
        });

        return set;
    }

    /**
     * Moves the card down by 1.5 times the container height (800 px gives 1200 px) and halves its
     * size, with the default animator duration. The anticipate interpolator first pulls the card
     * slightly the other way. The thanks animator runs after it.
     */
    private AnimatorSet createCardDropAnimator() {
        AnimatorSet set = new AnimatorSet();

        final float yEnd = container.getHeight() * 1.5f;

        set.play(ObjectAnimator.ofFloat(raffleCard, View.TRANSLATION_Y, 0, yEnd)).with(
                ObjectAnimator.ofFloat(raffleCard, View.SCALE_Y, 1, 0.5f)).with(
                ObjectAnimator.ofFloat(raffleCard, View.SCALE_X, 1, 0.5f)).before(createThanksAnimator());
        set.setInterpolator(new AnticipateInterpolator());

        return set;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requireActivity().setTitle(R.string.title_raffle_page);
    }

    @Override
    public boolean isBackHandled() {
        // The result comes from the presenter's back handling.
        return getPresenter().handleBackPress();
    }

    /**
     * Every show method uses INVISIBLE rather than GONE, so hidden panels keep their laid-out
     * sizes, which the scale and pivot math elsewhere reads.
     */
    @Override
    public void showNoRaffleOpen() {
        progress.setVisibility(View.INVISIBLE);
        thanksForParticipating.setVisibility(View.INVISIBLE);
        raffleFormContainer.setVisibility(View.INVISIBLE);
        raffleCard.setVisibility(View.INVISIBLE);
        raffleInfo.setVisibility(View.INVISIBLE);
        noRaffle.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_submit_raffle_entry, container, false);
    }

    /**
     * Info and form are both made visible. When hasEntered is true the info panel morphs into the
     * form over 500 ms; otherwise the info panel is simply hidden, leaving the form.
     */
    @Override
    public void showEnteredStatus(boolean hasEntered) {
        progress.setVisibility(View.INVISIBLE);
        thanksForParticipating.setVisibility(View.INVISIBLE);
        noRaffle.setVisibility(View.INVISIBLE);
        raffleCard.setVisibility(View.INVISIBLE);
        raffleInfo.setVisibility(View.VISIBLE);
        raffleFormContainer.setVisibility(View.VISIBLE);
        if (hasEntered) {
            // Pivots are pixel offsets, so 0.5 and 0 put the scaling point at the top-left corner
            // of each view.
            raffleInfo.setPivotX(0.5f);
            raffleInfo.setPivotY(0f);
            raffleForm.setPivotX(0.5f);
            raffleForm.setPivotY(0f);

            // Example: a form 600 px tall over an info panel 1200 px tall gives 0.5, so the info
            // panel shrinks to half height while the form starts at double height and settles at
            // 1.
            final float scaleY = (float) raffleForm.getHeight() / raffleInfo.getHeight();
            final float scaleX = (float) raffleForm.getWidth() / raffleInfo.getWidth();

            AnimatorSet set = new AnimatorSet();

            set.play(ObjectAnimator.ofFloat(raffleInfo, View.SCALE_Y, 1, scaleY)).with(
                    ObjectAnimator.ofFloat(raffleForm, View.SCALE_Y, 1 / scaleY, 1)).with(
                    ObjectAnimator.ofFloat(raffleInfo, View.SCALE_X, 1, scaleX)).with(
                    ObjectAnimator.ofFloat(raffleForm, View.SCALE_X, 1 / scaleX, 1)).with(
                    ObjectAnimator.ofFloat(raffleInfo, View.ALPHA, 1, 0)).with(
                    ObjectAnimator.ofFloat(raffleForm, View.ALPHA, 0, 1));
            set.setDuration(500);
            set.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // Scale and alpha are reset before hiding, so a later showRaffleOpen or
                    // showRaffleClosed shows the info panel at normal size and opacity.
                    raffleInfo.setAlpha(1);
                    raffleInfo.setScaleX(1);
                    raffleInfo.setScaleY(1);
                    raffleInfo.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    raffleInfo.setAlpha(1);
                    raffleInfo.setScaleX(1);
                    raffleInfo.setScaleY(1);
                    raffleInfo.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
            set.start();
        }
        else {
            raffleInfo.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        // Each pool is released and set to null, so a later loadStartSound or loadEndSound builds
        // a fresh pool instead of using a released one.
        if (null != soundPool) {
            soundPool.release();
            soundPool.setOnLoadCompleteListener(null);
            soundPool = null;
        }
        if (null != endSoundPool) {
            endSoundPool.release();
            endSoundPool.setOnLoadCompleteListener(null);
            endSoundPool = null;
        }
        super.onDestroyView();
    }

    /**
     * The message is parsed as HTML, and LinkMovementMethod makes its links tappable. The OK
     * button has no listener, so it only closes the dialog.
     */
    @Override
    public void showMessage(String message) {
        View content = LayoutInflater.from(getContext()).inflate(R.layout.layout_alert_dialog_info, null);
        TextView text = content.findViewById(R.id.text);
        text.setMovementMethod(LinkMovementMethod.getInstance());
        text.setText(Html.fromHtml(message));
        new AlertDialog.Builder(requireActivity())
                .setView(content)
                .setPositiveButton(R.string.ok, null)
                .create()
                .show();
    }

    /**
     * Hides every panel and shows only the full-screen progress bar.
     */
    @Override
    public void showProgress() {
        raffleInfo.setVisibility(View.INVISIBLE);
        thanksForParticipating.setVisibility(View.INVISIBLE);
        noRaffle.setVisibility(View.INVISIBLE);
        raffleFormContainer.setVisibility(View.INVISIBLE);
        raffleCard.setVisibility(View.INVISIBLE);
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void showFirstNameError() {
        firstName.setError(getString(R.string.missing_field));
    }

    @Override
    public void showPhoneError() {
        telephone.setError(getString(R.string.invalid_phone));
    }

    @Override
    public void showLastNameError() {
        lastName.setError(getString(R.string.missing_field));
    }

    /**
     * Resets panels to show only the info panel, then fills it. The timer text is computed once
     * per call against the current time.
     */
    @Override
    public void showRaffleOpen(Raffle raffle) {
        progress.setVisibility(View.INVISIBLE);
        thanksForParticipating.setVisibility(View.INVISIBLE);
        noRaffle.setVisibility(View.INVISIBLE);
        raffleFormContainer.setVisibility(View.INVISIBLE);
        raffleCard.setVisibility(View.INVISIBLE);
        raffleInfo.setVisibility(View.VISIBLE);

        Date end = raffle.getEnd();

        title.setText(raffle.getTitle());
        subtitle.setText(raffle.getSubtitle());
        description.setText(raffle.getDescription());

        // Load raffle image
        infoImage.setImageURI(Uri.parse(UiUtils.buildImageUrl(raffle.getImage(), getContext())));

        // Update timer text
        updateTimer(end, new Date());
    }

    /**
     * Same layout as showRaffleOpen, but the winners text replaces the description when it is
     * non-null and non-empty. Because end has passed, the timer normally shows the winners-soon
     * text.
     */
    @Override
    public void showRaffleClosed(Raffle raffle) {
        progress.setVisibility(View.INVISIBLE);
        thanksForParticipating.setVisibility(View.INVISIBLE);
        noRaffle.setVisibility(View.INVISIBLE);
        raffleFormContainer.setVisibility(View.INVISIBLE);
        raffleCard.setVisibility(View.INVISIBLE);

        raffleInfo.setVisibility(View.VISIBLE);

        Date end = raffle.getEnd();

        title.setText(raffle.getTitle());
        subtitle.setText(raffle.getSubtitle());
        description.setText(raffle.getWinners() != null && !raffle.getWinners().isEmpty() ? raffle.getWinners() : raffle.getDescription());

        // Load raffle image
        infoImage.setImageURI(Uri.parse(UiUtils.buildImageUrl(raffle.getImage(), getContext())));

        // Update timer text
        updateTimer(end, new Date());

        // Participation is blocked: the participate button is disabled and the first rules button
        // stops reacting to taps and is tinted. The second rules button and the policy button keep
        // working.
        participateButton.setEnabled(false);
        eligibilityRequirements.setClickable(false);
        eligibilityRequirements.setLongClickable(false);
        eligibilityRequirements.setTextColor(ContextCompat.getColor(requireActivity(), R.color.pink));
    }

    @Override
    public void showPostalCodeError() {
        postalCode.setError(getString(R.string.missing_field));
    }

    @Override
    public void showEmailError() {
        email.setError(getString(R.string.invalid_email));
    }

    /**
     * Prefills the form. Only a salutation equal to the salutation_mrs string selects the frau
     * button; any other value, null included, selects herr.
     */
    @Override
    public void showParticipant(Participant participant) {
        int checkedId = getString(R.string.salutation_mrs).equals(participant.getSalutation()) ? R.id.frau : R.id.herr;
        salutation.check(checkedId);
        firstName.setText(participant.getFirstName());
        lastName.setText(participant.getLastName());
        streetAndNumber.setText(participant.getStreet());
        // A numeric postal code such as 12345 becomes "12345"; a null postal code clears the
        // field.
        postalCode.setText(participant.getPostalCode() != null ? String.valueOf(participant.getPostalCode()) : null);
        city.setText(participant.getCity());
        email.setText(participant.getEmail());
        telephone.setText(participant.getPhone());
    }

    /**
     * The error is shown on the group's first child, which must be a RadioButton or the cast
     * fails.
     */
    @Override
    public void showSalutationError() {
        ((RadioButton) salutation.getChildAt(0)).setError(getString(R.string.missing_salutation));
    }

    /**
     * Underlines the three link-style buttons and hides the form, card and thanks panels.
     * Progress, info and no-raffle panels keep their layout visibility until the presenter calls a
     * show method.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        eligibilityRequirements.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        eligibilityRequirements2.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        privacyRequirements.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

        raffleFormContainer.setVisibility(View.INVISIBLE);
        raffleCard.setVisibility(View.INVISIBLE);
        thanksForParticipating.setVisibility(View.INVISIBLE);

        SpannableString winText = new SpannableString(getString(R.string.win_text));
        infoStart.setText(winText);
        winWithText.setText(winText);
    }

    @Override
    public void showNotConnected() {
        Toast.makeText(getContext(), R.string.not_connected, Toast.LENGTH_SHORT).show();
    }

    /**
     * Swaps the submit button for the small send spinner while a request runs, and back when it
     * ends.
     */
    @Override
    public void setLoading(boolean loading) {
        enterButton.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
        progressSend.setVisibility(loading ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * True makes the form container visible and starts the full form-to-card-to-thanks animation
     * with sounds. False goes straight to the thanks panel with no animation or sound.
     */
    @Override
    public void showSubmitting(boolean submitting) {
        progress.setVisibility(View.INVISIBLE);
        noRaffle.setVisibility(View.INVISIBLE);
        raffleCard.setVisibility(View.INVISIBLE);
        raffleInfo.setVisibility(View.INVISIBLE);
        raffleFormContainer.setVisibility(View.VISIBLE);
        if (submitting) {
            animateFormToCard();
        }
        else {
            raffleFormContainer.setVisibility(View.INVISIBLE);
            thanksForParticipating.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showCityError() {
        city.setError(getString(R.string.missing_field));
    }

    @Override
    public void showStreetError() {
        streetAndNumber.setError(getString(R.string.missing_field));
    }

    @OnClick(R.id.participate)
    public void onParticipateButtonClick() {
        getPresenter().onEnterClick();
    }

    /**
     * Nothing reaches the presenter until the consent box is checked. Otherwise the keyboard is
     * hidden and the trimmed field values are passed in the order submitForm expects; the
     * salutation may be null.
     */
    @OnClick(R.id.submit)
    public void onEnterButtonClick() {
        if (acceptRaffle.isChecked()) {
            UiUtils.hideKeyboard(requireActivity());
            getPresenter().submitForm(getSalutation(), getFirstName(),
                             getLastName(), getStreetAndNumber(),
                             getPostalCode(), getCity(),
                             getEmail(), getTelephone());
        }
        else {
            // This checkbox error is not cleared by any text-change handler.
            acceptRaffle.setError(getString(R.string.accept_raffle_not_checked));
        }
    }

    @OnTextChanged(R.id.questionFirstName)
    public void onFirstNameChanged() {
        firstName.setError(null);
    }

    @OnTextChanged(R.id.questionLastName)
    public void onLastNameChanged() {
        lastName.setError(null);
    }

    @OnTextChanged(R.id.questionTelephone)
    public void onPhoneChanged() {
        telephone.setError(null);
    }

    @OnTextChanged(R.id.questionStreetAndNumber)
    public void onStreetAndNumberChanged() {
        streetAndNumber.setError(null);
    }

    @OnTextChanged(R.id.questionPostalCodeAndCity)
    public void onPostalCodeChanged() {
        postalCode.setError(null);
    }

    @OnTextChanged(R.id.questionCity)
    public void onCityChanged() {
        city.setError(null);
    }

    @OnTextChanged(R.id.questionEmail)
    public void onEmailChanged() {
        email.setError(null);
    }

    /**
     * Both rules buttons lead to the same presenter action.
     */
    @OnClick(R.id.rules)
    public void onEligibilityRequirementsClick() {
        getPresenter().openRules();
    }

    @OnClick(R.id.rules2)
    public void onEligibilityRequirements2Click() {
        getPresenter().openRules();
    }

    @OnClick(R.id.policy)
    public void onPrivacyRequirementsClick() {
        getPresenter().openTerms();
    }

    /**
     * The OK button on the thanks panel asks the presenter to open help.
     */
    @OnClick(R.id.okBtnThanks)
    public void onThanksOkBtnClicked() {
        getPresenter().openHelp();
    }
}
