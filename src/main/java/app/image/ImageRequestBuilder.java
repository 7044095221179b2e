package app.image;

import app.image.decoder.ImageDecoder;

import android.content.res.Resources;

import java.util.concurrent.Executor;

import app.support.PrefetchFlagProvider;
import app.support.ImageTransform;
import app.image.cache.BitmapCache;
import app.drawable.provider.DrawableProvider;

/**
 * Holds the shared dependencies that are passed to every created {@link ImageRequest}.
 */
public class ImageRequestBuilder {

    /**
     * Every field stays null until init runs, and build passes them as they are.
     */
    private Resources resources;
    private BitmapCache bitmapCache;
    private DrawableProvider memoryCache;
    private Executor executor;
    private ImageDecoder decoder;
    private ImageTransform transform;
    private PrefetchFlagProvider prefetchFlag;

    /**
     * Call before build; each call replaces all seven dependencies for requests built afterwards.
     */
    public void init(Resources resources,
                     BitmapCache bitmapCache,
                     DrawableProvider memoryCache,
                     Executor executor,
                     ImageDecoder decoder,
                     ImageTransform transform,
                     PrefetchFlagProvider prefetchFlag) {
        this.resources = resources;
        this.bitmapCache = bitmapCache;
        this.memoryCache = memoryCache;
        this.executor = executor;
        this.decoder = decoder;
        this.transform = transform;
        this.prefetchFlag = prefetchFlag;
    }

    /**
     * Subclasses can override this to return their own ImageRequest. The prefetch provider is not
     * passed here; build applies it to the result.
     */
    protected ImageRequest createRequest(Resources resources,
                                         BitmapCache bitmapCache,
                                         DrawableProvider memoryCache,
                                         Executor executor,
                                         ImageDecoder decoder,
                                         ImageTransform transform) {
        return new ImageRequest(resources, bitmapCache, memoryCache, executor, decoder, transform);
    }

    public ImageRequest build() {
        ImageRequest request = createRequest(resources, bitmapCache, memoryCache, executor, decoder, transform);
        // Without a provider the request keeps its default prefetch flag. Otherwise the provider
        // is read again on every build, and get() must return a Boolean or the cast throws.
        if (prefetchFlag != null)
            request.setPrefetchFlag((Boolean) prefetchFlag.get());
        return request;
    }
}
