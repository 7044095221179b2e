/*
 * Keeps push state in preferences and syncs it with the backend through PushApi. The preferences
 * are an enabled flag, a registered flag, the registration id, the last message and an
 * installation id that is created on first use. register stores the token and then runs
 * registerWithGcm, which posts the stored id and, on success, sets both flags. ensureRegistered
 * either reactivates the device or runs refreshRegistration, and unregister deactivates it. On
 * failure, each of these writes the enabled flag before rethrowing the error.
 */
package push;

import prefs.PreferenceValue;
import prefs.PreferenceStore;

import android.content.Context;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.UUID;

import dagger.Lazy;
import de.miritra.picapica.R;
import app.consent.nav.CallerLog;
import app.consent.nav.OptionalValue;

public class PushRegistryImpl implements PushRegistry {
    private final Context context;
    private final Lazy apiProvider;
    private final PreferenceStore store;

    /**
     * The installation id and the api are fetched when this method is called, not on subscribe. So
     * a fresh id is created and persisted even if the Completable is never subscribed.
     */
    private final Completable reactivateDevice() {
        String installationId = getOrCreateInstallationId();
        return ((PushApi) this.apiProvider.get()).reactivate(installationId).subscribeOn(Schedulers.io());
    }

    private final Completable deactivateDevice() {
        String installationId = getOrCreateInstallationId();
        return ((PushApi) this.apiProvider.get()).deactivate(installationId).subscribeOn(Schedulers.io());
    }

    public Observable observePushRegistered() {
        return pushRegisteredStore().observe().subscribeOn(Schedulers.io());
    }

    // Writes the push-enabled preference, not the registered flag
    public Completable setPushRegistered(final boolean enabled) {
        return Completable.fromAction(() -> setPushEnabled(enabled)).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable observePushEnabled() {
        return pushEnabledStore().observe().subscribeOn(Schedulers.io());
    }

    /**
     * andThen subscribes to registerWithGcm only after the token write completes, so the backend
     * receives the token that was just stored.
     */
    @Override
    public Completable register(final String token) {
        return Completable.fromAction(() -> storeRegistrationId(token)).subscribeOn(Schedulers.io()).andThen(registerWithGcm());
    }

    @Override
    public Completable setLastPushMessage(final String jsonData) {
        return Completable.fromAction(() -> storeLastPushMessage(jsonData)).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable observeLastPushMessage() {
        return lastPushMessageStore().observe().subscribeOn(Schedulers.io());
    }

    /**
     * If deactivate fails, the enabled flag is set to true and the error is rethrown. The trailing
     * write of false therefore happens only after the backend call succeeds.
     */
    @Override
    public Completable unregister() {
        return deactivateDevice().subscribeOn(Schedulers.io()).onErrorResumeNext(e -> failWithUnregistered(e)).andThen(setPushRegistered(false));
    }

    /**
     * The random UUID is stored on first use, so every later call and endpoint sends the same id.
     */
    private final String getOrCreateInstallationId() {
        PreferenceValue<String> installationIdPref = this.store.stringPreference("installation_id");
        if (!installationIdPref.isSet()) {
            installationIdPref.set(UUID.randomUUID().toString());
        }
        return installationIdPref.get();
    }

    private final Completable registerDevice(String registrationId) {
        // A null or empty id fails with an error before the api is touched, so no request is sent.
        if (registrationId == null || registrationId.length() == 0) {
            CallerLog.log("REGISTRATION ID is empty. Can't register to backend");
            return Completable.error(new RuntimeException("REGISTRATION ID is empty"));
        }
        return ((PushApi) this.apiProvider.get()).registerDevice(registrationId, getOrCreateInstallationId()).subscribeOn(Schedulers.io());
    }

    /**
     * Writes enabled=true, then reads the registered flag once. If the flag is false,
     * refreshRegistration runs; if it is true, the device is reactivated. Any error sets enabled
     * to false and is rethrown. Because of that rethrow, the final enabled=true write runs only
     * when the whole chain succeeds.
     */
    @Override
    public Completable ensureRegistered() {
        return setPushRegistered(true).subscribeOn(Schedulers.io())
                .andThen(observePushRegistered().firstOrError())
                .flatMapCompletable(registered -> handleRegistrationState((Boolean) registered))
                .onErrorResumeNext(e -> clearRegistrationOnError(e))
                .andThen(setPushRegistered(true));
    }

    /**
     * The filter turns an empty stored id into an empty result, so registerDevice runs only for a
     * non-empty id. If the backend call fails, enabled is set to false and the error propagates,
     * which skips markPushRegistered. On success, enabled is set to true and the registered flag
     * is marked.
     */
    private final Completable registerWithGcm() {
        CallerLog.log("Register Push");
        return this.store.stringPreference("gcm_registration_id").observe().firstOrError().subscribeOn(Schedulers.io())
                .filter(s -> s.length() > 0)
                .flatMapCompletable(s -> registerDevice(s))
                .onErrorResumeNext(e -> clearRegistrationOnFailure(e))
                .andThen(setPushRegistered(true))
                .doOnComplete(() -> markPushRegistered());
    }

    private final void markPushRegistered() {
        pushRegisteredStore().set(true);
    }

    private final CompletableSource failWithUnregistered(Throwable error) {
        return setPushRegistered(true).andThen(Completable.error(error));
    }

    private final CompletableSource clearRegistrationOnFailure(Throwable error) {
        return setPushRegistered(false).andThen(Completable.error(error));
    }

    private final CompletableSource clearRegistrationOnError(Throwable error) {
        return setPushRegistered(false).andThen(Completable.error(error));
    }

    private final CompletableSource handleRegistrationState(Boolean registered) {
        if (!registered.booleanValue()) {
            return refreshRegistration();
        }
        return reactivateDevice();
    }

    /**
     * Pairs the first enabled and registered values. For example, enabled=true and
     * registered=false yields true, which runs registerWithGcm. Enabled=false, or an already
     * registered device, yields false, which the filter drops, so the Completable finishes without
     * calling the backend.
     */
    @Override
    public Completable refreshRegistration() {
        return Observable.zip(observePushEnabled(), observePushRegistered(),
                (enabled, registered) -> (Boolean) enabled && !(Boolean) registered)
                .firstOrError().subscribeOn(Schedulers.io())
                .filter(shouldRegister -> (Boolean) shouldRegister)
                .flatMapCompletable(shouldRegister -> registerPush((Boolean) shouldRegister));
    }

    /**
     * Reached only after the filter above has let a true value through.
     */
    private final CompletableSource registerPush(Boolean shouldRegister) {
        return registerWithGcm();
    }

    /**
     * Push counts as active only when the enabled flag is true and the stored registration id is
     * non-empty. Active maps to the installation id, which is created if missing, and inactive
     * maps to an empty value.
     */
    @Override
    public Single getPushState() {
        return Observable.zip(observePushEnabled(), this.store.stringPreference("gcm_registration_id").observe().map(s -> isNonEmpty(s)),
                (enabled, hasRegistrationId) -> and((Boolean) enabled, hasRegistrationId))
                .firstOrError().map(active -> toPushState((Boolean) active));
    }

    private static final Boolean and(Boolean first, Boolean second) {
        boolean result = true;
        if (!first.booleanValue() || !second.booleanValue()) {
            result = false;
        }
        return Boolean.valueOf(result);
    }

    private static final Boolean isNonEmpty(String value) {
        return Boolean.valueOf(!value.isEmpty());
    }

    private final OptionalValue toPushState(Boolean active) {
        if (active.booleanValue()) {
            return OptionalValue.of(getOrCreateInstallationId());
        }
        return OptionalValue.empty();
    }

    private final void setPushEnabled(boolean enabled) {
        pushEnabledStore().set(enabled);
    }

    private final void storeLastPushMessage(String jsonData) {
        lastPushMessageStore().set(jsonData);
    }

    private final void storeRegistrationId(String registrationId) {
        registrationIdStore().set(registrationId);
    }

    /**
     * Unlike the other preferences, which use literal keys, this key is read from a string
     * resource.
     */
    private final PreferenceValue<Boolean> pushEnabledStore() {
        return this.store.booleanPreference(this.context.getString(R.string.key_push_enabled), true);
    }

    /**
     * This flag is separate from the enabled flag that setPushRegistered writes. It is set only by
     * markPushRegistered.
     */
    private final PreferenceValue<Boolean> pushRegisteredStore() {
        return this.store.booleanPreference("is_push_registered");
    }

    private final PreferenceValue<String> registrationIdStore() {
        return this.store.stringPreference("gcm_registration_id");
    }

    private final PreferenceValue<String> lastPushMessageStore() {
        return this.store.stringPreference("last_push_message");
    }

    public PushRegistryImpl(PreferenceStore store, Context context, Lazy apiProvider) {
        this.store = store;
        this.context = context;
        this.apiProvider = apiProvider;
    }
}
