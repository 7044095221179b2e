/*
 * After a sync completes, fills Fresco's small disk cache with the logos the DAO returns, then
 * calls the navigator's preloadImages. prefetchAll turns the logo list into one Completable per
 * image. Each completes at once if its URL is already cached; otherwise it starts a disk prefetch
 * whose callback completes it. Because the callback completes even on failure, the merged
 * Completable finishes once every image is cached or has failed, and only then does preloadImages
 * run.
 */
package app.sync2;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import app.company.data.CompanyDao;

import app.consent.nav.MainNavigator;

import app.consent.nav.UiUtils;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import de.miritra.qnect.sync.domain.model.SyncCompletedListener;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ImagePrefetchSyncListener implements SyncCompletedListener {

    private final Context context;
    private final CompanyDao imageRepository;
    private final MainNavigator refresher;

    public ImagePrefetchSyncListener(Context context, CompanyDao imageRepository, MainNavigator refresher) {
        this.context = context;
        this.imageRepository = imageRepository;
        this.refresher = refresher;
    }

    @Override
    public void onSyncCompleted() {
        Log.d("Sync", "Sync completed");
        // onSyncCompleted returns before any image is fetched, because the chain runs
        // asynchronously after subscribe.
        prefetchAll()
                .doOnComplete(refresher::preloadImages)
                .subscribe();
    }

    private Completable prefetchAll() {
        final ImagePipeline imageCache = Fresco.getImagePipeline();

        // getLogos runs on the caller's thread when the chain is built; subscribeOn moves only the
        // iteration and the prefetch calls to io.
        return Observable.fromIterable(imageRepository.getLogos())
                .subscribeOn(Schedulers.io())
                .flatMapCompletable((image) -> prefetchCompletable(imageCache, image))
                .doOnSubscribe(disposable -> logPrefetchStart(disposable))
                .doOnComplete(() -> logPrefetchEnd());
    }

    private static void logPrefetchEnd() {
        Log.d("Fresco", "End prefetching important images");
    }

    private static void logPrefetchStart(Disposable disposable) {
        Log.d("Fresco", "Start prefetching important images");
    }

    private CompletableSource prefetchCompletable(ImagePipeline cache, String logoPath) {
        return Completable.create((emitter) -> prefetchImage(logoPath, cache, emitter));
    }

    private void prefetchImage(String logo, ImagePipeline cache, CompletableEmitter appCompletableEmitter) {
        // The same URL string is used for the cache check and for the request, so both refer to
        // one cache entry.
        String logoUrl = (UiUtils.buildImageUrl(logo, context));

        // A URL that is already in the small cache completes at once, without a request.
        if (!cache.isInDiskCacheSync(Uri.parse(logoUrl), ImageRequest.CacheChoice.SMALL)) {
            // The SMALL cache choice matches the check above; with a different choice, the next
            // sync would miss the cache and fetch again.
            ImageRequest req = ImageRequestBuilder.newBuilderWithSource(Uri.parse(logoUrl)).setCacheChoice(ImageRequest.CacheChoice.SMALL).build();

            ImagePrefetchCallback callback = new ImagePrefetchCallback(this, appCompletableEmitter);

            // CallerThreadExecutor runs the callback on whichever thread Fresco delivers the
            // result, so the emitter completes there.
            cache.prefetchToDiskCache(req, null)
                    .subscribe(callback, CallerThreadExecutor.getInstance());
        } else {
            appCompletableEmitter.onComplete();
        }
    }
}
