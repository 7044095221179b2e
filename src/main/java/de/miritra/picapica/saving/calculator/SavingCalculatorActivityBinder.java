package de.miritra.picapica.saving.calculator;

import app.consent.nav.MainNavigator;

/**
 * This class only holds a static setter.
 */
public abstract class SavingCalculatorActivityBinder {

  // Hands the injected navigator over to the activity.
  public static void setPresenter(SavingCalculatorActivity activity, MainNavigator presenter) {
    activity.navigator = presenter;
  }
}
