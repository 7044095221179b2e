/*
 * Wraps an ObservableOnSubscribe, such as GoogleApiObservableBase, into an Observable. When the
 * config enables retry, it resubscribes after errors that the predicate accepts.
 */
package app.googleapi;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.BiPredicate;

public class RetryingObservableFactory {

  private final ObservableConfig config;

  public RetryingObservableFactory(ObservableConfig config) {
    this.config = config;
  }

  public Observable create(ObservableOnSubscribe source) {
    return Observable.create(source).compose(new RetryTransformer(config.isRetryEnabled()));
  }

  private static class RetryTransformer implements ObservableTransformer {

    private final boolean retryEnabled;

    RetryTransformer(boolean retryEnabled) {
      this.retryEnabled = retryEnabled;
    }

    @Override
    public ObservableSource apply(Observable upstream) {
      // With retry off, upstream is returned unchanged, so every error reaches the subscriber.
      return retryEnabled ? upstream.retry(new RetryPredicate()) : upstream;
    }

    // Retries only after the connection was suspended.
    private static class RetryPredicate implements BiPredicate<Integer, Throwable> {

      @Override
      public boolean test(Integer attemptCount, Throwable throwable) {
        // The attempt count is ignored, so each ConnectionSuspendedException resubscribes without
        // limit, and every resubscription builds and connects a new client. Any other error passes
        // through.
        return throwable instanceof ConnectionSuspendedException;
      }
    }
  }
}
