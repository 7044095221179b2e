/*
 * Display callbacks the consent presenter drives on the consent screen.
 */
package app.consent;

public interface ConsentView {
    void setAcceptEnabled(boolean enabled);
    void setAccepting(boolean accepting);
    void setAcceptedState(boolean accepted);
    void showPrompt();
}
