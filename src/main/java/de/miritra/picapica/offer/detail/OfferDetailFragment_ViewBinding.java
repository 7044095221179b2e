/*
 * Binds the fragment's four card views: the constructor looks up card_front, card_share, card_back
 * and black_overlay in the given root and assigns them, checking card_back as a CardBackWidget.
 * unbind clears the target first, so a second call throws IllegalStateException, and then nulls
 * the same four fields.
 */
package de.miritra.picapica.offer.detail;

import android.view.View;

import butterknife.Unbinder;

import de.miritra.picapica.R;

import butterknife.internal.Utils;

/**
 * View binding.
 */
public class OfferDetailFragment_ViewBinding
implements Unbinder {

    private OfferDetailFragment target;

    public OfferDetailFragment_ViewBinding(final OfferDetailFragment target, View source) {
        this.target = target;

        target.cardFront  = Utils.findRequiredView(source, R.id.card_front, "field 'cardFront'");
        target.cardShare  = Utils.findRequiredView(source, R.id.card_share, "field 'cardShare'");
        target.cardBack = Utils.findRequiredViewAsType(source, R.id.card_back, "field 'cardBack'", CardBackWidget.class);
        target.blackOverlay = Utils.findRequiredView(source, R.id.black_overlay, "field 'blackOverlay'");
    }

    @Override
    public void unbind() {
        final OfferDetailFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.cardBack = null;
        target.cardShare    = null;
        target.cardFront = null;
        target.blackOverlay = null;
    }
}
