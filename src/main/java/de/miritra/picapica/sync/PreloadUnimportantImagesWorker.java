package de.miritra.picapica.sync;

import app.saving.SavingRepository;
import slider.data.SliderDao;
import app.raffle.entry.RaffleDao;
import de.miritra.picapica.offer.OfferDao;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import androidx.work.ListenableWorker;
import androidx.work.RxWorker;
import androidx.work.WorkerParameters;

import g0.d_2;
import g0.k_2;
import g0.l_2;
import g0.t_2;

import h1.h_2;

import i1.n_2;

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
	 * Uses UNMETERED as the network type and EXPONENTIAL backoff starting at 30 seconds. The
	 * simple class name is the unique work key, paired with REPLACE.
	 */
	public static void schedule(Context c) {
		g0.b_2 newtorkType = new g0.b_2.a_2()
				.b(k_2.UNMETERED)
				.a();

		l_2 prefetchCache = new l_2.a_2(PreloadUnimportantImagesWorker.class)
				.e(g0.a_2.EXPONENTIAL, 30, TimeUnit.SECONDS)
				.f(newtorkType)
				.b();

		t_2.e(c).c(PreloadUnimportantImagesWorker.class.getSimpleName(), d_2.REPLACE, prefetchCache);
	}

	@Override
	public Single createWork() {
		// Default images are prefetched before small ones. The result is emitted only after both
		// stages complete.
		return Completable.concatArray(
				prefetchAll(),
				prefetchSmallImages()
		)
				.subscribeOn(Schedulers.io())
				.doOnSubscribe(PreloadUnimportantImagesWorker::logStart)
				.doOnComplete(PreloadUnimportantImagesWorker::logEnd)
				.toSingleDefault(ListenableWorker.Result.c());
	}

	private Completable prefetchAll() {
		return Single.fromCallable(this::collectImageUrls)
				.subscribeOn(Schedulers.io())
				.flatMapCompletable(this::prefetchDefault);
	}

	private CompletableSource prefetchDefault(List<String> imageUrls) {
		return prefetchList(imageUrls, g2.a_2.b_2.DEFAULT);
	}

	private List<String> collectImageUrls() {
		// Appends to the list that sliderDao returns, so that list must be mutable. Duplicate URLs
		// are kept.
		List<String> result = sliderDao.getImages();
		result.addAll(offerDao.getImages());
		result.addAll(raffleDao.getImages());
		result.addAll(savingRepository.getImages());
		return result;
	}

	private Completable prefetchList(List<String> imageUrls, g2.a_2.b_2 cacheType) {
		// DEFAULT images are looked up in a different cache than all others
		n_2 cache = (cacheType == g2.a_2.b_2.DEFAULT ?
				((W1.c_2) B1.c_2.b().g().get()).e() :
				((W1.c_2) B1.c_2.b().g().get()).b());

		// flatMapCompletable subscribes to every URL at once, with no concurrency limit.
		return Observable.fromIterable(imageUrls)
				.subscribeOn(Schedulers.io())
				.flatMapCompletable(url -> prefetchOne(cache, cacheType, url));
	}

	private CompletableSource prefetchOne(n_2 cache, g2.a_2.b_2 cacheType, String url) {
		// onErrorComplete turns each failed image into completion, so one failure neither stops
		// the others nor fails the work.
		return Completable.create(emitter -> prefetchUrl(url, cache, cacheType, emitter))
				.onErrorComplete();
	}

	private void prefetchUrl(String url, n_2 cache, g2.a_2.b_2 cacheType, CompletableEmitter emit) {
		String buildImageUrl = UiUtils.buildImageUrl(url, a());
		h_2 cacheKey = new h_2(buildImageUrl);
		// The key is the built URL, the same one requested below. Images already cached complete
		// immediately without a request.
		boolean inCache = cache.a(cacheKey);
		if (inCache) {
			emit.onComplete();
		} else {
			g2.a_2 request = g2.b_2.y(Uri.parse(buildImageUrl))
					.A(cacheType)
					.a();

			B1.c_2.a().h(request, null).g(new PrefetchSubscriber(this, emit), m1.a_2.a());
		}
	}

	private static void logStart(Disposable d) {
		Log.d("Fresco", "Start prefetching unimportant images");
	}

	private static void logEnd() {
		Log.d("Fresco", "End prefetching unimportant images");
	}

	private CompletableSource prefetchSmall(List<String> gallery) {
		return prefetchList(gallery, g2.a_2.b_2.SMALL);
	}

	private Completable prefetchSmallImages() {
		return Single.fromCallable(savingRepository::getSmallImages)
				.subscribeOn(Schedulers.io())
				.flatMapCompletable(this::prefetchSmall);
	}
}
