/*
 * Bridges a Fresco data source to an Rx completable. Success and failure both complete the
 * emitter, and a failure is only logged, so one failed image never stops a prefetch batch.
 */
package app.sync2;

import android.util.Log;

import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;

import io.reactivex.CompletableEmitter;

class ImagePrefetchCallback extends BaseDataSubscriber {
    final ImagePrefetchSyncListener listener;
    final CompletableEmitter emitter;

    ImagePrefetchCallback(ImagePrefetchSyncListener listener, CompletableEmitter emitter) {
        this.listener = listener;
        this.emitter = emitter;
    }

    @Override
    protected void onFailureImpl(DataSource ds) {
        Log.e("PreloadImages", "Failed", ds.getFailureCause());

        emitter.onComplete();
    }

    @Override
    protected void onNewResultImpl(DataSource ds) {
        emitter.onComplete();
    }
}
