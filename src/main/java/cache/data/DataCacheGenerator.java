/*
 * Looks for data stored in the disk cache under each source key combined with the helper's
 * signature. For the first key that hits, it tries the model loaders registered for the cached
 * file until one yields load data whose data class the helper accepts. It then starts that fetch
 * with itself as the callback. sourceIndex, modelLoaders and loaderIndex persist between startNext
 * calls, so a later call resumes with the next loader or the next key. Fetch results go to the
 * FetcherCallback tagged as coming from the data disk cache.
 */
package cache.data;

import com.bumptech.glide.load.model.ModelLoader;

import com.bumptech.glide.util.pool.GlideTrace;

import com.bumptech.glide.load.data.DataFetcher;

import java.io.File;
import java.util.List;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Key;

class DataCacheGenerator implements DataFetcherGenerator, DataFetcher.DataCallback {
   private final List cacheKeys;
   private final DecodeHelper helper;
   private final DataFetcherGenerator.FetcherCallback callback;
   /**
    * Starts at -1 so the first increment in startNext selects key 0.
    */
   private int sourceIndex = -1;
   private Key sourceKey;
   private List modelLoaders;
   private int loaderIndex;
   /**
    * cancel copies this field into a local before its null check, so it reads the field only once.
    */
   private volatile ModelLoader.LoadData loadData;
   private File cacheFile;

   DataCacheGenerator(DecodeHelper helper, DataFetcherGenerator.FetcherCallback cb) {
      this(helper.getCacheKeys(), helper, cb);
   }

   DataCacheGenerator(List cacheKeys, DecodeHelper helper, DataFetcherGenerator.FetcherCallback cb) {
      this.cacheKeys = cacheKeys;
      this.helper = helper;
      this.callback = cb;
   }

   @Override
   public boolean startNext() {
      GlideTrace.beginSection("DataCacheGenerator.startNext");

      try {
         while(true) {
            // While the current file still has untried loaders, they are tried in order. If none
            // of them fits, this returns false, and the next call moves on to the following key.
            if (this.modelLoaders != null && this.hasNextLoader()) {
               boolean started = false;
               this.loadData = null;

               while(!started && this.hasNextLoader()) {
                  ModelLoader modelLoader = (ModelLoader)this.modelLoaders.get(this.loaderIndex++);
                  this.loadData = modelLoader.buildLoadData(this.cacheFile, this.helper.getWidth(), this.helper.getHeight(), this.helper.getOptions());
                  // A loader may return null or a fetcher for a data class the helper cannot
                  // decode. Either way the search continues with the next loader.
                  if (this.loadData != null && this.helper.hasDataClass(this.loadData.fetcher.getDataClass())) {
                     started = true;
                     this.loadData.fetcher.loadData(this.helper.getPriority(), this);
                  }
               }

               return started;
            }

            ++this.sourceIndex;
            // Once every key has been consumed, every later call also ends here with false.
            if (this.sourceIndex >= this.cacheKeys.size()) {
               return false;
            }

            Key sourceId = (Key)this.cacheKeys.get(this.sourceIndex);
            Key originalKey = new DataCacheKey(sourceId, this.helper.getSignature());
            this.cacheFile = this.helper.getDiskCache().get(originalKey);
            // On a cache miss the loop goes on to the next key. Any earlier modelLoaders list is
            // already exhausted, so the check above falls through.
            if (this.cacheFile != null) {
               this.sourceKey = sourceId;
               this.modelLoaders = this.helper.getModelLoaders(this.cacheFile);
               this.loaderIndex = 0;
            }
         }
      } finally {
         GlideTrace.endSection();
      }
   }

   private boolean hasNextLoader() {
      return this.loaderIndex < this.modelLoaders.size();
   }

   @Override
   public void cancel() {
      ModelLoader.LoadData local = this.loadData;
      if (local != null) {
         local.fetcher.cancel();
      }

   }

   @Override
   public void onDataReady(Object data) {
      // The same sourceKey is passed as both the source key and the attempted key.
      this.callback.onFetchReady(this.sourceKey, data, this.loadData.fetcher, DataSource.DATA_DISK_CACHE, this.sourceKey);
   }

   @Override
   public void onLoadFailed(Exception e) {
      this.callback.onFetchFailed(this.sourceKey, e, this.loadData.fetcher, DataSource.DATA_DISK_CACHE);
   }
}
