/*
 * Tests two presenters without any UI. A WebviewContentFragment2 is fed by a proxy provider, and a
 * ScheduledScreen counts subscriptions to a refresh that never completes. The first test checks
 * what reaches a TileBinder before, while and after a view is attached; the second checks that
 * saved state restarts a running refresh only if the screen was not stopped.
 */
package presenter;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.consent.nav.ScheduledScreen;
import de.miritra.picapica.webview.WebviewContent;
import io.reactivex.Completable;
import io.reactivex.subjects.PublishSubject;
import push.PushRegistry;
import webviewcontent.TileBinder;
import webviewcontent.WebviewContentFragment2;
import webviewcontent.WebviewContentProvider;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // no need of the app and its component here
public class BasePresenterTest {

    @Test
    public void contentWaitsForTheViewAndGoesToItOnceAttached() {
        PublishSubject<WebviewContent> rows = PublishSubject.create();
        // The handler ignores which method is called and its arguments, so every provider call
        // returns the same subject.
        WebviewContentProvider provider = (WebviewContentProvider) Proxy.newProxyInstance(
                WebviewContentProvider.class.getClassLoader(), new Class<?>[]{WebviewContentProvider.class},
                (proxy, method, args) -> rows);
        WebviewContentFragment2 presenter = new WebviewContentFragment2(provider);
        presenter.create(null);
        presenter.setContentId(5);
        List<String> view = new ArrayList<>();
        TileBinder binder = (url, title) -> view.add(title);

        rows.onNext(row("Alt"));
        rows.onNext(row("Neu"));
        shadowOf(Looper.getMainLooper()).idle();
        // Both rows were emitted with no view taken, and even after the main looper ran, none
        // reached the binder.
        assertEquals(0, view.size());

        presenter.takeView(binder);
        // On takeView only the newest waiting row is delivered, so "Alt" was replaced rather than
        // queued.
        assertEquals(Arrays.asList("Neu"), view);
        rows.onNext(row("Jetzt"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Neu", "Jetzt"), view);

        presenter.dropView();
        presenter.runOnView(v -> view.add("später"));
        presenter.stop(1);
        rows.onNext(row("Gestoppt"));
        shadowOf(Looper.getMainLooper()).idle();
        presenter.takeView(binder);
        // The action given to runOnView after dropView waits and runs at the next takeView despite
        // the stop in between; the row emitted after stop never arrives.
        assertEquals(Arrays.asList("Neu", "Jetzt", "später"), view);
    }

    private static WebviewContent row(String title) {
        return new WebviewContent(5, null, null, null, title, "https://www.utility.example", null, false, false, false, null, 0);
    }

    @Test
    public void restoredPresenterRestartsWhatWasRunning() {
        // A one-element array lets the proxy's lambda count, and because Completable.never does
        // not complete, the count equals the number of refresh subscriptions.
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
        // A new screen restored from state saved while the refresh ran subscribes again, raising
        // the count from 1 to 2.
        assertEquals(2, refreshes[0]);

        screen.stop(1000);
        Bundle stopped = new Bundle();
        screen.save(stopped);
        new ScheduledScreen(registry).create(stopped);
        // After stop, the saved state starts no refresh, so the count stays at 2.
        assertEquals(2, refreshes[0]);
    }
}
