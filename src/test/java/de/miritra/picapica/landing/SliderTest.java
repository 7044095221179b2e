/*
 * Drives the landing adapter's header slider with the RxJava computation scheduler swapped for a
 * TestScheduler, so a virtual clock steps the slide timer and the test checks the pager index
 * after each step. The second half changes the tile list and checks that the recycler's children
 * follow it. The @After hook resets both Rx plugin registries, because the handlers installed
 * inside the test are global.
 */
package de.miritra.picapica.landing;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.backends.pipeline.Fresco;

import de.miritra.picapica.R;
import de.miritra.picapica.landing.slideritem.SliderItem;
import de.miritra.picapica.webview.WebviewContent;

import entries.WebviewEntry;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The home slider: row 0 of the landing grid moves one slide on every 5 s and loops back at the end; the tiles follow their list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SliderTest {

    @After
    public void resetRx() {
        // The scheduler handlers set in the test apply process-wide, so without these resets later
        // tests in the same run would still get the TestScheduler and the trampoline.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void sliderAdvancesEveryFiveSecondsAndLoops() {
        TestScheduler clock = new TestScheduler();
        // From here on, every computation-scheduler lookup returns the TestScheduler, so a timer
        // on it fires only when advanceTimeBy moves the virtual clock. The handler is set before
        // the recycler lays out and binds the slider.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        // Main-thread work runs on the trampoline, which executes it at once on the calling
        // thread, so a page change posted by the timer is applied before the next assert.
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Fresco is initialized before the adapter inflates any row that may load its images
        // through it.
        Fresco.initialize(activity);
        RecyclerView recycler = new RecyclerView(activity);
        recycler.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        LandingAdapter adapter = new LandingAdapter(item -> { }, item -> { });
        recycler.setAdapter(adapter);
        activity.setContentView(recycler);
        // Three slides, each with a different one of the three trailing constructor arguments set.
        adapter.setSliderItems(Arrays.asList(new SliderItem(1, "a.png", 1L, null, null),
                new SliderItem(2, "b.png", null, 2L, null), new SliderItem(3, "c.png", null, null, 3L)));
        // The tile list starts empty, so row 0, the slider, is the only row.
        adapter.setItems(new ArrayList());
        // An exact 1080×1920 measure and layout lets the recycler create the view holder for
        // position 0 without a real window pass.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
        ViewPager pager = recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.header_pager);

        // With three slides the pager starts at index 1. The timer then walks it up to 4 before it
        // lands back on 1, so indexes outside 1..3 are only passed through.
        assertEquals(1, pager.getCurrentItem());
        // 4999 ms leaves the page unchanged, and the 1 ms added next hits the 5000 ms tick
        // exactly, which pins the period at 5 s.
        clock.advanceTimeBy(4999, TimeUnit.MILLISECONDS);
        assertEquals(1, pager.getCurrentItem());
        clock.advanceTimeBy(1, TimeUnit.MILLISECONDS);
        assertEquals(2, pager.getCurrentItem());
        // Ten more seconds are two more ticks, at 10 000 and 15 000 ms: 2 → 3 → 4.
        clock.advanceTimeBy(10, TimeUnit.SECONDS);
        assertEquals(4, pager.getCurrentItem());
        // The clock is not advanced here, so the step back from 4 to 1 is work on the main looper,
        // and it only shows after the looper has been idled.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(1, pager.getCurrentItem());

        // The tiles below the slider follow a longer, then a shorter list.
        for (int tiles : new int[] {3, 1}) {
            ArrayList entries = new ArrayList();
            for (int i = 0; i < tiles; i++) {
                // One entry per index, with that index as its content id and order value.
                entries.add(new WebviewEntry(new WebviewContent(i, null, "#2E7D32", "#FFFFFF", "Seite " + i, "https://www.utility.example", "blatt.png", false, true, false, "none", i)));
            }
            adapter.setItems(entries);
            // A new layout pass binds the changed list before the child count is read.
            recycler.layout(0, 0, 1080, 1920);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the removed tiles fade out
            // The slider row plus one row per tile: 1 + 3 = 4 children, then 1 + 1 = 2 once the
            // two dropped tiles are gone.
            assertEquals(1 + tiles, recycler.getChildCount());
        }
    }
}
