/*
 * Shows the back of a card. On construction it inflates its layout, binds its child views and
 * loads a blurred background image cropped toward its left edge. bind then fills in the user's
 * name, the contract number and the offer title, and setTimer updates the countdown text. A close
 * click is passed to the listener set through setListener, if there is one.
 */
package de.miritra.picapica.offer.detail;

import app.offer.OfferListItem;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import de.miritra.picapica.R;
import de.miritra.picapica.user.UserData;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class CardBackWidget extends RelativeLayout  {

    public interface CloseListener {
        void close();
    }

    @BindView(R.id.fullCard)
    SimpleDraweeView background;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.contractnumber)
    TextView contractNumber;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.timer)
    TextView timer;

    private CloseListener listener;

    /**
     * Passing the view's previous controller to setOldController lets the new one reuse it.
     * FOCUS_CROP with focus point (0, 0.5) keeps the left edge, vertically centred, in view when
     * the image is cropped.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.card_back, this, true);
        ButterKnife.bind(this);
        background.setController(Fresco.newDraweeControllerBuilder().setImageRequest(ImageRequestBuilder.newBuilderWithResourceId(R.drawable.background_blur).build()).setOldController(this.background.getController()).build());
        GenericDraweeHierarchy hierarchy = this.background.getHierarchy();
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP);
        hierarchy.setActualImageFocusPoint(new PointF(0.0f, 0.5f));
    }

    /**
     * With null userData the name and contract fields keep their previous text; offerListItem must
     * not be null. The timer is shown (VISIBLE, 0) only for favourites and is otherwise removed
     * (GONE, 8).
     */
    public void bind(UserData userData, OfferListItem offerListItem) {
        if (userData != null) {
            name.setText(userData.getFullName());
            contractNumber.setText(this.getResources().getString(R.string.offer_back_contractnumber, userData.getContractNumber()));
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/yyyy", Locale.US);
        }
        title.setText(offerListItem.getDetail().getId());
        timer.setVisibility(offerListItem.isFavorite() ? 0 : 8);
    }

    @OnClick
    public void onCloseClick() {
        // The field is read into a local so the null check and the call use the same reference.
        CloseListener listener = this.listener;
        if (listener != null) {
            listener.close();
        }
    }

    public CardBackWidget(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.initView();
    }

    public void setListener(CloseListener closeListener) {
        this.listener = closeListener;
    }

    /**
     * Splits the seconds into minutes and remaining seconds for the format string; for example,
     * 125 gives 2 and 5.
     */
    public void setTimer(Long seconds) {
       timer.setText(this.getResources().getString(R.string.timer_full, (seconds / 60L), (seconds % 60L)));
    }
}
