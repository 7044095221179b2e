/*
 * Connects a raffle screen's layout views to a `RaffleFragment` and later disconnects them. The
 * constructor looks up each view by resource id, stores it in the fragment's fields, and attaches
 * click or text-change listeners that call the fragment's handler methods. Views that carry a
 * listener are also kept in this object's own fields. `unbind` then clears the fragment's fields
 * first and still reaches those views to detach the same listener instances. `unbind` may run only
 * once per instance; a second call throws.
 */
package de.miritra.picapica.raffle;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import app.click.DebouncedClickListener;
import butterknife.internal.Utils;

import de.miritra.picapica.R;

/**
 * Holds one fragment between construction and `unbind`, plus one reference per view and watcher
 * that needs cleanup.
 */
public class RaffleFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first `unbind`; null afterwards, which is how a repeated
   * `unbind` is detected.
   */
  private RaffleFragment target;

  /**
   * Listener-carrying views are kept here as well as on the target, because `unbind` nulls the
   * target's fields before detaching listeners.
   */
  private View eligibilityRequirementsView;

  private View participateButtonView;

  private View firstNameView;

  /**
   * Kept so `unbind` removes this exact watcher instance; removal matches the instance that was
   * added, so a fresh watcher would leave the original attached.
   */
  private TextWatcher firstNameWatcher;

  private View lastNameView;

  private TextWatcher lastNameWatcher;

  private View streetAndNumberView;

  private TextWatcher streetAndNumberWatcher;

  private View postalCodeView;

  private TextWatcher postalCodeWatcher;

  private View cityView;

  private TextWatcher cityWatcher;

  private View emailView;

  private TextWatcher emailWatcher;

  private View telephoneView;

  private TextWatcher telephoneWatcher;

  private View eligibilityRequirements2View;

  private View privacyRequirementsView;

  private View enterButtonView;

  /**
   * The only reference to the `button2` view, since the fragment has no field for it; it exists
   * solely so its listener can be cleared.
   */
  private View thanksOkButtonView;

  /**
   * Precondition: `source` must contain every id used below with a compatible type. On the first
   * failure an exception stops the constructor, leaving earlier fields on the target set and later
   * ones unset.
   */
  public RaffleFragment_ViewBinding(final RaffleFragment target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener, so one lookup serves both.
    View view;
    // `findRequiredView` throws `IllegalStateException` if the id is absent, and the quoted text
    // names the field in that message.
    target.container = Utils.findRequiredView(source, R.id.raffle_container, "field 'container'");
    target.noRaffle = Utils.findRequiredView(source, R.id.no_available_raffle, "field 'noRaffle'");
    // The description names both the field and the handler method, so a missing view is reported
    // against both uses.
    view = Utils.findRequiredView(source, R.id.eligibility_requirements, "field 'eligibilityRequirements' and method 'onEligibilityRequirementsClick'");
    // The lookup and the type check are separate steps here because the untyped `view` is still
    // needed for the listener below. A non-`Button` view throws.
    target.eligibilityRequirements = Utils.castView(view, R.id.eligibility_requirements, "field 'eligibilityRequirements'", Button.class);
    eligibilityRequirementsView = view;
    // The clicked view `v` is ignored; the handler takes no arguments and reads state from the
    // fragment itself.
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onEligibilityRequirementsClick();
      }
    });
    target.raffleFormContainer = Utils.findRequiredView(source, R.id.raffle_container_data, "field 'raffleFormContainer'");
    target.raffleForm = Utils.findRequiredView(source, R.id.raffle_data, "field 'raffleForm'");
    view = Utils.findRequiredView(source, R.id.get_your_chance, "field 'participateButton' and method 'onParticipateButtonClick'");
    target.participateButton = Utils.castView(view, R.id.get_your_chance, "field 'participateButton'", Button.class);
    participateButtonView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onParticipateButtonClick();
      }
    });
    // `findRequiredViewAsType` does lookup and cast in one step, used where no listener is
    // attached.
    target.raffleInfo = Utils.findRequiredViewAsType(source, R.id.raffle_info, "field 'raffleInfo'", RelativeLayout.class);
    target.infoStart = Utils.findRequiredViewAsType(source, R.id.info_start, "field 'infoStart'", TextView.class);
    target.raffleCard = Utils.findRequiredViewAsType(source, R.id.raffle_card, "field 'raffleCard'", ImageView.class);
    target.winWithText = Utils.findRequiredViewAsType(source, R.id.win_with_info_text, "field 'winWithText'", TextView.class);
    target.thanksForParticipating = Utils.findRequiredViewAsType(source, R.id.thanks_for_participating, "field 'thanksForParticipating'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.raffle_info_title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
    target.infoImage = Utils.findRequiredViewAsType(source, R.id.raffle_info_image, "field 'infoImage'", SimpleDraweeView.class);
    target.textTimer = Utils.findRequiredViewAsType(source, R.id.raffle_timeinfo, "field 'textTimer'", TextView.class);
    // Bound as an `EditText` even though it is only read here, so the layout must declare an
    // editable view for this id.
    target.description = Utils.findRequiredViewAsType(source, R.id.raffle_info_description, "field 'description'", EditText.class);
    target.salutation = Utils.findRequiredViewAsType(source, R.id.radiogroup, "field 'salutation'", RadioGroup.class);
    target.sir = Utils.findRequiredViewAsType(source, R.id.herr, "field 'sir'", RadioButton.class);
    target.madam = Utils.findRequiredViewAsType(source, R.id.frau, "field 'madam'", RadioButton.class);
    // The first of seven text fields bound the same way: field, view reference, watcher, then
    // registration.
    view = Utils.findRequiredView(source, R.id.first_name, "field 'firstName' and method 'onFirstNameChanged'");
    target.firstName = Utils.castView(view, R.id.first_name, "field 'firstName'", EditText.class);
    firstNameView = view;
    // Only `onTextChanged` forwards; the before and after callbacks do nothing. The handler fires
    // for every change, including programmatic `setText`. Pasting "Anna" in one step calls
    // `onFirstNameChanged` once, while typing it letter by letter calls it four times.
    firstNameWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onFirstNameChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(firstNameWatcher);
    view = Utils.findRequiredView(source, R.id.last_name, "field 'lastName' and method 'onLastNameChanged'");
    target.lastName = Utils.castView(view, R.id.last_name, "field 'lastName'", EditText.class);
    lastNameView = view;
    lastNameWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onLastNameChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(lastNameWatcher);
    view = Utils.findRequiredView(source, R.id.street_and_number, "field 'streetAndNumber' and method 'onStreetAndNumberChanged'");
    target.streetAndNumber = Utils.castView(view, R.id.street_and_number, "field 'streetAndNumber'", EditText.class);
    streetAndNumberView = view;
    streetAndNumberWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onStreetAndNumberChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(streetAndNumberWatcher);
    view = Utils.findRequiredView(source, R.id.postal_code, "field 'postalCode' and method 'onPostalCodeChanged'");
    target.postalCode = Utils.castView(view, R.id.postal_code, "field 'postalCode'", EditText.class);
    postalCodeView = view;
    postalCodeWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onPostalCodeChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(postalCodeWatcher);
    view = Utils.findRequiredView(source, R.id.city, "field 'city' and method 'onCityChanged'");
    target.city = Utils.castView(view, R.id.city, "field 'city'", EditText.class);
    cityView = view;
    cityWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onCityChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(cityWatcher);
    view = Utils.findRequiredView(source, R.id.email, "field 'email' and method 'onEmailChanged'");
    target.email = Utils.castView(view, R.id.email, "field 'email'", EditText.class);
    emailView = view;
    emailWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onEmailChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(emailWatcher);
    // The handler name `onPhoneChanged` differs from the field name `telephone`, so the
    // description string lists both.
    view = Utils.findRequiredView(source, R.id.telephone, "field 'telephone' and method 'onPhoneChanged'");
    target.telephone = Utils.castView(view, R.id.telephone, "field 'telephone'", EditText.class);
    telephoneView = view;
    telephoneWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onPhoneChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(telephoneWatcher);
    // A second eligibility button with its own handler, separate from the one bound above.
    view = Utils.findRequiredView(source, R.id.eligibility_requirements2, "field 'eligibilityRequirements2' and method 'onEligibilityRequirements2Click'");
    target.eligibilityRequirements2 = Utils.castView(view, R.id.eligibility_requirements2, "field 'eligibilityRequirements2'", Button.class);
    eligibilityRequirements2View = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onEligibilityRequirements2Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_requirements, "field 'privacyRequirements' and method 'onPrivacyRequirementsClick'");
    target.privacyRequirements = Utils.castView(view, R.id.privacy_requirements, "field 'privacyRequirements'", Button.class);
    privacyRequirementsView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onPrivacyRequirementsClick();
      }
    });
    // Bound without a listener, so checking the box calls nothing here; its state has to be read
    // from the field.
    target.acceptRaffle = Utils.findRequiredViewAsType(source, R.id.raffle_acceptance, "field 'acceptRaffle'", CheckBox.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.enter_button, "field 'enterButton' and method 'onEnterButtonClick'");
    // Stored without a cast, so the layout may use any `View` type for this id.
    target.enterButton = view;
    enterButtonView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onEnterButtonClick();
      }
    });
    // Looked up as a plain `View` with no type check, unlike `progress` above.
    target.progressSend = Utils.findRequiredView(source, R.id.progress_send, "field 'progressSend'");
    // The description mentions only a method because no fragment field receives this view.
    view = Utils.findRequiredView(source, R.id.button2, "method 'onThanksOkBtnClicked'");
    thanksOkButtonView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        // Forwards with no argument, like every other click handler in this binding.
        target.onThanksOkBtnClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the fragment can still be reached after `this.target` is nulled.
    RaffleFragment target = this.target;
    // A second `unbind` call reaches this check and throws instead of dereferencing null view
    // fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so a repeated call is rejected even if a later step throws.
    this.target = null;

    // Nulling releases the fragment's references to the views; every field set in the constructor
    // is cleared, including those without listeners.
    target.container = null;
    target.noRaffle = null;
    target.eligibilityRequirements = null;
    target.raffleFormContainer = null;
    target.raffleForm = null;
    target.participateButton = null;
    target.raffleInfo = null;
    target.infoStart = null;
    target.raffleCard = null;
    target.winWithText = null;
    target.thanksForParticipating = null;
    target.title = null;
    target.subtitle = null;
    target.infoImage = null;
    target.textTimer = null;
    target.description = null;
    target.salutation = null;
    target.sir = null;
    target.madam = null;
    target.firstName = null;
    target.lastName = null;
    target.streetAndNumber = null;
    target.postalCode = null;
    target.city = null;
    target.email = null;
    target.telephone = null;
    target.eligibilityRequirements2 = null;
    target.privacyRequirements = null;
    target.acceptRaffle = null;
    target.progress = null;
    target.enterButton = null;
    target.progressSend = null;

    // Uses this object's own references, since the matching target fields are already null at this
    // point.
    eligibilityRequirementsView.setOnClickListener(null);
    eligibilityRequirementsView = null;
    participateButtonView.setOnClickListener(null);
    participateButtonView = null;
    ((TextView) firstNameView).removeTextChangedListener(firstNameWatcher);
    // Nulled only after removal, because the removal call needs this instance.
    firstNameWatcher = null;
    firstNameView = null;
    ((TextView) lastNameView).removeTextChangedListener(lastNameWatcher);
    lastNameWatcher = null;
    lastNameView = null;
    ((TextView) streetAndNumberView).removeTextChangedListener(streetAndNumberWatcher);
    streetAndNumberWatcher = null;
    streetAndNumberView = null;
    ((TextView) postalCodeView).removeTextChangedListener(postalCodeWatcher);
    postalCodeWatcher = null;
    postalCodeView = null;
    ((TextView) cityView).removeTextChangedListener(cityWatcher);
    cityWatcher = null;
    cityView = null;
    ((TextView) emailView).removeTextChangedListener(emailWatcher);
    emailWatcher = null;
    emailView = null;
    ((TextView) telephoneView).removeTextChangedListener(telephoneWatcher);
    telephoneWatcher = null;
    telephoneView = null;
    eligibilityRequirements2View.setOnClickListener(null);
    eligibilityRequirements2View = null;
    privacyRequirementsView.setOnClickListener(null);
    privacyRequirementsView = null;
    // `enterButton` was never cast, so detaching goes through the plain `View` reference.
    enterButtonView.setOnClickListener(null);
    enterButtonView = null;
    // Detaching here also releases the anonymous listener, which holds the fragment through the
    // captured `target`.
    thanksOkButtonView.setOnClickListener(null);
    thanksOkButtonView = null;
  }
}
