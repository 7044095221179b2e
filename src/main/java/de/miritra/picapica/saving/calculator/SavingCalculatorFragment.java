/*
 * Shows the calculator in which the user enters an amount for a saving, passing every key press to
 * the presenter. The presenter drives the view back through showQuestion, showInput, showResult
 * and playInputSound. On first creation the fragment asks the presenter to load the saving and
 * slides the card and calculator in; meanwhile the animating flag, kept by CardAnimationListener,
 * blocks key presses. A coin sound pool is created in onResume and released in onPause. One
 * animator field holds whichever animation is running, so it can be cancelled before another
 * starts or before the view goes away.
 */
package de.miritra.picapica.saving.calculator;

import presentation.SavingCalculatorPresenter;
import presentation.SavingCalculatorView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.media.SoundPool;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import de.miritra.picapica.R;

import app.consent.nav.UiUtils;
import base.BaseFragment;

public class SavingCalculatorFragment extends BaseFragment<SavingCalculatorPresenter> implements SavingCalculatorView {

    @BindView(R.id.output)
    TextView output;
    @BindView(R.id.input)
    TextView input;
    @BindView(R.id.desc)
    TextView description;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.card)
    View card;
    @BindView(R.id.calculator)
    View calculator;
    @BindView(R.id.bon)
    View bon;
    @BindView(R.id.outputLabel)
    TextView outputLabel;

    private SoundPool soundPool;
    private int soundId;
    private Animator animator;
    private boolean soundLoaded = false;

    /**
     * Package-visible so CardAnimationListener can set it; true only while the entry animation
     * runs.
     */
    boolean animating = false;

    private void releaseSoundPool() {
        // Clearing soundLoaded here keeps playSound silent until the next pool finishes loading.
        if (soundPool != null) {
            soundPool.release();
            soundPool.setOnLoadCompleteListener(null);
            soundPool = null;
            soundLoaded = false;
        }
    }

    public static SavingCalculatorFragment newInstance(long savingId) {
        SavingCalculatorFragment fragment = new SavingCalculatorFragment();
        Bundle args = new Bundle();
        args.putLong("ARG_SAVING_ID", savingId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        requireActivity().setTitle(R.string.saving_calculator_hint);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Skipped on recreation so the saving is not loaded again.
        if(savedInstanceState == null) {
            final long savingId = getArguments().getLong("ARG_SAVING_ID");
            getPresenter().loadSaving(savingId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_saving_calculator, container, false);
    }

    @Override
    public void onDestroyView() {
        // Cancelling still fires the end callbacks. For the entry animation this resets animating;
        // for the result animation it still calls onResultShown.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void showQuestion(boolean output) {
        description.setText(Html.fromHtml(getString(output ? R.string.calculator_output_question : R.string.calculator_status_question)));
    }

    @Override
    public void showResult(int savingValue) {
        outputLabel.setText(new SpannableString(getString(R.string.calculator_output_saving)));
        // savingValue is in hundredths, so 250 is shown through calculator_result as 2.5.
        output.setText(getString(R.string.calculator_result, savingValue / 100f));
        input.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
        description.setText(R.string.calculator_output_saving_done);
        showResultAnimation();
    }

    @Override
    public void onPause() {
        super.onPause();
        releaseSoundPool();
    }

    @Override
    public void showInput(String value) {
        if (UiUtils.isNullOrEmpty(value)) {
            // INVISIBLE keeps the input's space, unlike the GONE used once a result is shown.
            input.setVisibility(View.INVISIBLE);
            input.setText(null);
        } else {
            input.setVisibility(View.VISIBLE);
            input.setText(getString(R.string.calculator_input, value));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadSound();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The receipt is hidden on every view creation until showResult slides it in.
        bon.setVisibility(View.INVISIBLE);
        // After a restore the card and calculator stay visible and no entry animation runs.
        if (savedInstanceState == null) {
            card.setVisibility(View.INVISIBLE);
            calculator.setVisibility(View.INVISIBLE);
            scheduleCardAnimation();
        }
    }

    @Override
    public void playInputSound() {
        playSound(soundId);
    }

    private void showResultAnimation() {
        bon.setVisibility(View.VISIBLE);

        if (animator != null) {
            animator.cancel();
            animator = null;
        }

        final AnimatorSet set = new AnimatorSet();
        // Slides the receipt up from one full height below its place over 2.3 seconds, then tells
        // the presenter.
        set.play(ObjectAnimator.ofFloat(bon, View.TRANSLATION_Y, bon.getHeight(), 0f));
        set.setDuration(2300);
        set.setInterpolator(new DecelerateInterpolator());
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                getPresenter().onResultShown();
            }
        });

        set.start();
        animator = set;
    }

    private void loadSound() {
        soundPool = UiUtils.newSoundPool();
        soundPool.setOnLoadCompleteListener(this::onSoundLoaded);
        // soundId is set right away, but playSound plays it only after the load-complete callback
        // sets soundLoaded.
        soundId = soundPool.load(getContext(), R.raw.coins, 1);
    }

    private void onSoundLoaded(SoundPool soundPool, int sampleId, int status) {
        soundLoaded = true;
    }

    public void scheduleCardAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }

        // Posted so the animation starts after layout, when getHeight returns the measured sizes
        // used as offsets; inside onViewCreated they would still be 0.
        calculator.post(this::animateCardIn);
    }

    private void playSound(int soundId) {
        if (soundLoaded) {
            soundPool.play(soundId, 1, 1, 1, 0, 1);
        }
    }

    private void animateCardIn() {
        final AnimatorSet set = new AnimatorSet();
        // The card rises from half its height below while the calculator drops from half its
        // height above, together, after a 200 ms delay and over 1 second.
        set.play(ObjectAnimator.ofFloat(card, View.TRANSLATION_Y, (float) card.getHeight() / 2, 0f))
                .with(ObjectAnimator.ofFloat(calculator, View.TRANSLATION_Y, (float) -calculator.getHeight() / 2, 0f));

        set.setStartDelay(200);
        set.setDuration(1_000);
        set.setInterpolator(new DecelerateInterpolator());
        set.addListener(new CardAnimationListener(this));

        set.start();
        animator = set;
    }

    @OnClick
    void onButtonClick(View v) {
        // Key presses during the entry animation are dropped.
        if (animating) {
            return;
        }

        switch (v.getId()) {
            case R.id.calculator_b_0:
                getPresenter().onDigit(0);
                break;
            case R.id.calculator_b_1:
                getPresenter().onDigit(1);
                break;
            case R.id.calculator_b_2:
                getPresenter().onDigit(2);
                break;
            case R.id.calculator_b_3:
                getPresenter().onDigit(3);
                break;
            case R.id.calculator_b_4:
                getPresenter().onDigit(4);
                break;
            case R.id.calculator_b_5:
                getPresenter().onDigit(5);
                break;
            case R.id.calculator_b_6:
                getPresenter().onDigit(6);
                break;
            case R.id.calculator_b_7:
                getPresenter().onDigit(7);
                break;
            case R.id.calculator_b_8:
                getPresenter().onDigit(8);
                break;
            case R.id.calculator_b_9:
                getPresenter().onDigit(9);
                break;
            case R.id.calculator_b_erase:
                getPresenter().onClear();
                break;
            case R.id.calculator_b_del:
                getPresenter().onDelete();
                break;
            // The dot key calls onPlus and the cancel key calls onMinus.
            case R.id.calculator_b_dot:
                getPresenter().onPlus();
                break;
            case R.id.calculator_b_cancel:
                getPresenter().onMinus();
                break;
            case R.id.calculator_b_confirm:
                getPresenter().onDone();
                break;
        }
    }
}
