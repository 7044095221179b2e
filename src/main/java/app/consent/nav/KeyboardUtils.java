package app.consent.nav;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

/**
 * Collection of static methods used for keyboard handling
  */
public abstract class KeyboardUtils {

    /**
     * Hides the soft keyboard
     */
    public static void hideKeyboard(Fragment fragment) {
        View v = fragment.getView();
        // When r2 returns null, nothing is hidden. Otherwise hiding targets that view's window
        // token.
        if (null != v) {
            InputMethodManager imm = (InputMethodManager) fragment.requireActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
