/*
 * Fills one saving row: bind copies the offer image, company logo, company name, date and amount
 * of a SavingRecord into the views that the generated binding injected into this holder.
 */
package de.miritra.picapica.saving.history;

import com.facebook.drawee.backends.pipeline.Fresco;

import com.facebook.drawee.interfaces.DraweeController;

import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import app.saving.SavingRecord;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;

import app.consent.nav.UiUtils;

import de.miritra.picapica.R;

import viewholder.BaseViewHolder;

public class ListItemSavingViewHolder extends BaseViewHolder {

  @BindView(R.id.image)
  SimpleDraweeView image;

  @BindView(R.id.company_logo)
  SimpleDraweeView companyLogo;

  @BindView(R.id.company_name)
  TextView companyName;

  @BindView(R.id.date)
  TextView date;

  @BindView(R.id.saving)
  TextView saving;

  public ListItemSavingViewHolder(View itemView) {
    super(itemView);
  }

  public void bind(SavingRecord item) {
    // The stored image value is turned into a full URL by UiUtils.buildImageUrl, using the view's
    // context, before Fresco loads it.
    image.setImageURI(Uri.parse(UiUtils.buildImageUrl(item.getOfferImage(), image.getContext())));

    // The logo uses an explicit ImageRequest so it can go to Fresco's SMALL cache choice, not the
    // default one used for the offer image.
    ImageRequest smallImage = ImageRequestBuilder.newBuilderWithSource(Uri.parse(
      UiUtils.buildImageUrl(item.getCompanyLogo(), companyLogo.getContext())
    ))
      .setCacheChoice(ImageRequest.CacheChoice.SMALL)
      .build();
    // Handing over the old controller lets Fresco reuse it when this holder is bound again for
    // another record.
    DraweeController companyLogoController = Fresco.newDraweeControllerBuilder()
      .setImageRequest(smallImage)
      .setOldController(companyLogo.getController())
      .build();
    companyLogo.setController(companyLogoController);

    companyName.setText(item.getCompanyName());

    // Formats as two-digit day, month and year separated by dots.
    SimpleDateFormat format = new SimpleDateFormat("dd.MM.yy");
    date.setText(format.format(item.getDate()));

    // The amount is stored in cents.
    Integer amount = item.getAmount();
    if(amount != null) {
      saving.setVisibility(View.VISIBLE);
      // The amount in cents is divided as a float for the euro format string, for example 1250
      // becomes 12.5.
      saving.setText(saving.getResources().getString(R.string.euro, amount.intValue() / 100f));
    } else {
      // A holder reused from a row that had an amount must be hidden again here, so a null amount
      // never shows a stale value.
      saving.setVisibility(View.GONE);
    }
  }
}
