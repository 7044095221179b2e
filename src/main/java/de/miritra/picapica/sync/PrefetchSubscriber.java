/*
 * Bridges one Fresco prefetch data source to an RxJava Completable: a result completes the emitter
 * and a failure signals its error.
 */
package de.miritra.picapica.sync;

import io.reactivex.CompletableEmitter;

import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;

class PrefetchSubscriber extends BaseDataSubscriber {
	final CompletableEmitter emitter;
	final PreloadUnimportantImagesWorker worker;

	// Prefetch finished successfully
	@Override
	protected void onNewResultImpl(DataSource dataSource) {
		emitter.onComplete();
	}

	// Prefetch failed
	@Override
	protected void onFailureImpl(DataSource dataSource) {
		// Fresco can report a failure without a cause, so a generic exception is substituted to
		// ensure an error is always emitted.
		Throwable throwable = dataSource.getFailureCause();
		if (throwable == null) {
			throwable = new RuntimeException("Unknown Fresco failure");
		}
		// tryOnError drops the error when the emitter is already disposed or finished, instead of
		// passing it to RxJava's global error handler.
		emitter.tryOnError(throwable);
	}

	PrefetchSubscriber(PreloadUnimportantImagesWorker worker, CompletableEmitter emit) {
		this.worker = worker;
		this.emitter = emit;
	}
}
