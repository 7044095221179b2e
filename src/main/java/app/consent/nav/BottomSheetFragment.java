package app.consent.nav;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import de.miritra.picapica.R;

/**
 * Sets a custom theme on the bottom sheets
 */
public class BottomSheetFragment extends BottomSheetDialogFragment {

    /**
     * Every subclass gets BottomSheetDialogTheme unless it overrides getTheme again.
     */
    @Override
    public int getTheme() {
        return R.style.BottomSheetDialogTheme;
    }
}
