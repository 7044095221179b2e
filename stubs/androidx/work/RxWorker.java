// Stand-in for work-rxjava2's androidx.work.RxWorker: no work-rxjava2 release that runs on
// work-runtime 2.3.4 is served. Only the members the app calls; it does the real work.
package androidx.work;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.impl.utils.futures.SettableFuture;

import com.google.common.util.concurrent.ListenableFuture;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * A worker whose work is a Single: startWork subscribes createWork() on the worker's background
 * executor and completes the returned future with its result or error; onStopped cancels it.
 */
public abstract class RxWorker extends ListenableWorker {

    private volatile Disposable running;

    public RxWorker(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    @NonNull
    public abstract Single<Result> createWork();

    @NonNull
    @Override
    public ListenableFuture<Result> startWork() {
        SettableFuture<Result> future = SettableFuture.create();
        running = createWork()
                .subscribeOn(Schedulers.from(getBackgroundExecutor()))
                .subscribe(future::set, future::setException);
        return future;
    }

    @Override
    public void onStopped() {
        super.onStopped();
        Disposable disposable = running;
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
