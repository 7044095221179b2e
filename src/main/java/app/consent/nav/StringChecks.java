package app.consent.nav;

import java.util.regex.Pattern;

/**
 * Raw AndroidInjector type, so inject accepts any object without compile-time type checks.
 */
public abstract class StringChecks {

    public static boolean hasLength(String str, int length) {
        if (str == null) return false;
        return str.length() == length;
    }

    public static boolean hasMinLength(String str, int minLength) {
        // Null always fails, even for hasMinLength(null, 0).
        if (str == null) return false;
        return str.length() >= minLength;
    }

    public static boolean isNonEmpty(String str) {
        if (str == null) return false;
        return str.length() > 0;
    }

    /**
     * Checks the given string is an email address
     */
    public static boolean isEmail(String email, boolean notEmpty) {
        final String rx_email = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        return StringChecks.matchesPattern(email, rx_email, notEmpty);
    }


    /**
     * Checks the given string is a number
     */
    public static boolean isDigits(String number) {
        // Pattern.matches needs the whole string to match: "12" passes, while "12a", "" and null
        // fail.
        final String rx_number = "\\d+";
        return StringChecks.matchesPattern(number, rx_number, true);
    }

    /**
     * Checks whether the inline string matches the given regex pattern;
     * without notEmpty every input is accepted
     */
    public static boolean matchesPattern(String inline, String pattern_rx, boolean notEmpty) {
        if (notEmpty && !StringChecks.isNonEmpty(inline)) return false;
        if (notEmpty == false) return true;
        return Pattern.matches(pattern_rx, inline);
    }

}
