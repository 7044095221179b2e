package presenter;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.consent.nav.ScheduledScreen;
import io.reactivex.Completable;
import io.reactivex.subjects.PublishSubject;
import push.PushRegistry;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // until MainApplication compiles
public class BasePresenterTest {

    @Test
    public void resultsWaitForTheViewAndGoToItOnceAttached() {
        PublishSubject<String> source = PublishSubject.create();
        BasePresenter<List<String>> presenter = new BasePresenter<>();
        presenter.create(null);
        presenter.restartableObservable(1, () -> source, List::add);
        presenter.start(1);
        List<String> view = new ArrayList<>();

        source.onNext("a");
        source.onNext("b");
        presenter.runOnView(v -> v.add("run"));
        assertEquals(0, view.size());

        presenter.takeView(view);
        assertEquals(Arrays.asList("b", "run"), view);
        source.onNext("c");
        assertEquals(Arrays.asList("b", "run", "c"), view);

        presenter.dropView();
        source.onNext("d");
        presenter.stop(1);
        source.onNext("e");
        presenter.takeView(view);
        assertEquals(Arrays.asList("b", "run", "c", "d"), view);
    }

    @Test
    public void restoredPresenterRestartsWhatWasRunning() {
        int[] refreshes = {0};
        PushRegistry registry = (PushRegistry) Proxy.newProxyInstance(PushRegistry.class.getClassLoader(),
                new Class<?>[]{PushRegistry.class},
                (proxy, method, args) -> Completable.never().doOnSubscribe(d -> refreshes[0]++));
        ScheduledScreen screen = new ScheduledScreen(registry);
        screen.create(null);
        assertEquals(0, refreshes[0]);
        screen.scheduleRefresh();
        assertEquals(1, refreshes[0]);

        Bundle state = new Bundle();
        screen.save(state);
        new ScheduledScreen(registry).create(state);
        assertEquals(2, refreshes[0]);

        screen.stop(1000);
        Bundle stopped = new Bundle();
        screen.save(stopped);
        new ScheduledScreen(registry).create(stopped);
        assertEquals(2, refreshes[0]);
    }
}
