/*
 * The push-state contract: watch the enabled flag and the last message, register a token, keep
 * registration current, read the push state and unregister.
 */
package push;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

public interface PushRegistry {
    Observable<Boolean> observePushEnabled();

    Completable register(String token);

    Completable ensureRegistered();

    Observable<String> observeLastPushMessage();

    Completable refreshRegistration();

    Single getPushState();

    Completable unregister();

    Completable setLastPushMessage(String jsonData);
}
