package presentation;

/**
 * The saving calculator's screen.
 */
public interface SavingCalculatorView {

    /** output: the question asks for the saving itself, otherwise for the price paid. */
    void showQuestion(boolean output);

    /** The typed expression; null or empty hides it. */
    void showInput(String value);

    /** The stored saving in cents. */
    void showResult(int savingValue);

    void playInputSound();
}
