/*
 * Shows the offer filter and sort bottom sheets on a bare AppCompatActivity. A dynamic proxy of
 * each listener interface records the name of every listener method that a button calls, in call
 * order. After each click the main looper is idled, so the sheet's dismissal and its callback have
 * run before anything is asserted. The same sheet instance is shown again for each choice, so the
 * filter sheet's selection carries over between showings.
 */
package de.miritra.picapica.offer.all;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import app.click.DebouncedClickListener;

import de.miritra.picapica.R;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The filter and sort sheets of the all-offers screen: each choice reaches the listener once, the filter's reset only while one is set. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // no need of the app and its component here
public class OfferSheetsTest {
    /**
     * Method names that the listener proxy received, in call order. JUnit builds a new instance
     * for each test, so the list starts empty in every test.
     */
    private final List<String> calls = new ArrayList<>();
    private AppCompatActivity activity;

    @Before
    public void setUp() throws Exception {
        // The clicks' debounce flag is static and its reset runs on the main looper: a test that ended
        // right after a click (its looper cleared) leaves every later click ignored.
        Field clickEnabled = DebouncedClickListener.class.getDeclaredField("clickEnabled");
        clickEnabled.setAccessible(true);
        clickEnabled.set(null, true);
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // AppTheme is set so that the sheets' layouts resolve the app's theme attributes.
        activity.setTheme(R.style.AppTheme);
    }

    private <T> T listener(Class<T> type) {
        // Every method called on the proxy appends its name, whatever its arguments are.
        return type.cast(Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> calls.add(method.getName())));
    }

    private View show(DialogFragment sheet) {
        sheet.show(activity.getSupportFragmentManager(), "sheet");
        shadowOf(Looper.getMainLooper()).idle();
        // The dismiss view's root is the sheet's whole content, and buttons are found by id from
        // there.
        return sheet.getDialog().findViewById(R.id.dismiss).getRootView();
    }

    private void click(DialogFragment sheet, int id) {
        tap(show(sheet), id);
    }

    private static void tap(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachFilterReachesTheListenerAndResetClearsIt() {
        FilterBottomDialogFragment sheet = FilterBottomDialogFragment.newInstance(listener(FilterBottomDialogFragment.FilterListener.class));
        View first = show(sheet);
        // With no filter set, the reset button is hidden.
        assertEquals(View.GONE, first.findViewById(R.id.btn_reset_filter).getVisibility());
        tap(first, R.id.dismiss);
        // Dismiss closes the sheet without any listener call, so getDialog returns null.
        assertNull(sheet.getDialog());
        int[] buttons = {R.id.filter_coupon_btn, R.id.filter_offer_amount_euro_btn, R.id.filter_offer_amount_percent_btn,
                R.id.filter_offer_ending_soon_btn, R.id.filter_offer_special_btn, R.id.filter_online_offer_btn};
        for (int button : buttons) {
            click(sheet, button);
            assertNull(sheet.getDialog()); // a choice closes the sheet
        }
        assertEquals(Arrays.asList("onFilterCouponClicked", "onFilterOfferAmountEuroClicked", "onFilterOfferAmountPercentClicked",
                "onFilterEndingSoon", "onFilterOfferSpecialClicked", "onFilterOnlineOfferClicked"), calls);

        // Index 2 of getCompoundDrawables is the right-hand drawable, the check mark. After the
        // six choices only the last one, online offers, carries it, and the reset button is
        // visible.
        View shown = show(sheet);
        assertEquals(View.VISIBLE, shown.findViewById(R.id.btn_reset_filter).getVisibility());
        assertNotNull(((Button) shown.findViewById(R.id.filter_online_offer_btn)).getCompoundDrawables()[2]); // the check mark
        assertNull(((Button) shown.findViewById(R.id.filter_coupon_btn)).getCompoundDrawables()[2]);
        tap(shown, R.id.btn_reset_filter);
        // Reset is the seventh call, index 6, after the six filters.
        assertEquals("onFilterReset", calls.get(6));
        // Once reset, a fresh showing hides the reset button again.
        assertEquals(View.GONE, show(sheet).findViewById(R.id.btn_reset_filter).getVisibility());
    }

    @Test
    public void eachSortReachesTheListener() {
        SortBottomDialogFragment sheet = SortBottomDialogFragment.newInstance(listener(SortBottomDialogFragment.SortListener.class));
        // Each sort choice closes the sheet and reaches the listener once.
        for (int button : new int[] {R.id.btn_sort_name_asc, R.id.btn_sort_top_rated, R.id.btn_sort_new}) {
            click(sheet, button);
            assertNull(sheet.getDialog());
        }
        assertEquals(Arrays.asList("onSortAsc", "onSortToprated", "onSortNew"), calls);
    }
}
