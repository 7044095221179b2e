/*
 * Keeps the fragment's animating flag in step with the card entry animation, so calculator buttons
 * are ignored while it runs. On start it also makes the card and calculator visible, since both
 * stay hidden until the animation can position them.
 */
package de.miritra.picapica.saving.calculator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class CardAnimationListener extends AnimatorListenerAdapter {

    final SavingCalculatorFragment fragment;

    CardAnimationListener(SavingCalculatorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        fragment.animating = false;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.animating = false;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        fragment.card.setVisibility(View.VISIBLE);
        fragment.calculator.setVisibility(View.VISIBLE);
        fragment.animating = true;
    }
}
