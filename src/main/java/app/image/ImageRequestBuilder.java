/*
 * Stores a set of pipeline dependencies once and turns them into PipelineDraweeController
 * instances. init fills the fields, and build hands six of them to the overridable createRequest.
 * When prefetchFlag is set, build then uses its value for the controller's debug overlay. init has
 * to run before build, otherwise every dependency reaches createRequest as null. Each build call
 * creates a new controller from the same stored values.
 */
package app.image;

import com.facebook.common.internal.ImmutableList;
import com.facebook.common.internal.Supplier;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.components.DeferredReleaser;
import com.facebook.imagepipeline.cache.MemoryCache;
import com.facebook.imagepipeline.drawable.DrawableFactory;

import android.content.res.Resources;

import java.util.concurrent.Executor;


/**
 * Holds the shared dependencies that are passed to every created {@link PipelineDraweeController}.
 */
public class ImageRequestBuilder {

    private Resources resources;
    private DeferredReleaser bitmapCache;
    private DrawableFactory memoryCache;
    private Executor executor;
    private MemoryCache decoder;
    private ImmutableList transform;
    private Supplier prefetchFlag;

    /**
     * Replaces all seven stored values at once, so calling it again affects only controllers built
     * afterwards.
     */
    public void init(Resources resources,
                     DeferredReleaser bitmapCache,
                     DrawableFactory memoryCache,
                     Executor executor,
                     MemoryCache decoder,
                     ImmutableList transform,
                     Supplier prefetchFlag) {
        this.resources = resources;
        this.bitmapCache = bitmapCache;
        this.memoryCache = memoryCache;
        this.executor = executor;
        this.decoder = decoder;
        this.transform = transform;
        this.prefetchFlag = prefetchFlag;
    }

    /**
     * Subclasses can override this to return their own PipelineDraweeController. The prefetch provider is not
     * passed here; build applies it to the result.
     */
    protected PipelineDraweeController createRequest(Resources resources,
                                         DeferredReleaser bitmapCache,
                                         DrawableFactory memoryCache,
                                         Executor executor,
                                         MemoryCache decoder,
                                         ImmutableList transform) {
        return new PipelineDraweeController(resources, bitmapCache, memoryCache, executor, decoder, transform);
    }

    public PipelineDraweeController build() {
        PipelineDraweeController request = createRequest(resources, bitmapCache, memoryCache, executor, decoder, transform);
        // The supplier's value is cast to Boolean and unboxed, so a value of another type throws
        // ClassCastException and a null value throws NullPointerException.
        if (prefetchFlag != null)
            request.setDrawDebugOverlay((Boolean) prefetchFlag.get());
        return request;
    }
}
