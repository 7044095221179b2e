/*
 * Keeps each presenter's subscriptions under integer ids, so they can be stopped, restarted, saved
 * and resumed after the presenter is recreated. It also buffers what must reach a view that may be
 * absent. create runs onCreate, which loads the saved ids before the subclass's onRestoreState
 * registers its restartables; each registration then starts itself at once if its id was saved.
 * deliver is the single path from a result to the view. With a view attached it runs the action
 * now; otherwise it parks the action in pending under a key, and takeView replays pending in key
 * order.
 */
package presenter;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;

/**
 * Base of all presenters. A restartable is a factory of a subscription registered under an id;
 * start(id) (re)subscribes it, stop(id) disposes it. The ids started and still running are kept in
 * the saved state, and a restored presenter starts each of them again when it is first registered.
 * Results go to the view while one is attached; while none is, the latest result of each
 * restartable (and every runOnView action) waits and is delivered when a view is taken.
 */
public class BasePresenter<V> {

    /**
     * Bundle key of the ids that were still running when the state was saved.
     */
    private static final String REQUESTED_KEY = "presenter.requested";

    /**
     * Factories by id, kept after a stop so start can subscribe again.
     */
    private final Map<Integer, Callable<Disposable>> restartables = new HashMap<>();
    private final Map<Integer, Disposable> running = new HashMap<>();
    /**
     * Ids started and not stopped since. start removes the id before adding it, so no id appears
     * twice.
     */
    private final ArrayList<Integer> requested = new ArrayList<>();
    /**
     * Saved ids whose restartable is not registered yet. Each is removed, and started, on
     * registration.
     */
    private final ArrayList<Integer> restored = new ArrayList<>();
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * A LinkedHashMap, so waiting actions replay in the order they were last delivered.
     */
    private final Map<Object, Consumer<V>> pending = new LinkedHashMap<>();
    private V view;


    public final void create(Bundle savedState) {
        onCreate(savedState);
    }

    public final void save(Bundle state) {
        onSaveInstanceState(state);
    }

    /**
     * Actions are removed before they run, so each runs once. The loop stops if an action drops or
     * replaces the view; the rest stay pending for the next view.
     */
    public final void takeView(V view) {
        this.view = view;
        Iterator<Consumer<V>> actions = pending.values().iterator();
        while (this.view == view && actions.hasNext()) {
            Consumer<V> action = actions.next();
            actions.remove();
            accept(action, view);
        }
    }

    public final void dropView() {
        view = null;
    }

    /**
     * Iterates over a copy of the keys because entries are removed while looping. The disposed
     * CompositeDisposable disposes anything added to it later.
     */
    public final void destroy() {
        for (Integer id : new ArrayList<>(running.keySet())) {
            running.remove(id).dispose();
        }
        disposables.dispose();
        pending.clear();
    }

    /**
     * Must run before any registration. Subclasses that override it call super first and register
     * afterwards, as the calculator does.
     */
    protected void onCreate(Bundle savedState) {
        if (savedState != null && savedState.getIntegerArrayList(REQUESTED_KEY) != null) {
            restored.addAll(savedState.getIntegerArrayList(REQUESTED_KEY));
        }
        onRestoreState(savedState);
    }

    /** Called at the end of onCreate with the saved state, null for a fresh presenter. */
    protected void onRestoreState(Bundle savedState) {
    }

    /**
     * Only ids whose subscription still reports not disposed are saved. A stopped or finished
     * restartable is not resumed after recreation.
     */
    protected void onSaveInstanceState(Bundle state) {
        ArrayList<Integer> alive = new ArrayList<>();
        for (Integer id : requested) {
            if (!isDisposed(id)) {
                alive.add(id);
            }
        }
        state.putIntegerArrayList(REQUESTED_KEY, alive);
    }


    public void restartable(int id, Callable<Disposable> factory) {
        restartables.put(id, factory);
        // The cast makes this remove the element rather than an index. remove(1) with an int would
        // drop whatever sits at position 1.
        if (restored.remove((Integer) id)) {
            start(id);
        }
    }

    /**
     * Calling stop first makes start a restart: a running subscription for the id is disposed
     * before the factory subscribes again.
     */
    public void start(int id) {
        stop(id);
        requested.add(id);
        Callable<Disposable> factory = restartables.get(id);
        if (factory == null) {
            throw new IllegalArgumentException("No restartable registered under id " + id);
        }
        try {
            running.put(id, factory.call());
        } catch (Exception e) {
            // A checked exception from the factory is rethrown unchecked, to the caller of start
            // or of the registration.
            throw new RuntimeException(e);
        }
    }

    public void stop(int id) {
        requested.remove((Integer) id);
        Disposable disposable = running.remove(id);
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * An id never started, stopped or finished counts as disposed. The calculator's onDone relies
     * on this to start a store only when none is running.
     */
    public boolean isDisposed(int id) {
        Disposable disposable = running.get(id);
        return disposable == null || disposable.isDisposed();
    }

    public <T> void restartable(int id, Callable<? extends Observable<T>> factory, BiConsumer<V, T> onNext) {
        restartableObservable(id, factory, onNext);
    }

    /**
     * Every item is delivered under the same key, the id. While no view is attached, each new item
     * replaces the waiting one, so only the latest per restartable reaches the next view.
     */
    public <T> void restartableObservable(int id, Callable<? extends Observable<T>> factory, BiConsumer<V, T> onNext) {
        restartable(id, () -> factory.call().subscribe(
                item -> deliver(id, v -> onNext.accept(v, item)), BasePresenter::onUnhandled));
    }

    public <T> void restartableLatest(int id, Callable<? extends Observable<T>> factory, BiConsumer<V, T> onNext) {
        restartableObservable(id, factory, onNext);
    }

    public <T> void restartableLatestFlowable(int id, Callable<? extends Flowable<T>> factory, BiConsumer<V, T> onNext) {
        restartableObservable(id, () -> factory.call().toObservable(), onNext);
    }

    /**
     * Beyond the one waiting result that deliver keeps, nothing else is cached. This behaves
     * exactly like restartableLatestFlowable.
     */
    public <T> void restartableLatestCache(int id, Callable<? extends Flowable<T>> factory, BiConsumer<V, T> onNext) {
        restartableLatestFlowable(id, factory, onNext);
    }

    public <T> void restartableFirst(int id, Callable<? extends Flowable<T>> factory, BiConsumer<V, T> onNext) {
        // take(1) ends the subscription after the first item. Afterwards isDisposed reports true
        // and the id is no longer saved.
        restartableObservable(id, () -> factory.call().take(1).toObservable(), onNext);
    }

    public <T> void restartableFirstFlowable(int id, Callable<? extends Flowable<T>> factory, BiConsumer<V, T> onNext) {
        restartableFirst(id, factory, onNext);
    }

    public <T> void restartableSingle(int id, Callable<? extends Single<T>> factory, BiConsumer<V, T> onSuccess) {
        restartableObservable(id, () -> factory.call().toObservable(), onSuccess);
    }

    /** loading gets true on subscribe and false on completion; an error goes to onError alone. */
    public void restartableCompletable(int id, Callable<? extends Completable> factory,
                                       BiConsumer<V, Boolean> loading, BiConsumer<V, Throwable> onError) {
        // true is delivered when start calls the factory, before subscribing. Completion and error
        // use the same key, so while detached a later false or error replaces the waiting true.
        restartable(id, () -> {
            deliver(id, v -> loading.accept(v, true));
            return factory.call().subscribe(() -> deliver(id, v -> loading.accept(v, false)),
                    error -> deliver(id, v -> onError.accept(v, error)));
        });
    }

    public void restartableCompletable(int id, Callable<? extends Completable> factory, Consumer<V> onComplete) {
        restartable(id, () -> factory.call().subscribe(() -> deliver(id, onComplete), BasePresenter::onUnhandled));
    }

    // other names the presenters use for the same registrations

    public <T> void registerSingle(int id, Callable<? extends Single<T>> factory, BiConsumer<V, T> onSuccess) {
        restartableSingle(id, factory, onSuccess);
    }

    public void registerCompletable(int id, Callable<? extends Completable> factory,
                                    BiConsumer<V, Boolean> loading, BiConsumer<V, Throwable> onError) {
        restartableCompletable(id, factory, loading, onError);
    }

    public void registerTask(int id, Callable<Disposable> factory) {
        restartable(id, factory);
    }

    public void subscribe(int id, Callable<Disposable> factory) {
        restartable(id, factory);
    }

    public void bindSubscription(int id, Callable<Disposable> factory) {
        restartable(id, factory);
    }

    public <T> void observe(int id, Callable<? extends Observable<T>> factory, BiConsumer<V, T> onNext) {
        restartableObservable(id, factory, onNext);
    }

    public <T> void observeWithPayload(int id, Callable<? extends Observable<T>> factory, BiConsumer<V, T> onNext) {
        restartableObservable(id, factory, onNext);
    }

    public <T> void bindState(int id, Callable<? extends Observable<T>> factory, BiConsumer<V, T> onNext) {
        restartableObservable(id, factory, onNext);
    }

    public <T> void observeFlowable(int id, Callable<? extends Flowable<T>> factory, BiConsumer<V, T> onNext) {
        restartableLatestFlowable(id, factory, onNext);
    }

    public void request(int id) {
        start(id);
    }

    public void restartTask(int id) {
        start(id);
    }


    /** Runs the action on the view now, or once one is attached. */
    public void runOnView(Consumer<V> action) {
        // A fresh Object never equals another key, so every runOnView action is kept and none
        // replaces another.
        deliver(new Object(), action);
    }

    public void withView(Consumer<V> action) {
        runOnView(action);
    }

    public void sendToView(Consumer<V> action) {
        runOnView(action);
    }

    /** Keeps a subscription until the presenter is destroyed. */
    public void add(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * Removing before put moves the key to the end of the order, since put alone keeps an existing
     * key's old position. Suppose pending holds id 1, then a runOnView action; a new id 1 result
     * gives the action first, then id 1.
     */
    private void deliver(Object key, Consumer<V> action) {
        if (view != null) {
            accept(action, view);
        } else {
            pending.remove(key);
            pending.put(key, action);
        }
    }

    /**
     * Consumer.accept declares Exception, so failures are rethrown unchecked to whoever delivered
     * or took the view.
     */
    private static <V> void accept(Consumer<V> action, V view) {
        try {
            action.accept(view);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Errors with no handler go to the RxJava global error hook.
     */
    private static void onUnhandled(Throwable error) {
        io.reactivex.plugins.RxJavaPlugins.onError(error);
    }
}
