package app.consent;

/**
 * Driven by ConsentPresenter, which delivers its results on the main thread.
 */
public interface ConsentView {
    void setAcceptEnabled(boolean z);
    void setAccepting(boolean z);
    void setAcceptedState(boolean z);
    void showPrompt();
}
