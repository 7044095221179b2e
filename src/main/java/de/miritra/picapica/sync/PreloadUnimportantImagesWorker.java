/*
 * Background WorkManager job that warms Fresco's disk caches with the images referenced by local
 * slider, offer, raffle and saving data. schedule enqueues the job. createWork first collects the
 * regular image URLs and prefetches them into the default cache, then prefetches the saving small
 * images into the small cache. Each URL is checked against the disk cache and fetched only when
 * absent, and a failed URL is swallowed so that the job still finishes.
 */
package de.miritra.picapica.sync;

import app.saving.SavingRepository;
import slider.data.SliderDao;
import app.raffle.entry.RaffleDao;
import de.miritra.picapica.offer.OfferDao;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.RxWorker;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.consent.nav.UiUtils;

public class PreloadUnimportantImagesWorker extends RxWorker {
	private final SliderDao sliderDao;
	private final OfferDao offerDao;
	private final RaffleDao raffleDao;
	private final SavingRepository savingRepository;

	public PreloadUnimportantImagesWorker(Context context, WorkerParameters params, SliderDao sliderDao, OfferDao offerDao, RaffleDao raffleDao, SavingRepository savingRepository) {
		super(context, params);

		this.sliderDao = sliderDao;
		this.offerDao = offerDao;
		this.raffleDao = raffleDao;
		this.savingRepository = savingRepository;
	}

	/**
	 * The job runs only on an unmetered network. The unique name means a new call replaces any
	 * queued or running instance rather than adding another. Backoff, used if the work is retried,
	 * is exponential and starts at 30 seconds.
	 */
	public static void schedule(Context c) {
		Constraints newtorkType = new Constraints.Builder()
				.setRequiredNetworkType(NetworkType.UNMETERED)
				.build();

		OneTimeWorkRequest prefetchCache = new OneTimeWorkRequest.Builder(PreloadUnimportantImagesWorker.class)
				.setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)
				.setConstraints(newtorkType)
				.build();

		WorkManager.getInstance(c).enqueueUniqueWork(PreloadUnimportantImagesWorker.class.getSimpleName(), ExistingWorkPolicy.REPLACE, prefetchCache);
	}

	@Override
	public Single createWork() {
		// concatArray starts the small-image phase only after the default phase completes. Because
		// per-URL errors are swallowed, the job reports success unless collecting the URLs throws,
		// in which case the error propagates out of the Single.
		return Completable.concatArray(
				prefetchAll(),
				prefetchSmallImages()
		)
				.subscribeOn(Schedulers.io())
				.doOnSubscribe(PreloadUnimportantImagesWorker::logStart)
				.doOnComplete(PreloadUnimportantImagesWorker::logEnd)
				.toSingleDefault(ListenableWorker.Result.success());
	}

	private Completable prefetchAll() {
		return Single.fromCallable(this::collectImageUrls)
				.subscribeOn(Schedulers.io())
				.flatMapCompletable(this::prefetchDefault);
	}

	private CompletableSource prefetchDefault(List<String> imageUrls) {
		return prefetchList(imageUrls, ImageRequest.CacheChoice.DEFAULT);
	}

	private List<String> collectImageUrls() {
		// The slider DAO's list serves as the accumulator for the other three sources, so it must
		// be mutable.
		List<String> result = sliderDao.getImages();
		result.addAll(offerDao.getImages());
		result.addAll(raffleDao.getImages());
		result.addAll(savingRepository.getImages());
		return result;
	}

	private Completable prefetchList(List<String> imageUrls, ImageRequest.CacheChoice cacheType) {
		// DEFAULT images are looked up in a different cache than all others (the cache choice)
		ImagePipeline cache = Fresco.getImagePipeline();

		// flatMapCompletable subscribes to every URL's prefetch with no concurrency limit. All
		// downloads for a list therefore start together, and the list completes when the last one
		// finishes.
		return Observable.fromIterable(imageUrls)
				.subscribeOn(Schedulers.io())
				.flatMapCompletable(url -> prefetchOne(cache, cacheType, url));
	}

	private CompletableSource prefetchOne(ImagePipeline cache, ImageRequest.CacheChoice cacheType, String url) {
		// onErrorComplete turns a failed prefetch into completion, so one bad URL does not abort
		// the others or the job.
		return Completable.create(emitter -> prefetchUrl(url, cache, cacheType, emitter))
				.onErrorComplete();
	}

	private void prefetchUrl(String url, ImagePipeline cache, ImageRequest.CacheChoice cacheType, CompletableEmitter emit) {
		// The stored value is expanded into a full URL first. The same string is used for both the
		// cache check and the request, so a hit and a download refer to the same URI.
		String buildImageUrl = UiUtils.buildImageUrl(url, getApplicationContext());
		boolean inCache = cache.isInDiskCacheSync(Uri.parse(buildImageUrl), cacheType);
		if (inCache) {
			emit.onComplete();
		} else {
			ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(buildImageUrl))
					.setCacheChoice(cacheType)
					.build();

			// When Fresco finishes, the subscriber completes or fails the emitter.
			// CallerThreadExecutor runs those callbacks on whichever thread delivers the result,
			// and the null argument is the caller context.
			cache.prefetchToDiskCache(request, null).subscribe(new PrefetchSubscriber(this, emit), CallerThreadExecutor.getInstance());
		}
	}

	private static void logStart(Disposable d) {
		Log.d("Fresco", "Start prefetching unimportant images");
	}

	private static void logEnd() {
		Log.d("Fresco", "End prefetching unimportant images");
	}

	private CompletableSource prefetchSmall(List<String> gallery) {
		return prefetchList(gallery, ImageRequest.CacheChoice.SMALL);
	}

	private Completable prefetchSmallImages() {
		// Small images come only from the saving repository and are stored under the SMALL cache
		// choice.
		return Single.fromCallable(savingRepository::getSmallImages)
				.subscribeOn(Schedulers.io())
				.flatMapCompletable(this::prefetchSmall);
	}
}
