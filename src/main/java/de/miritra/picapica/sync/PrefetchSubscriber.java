package de.miritra.picapica.sync;

import io.reactivex.CompletableEmitter;

import y1.b_2;
import y1.c_2;

class PrefetchSubscriber extends b_2 {
	final CompletableEmitter emitter;
	final PreloadUnimportantImagesWorker worker;

	// Prefetch finished successfully
	@Override
	protected void f(c_2 dataSource) {
		emitter.onComplete();
	}

	// Prefetch failed
	@Override
	protected void e(c_2 dataSource) {
		Throwable throwable = dataSource.e();
		// A null cause is replaced, so the emitter always receives a non-null error.
		if (throwable == null) {
			throwable = new RuntimeException("Unknown Fresco failure");
		}
		// tryOnError drops the error if the completable is already disposed, instead of sending it
		// to the global handler.
		emitter.tryOnError(throwable);
	}

	PrefetchSubscriber(PreloadUnimportantImagesWorker worker, CompletableEmitter emit) {
		this.worker = worker;
		this.emitter = emit;
	}
}
