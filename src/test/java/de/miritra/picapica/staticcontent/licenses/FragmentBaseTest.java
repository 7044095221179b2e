package de.miritra.picapica.staticcontent.licenses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import base.BaseFragment;
import presenter.BasePresenter;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // no need of the app and its component here
public class FragmentBaseTest {

    @Test
    public void viewsAreBoundAndUnbound() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        LicensesFragment fragment = new LicensesFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertNotNull(fragment.content);

        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        assertNull(fragment.content);
    }

    @Test
    public void presenterHoldsTheFragmentWhileResumed() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        BaseFragment<BasePresenter> fragment = new BaseFragment<>();
        BasePresenter<Object> presenter = new BasePresenter<>();
        fragment.setPresenter(presenter);
        List<Object> seen = new ArrayList<>();
        presenter.runOnView(seen::add);

        controller.get().getSupportFragmentManager().beginTransaction().add(fragment, "f").commitNow();
        assertEquals(1, seen.size());
        assertEquals(fragment, seen.get(0));

        controller.pause();
        presenter.runOnView(seen::add);
        assertEquals(1, seen.size());
        controller.resume();
        assertEquals(2, seen.size());
    }
}
