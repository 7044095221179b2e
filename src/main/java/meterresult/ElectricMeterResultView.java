package meterresult;

/**
 * The meter photo's result screen as its presenter sees it.
 */
public interface ElectricMeterResultView {

  void setEmail(String email);

  void showEmailError();

  void hideEmailError();

  void showDiscardDialog();
}
