package de.miritra.picapica.sponsoring;

import android.content.SharedPreferences;

import app.sync2.SingleUpdateSynchronizationRepository;

import com.google.gson.Gson;

import io.reactivex.Maybe;

/**
 * The sponsoring a sync sends (vote dates and code), kept in preferences for the projects screen.
 * A null update (a reset) removes it.
 */
public class SponsoringRepository implements SingleUpdateSynchronizationRepository {

    private static final String KEY = "sponsoring";

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    public SponsoringRepository(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public void applyUpdate(Object newValue) {
        if (newValue == null) {
            preferences.edit().remove(KEY).apply();
        } else {
            preferences.edit().putString(KEY, gson.toJson(newValue)).apply();
        }
    }

    /** Completes empty when no sponsoring was synced. */
    public Maybe<Sponsoring> getSponsoring() {
        return Maybe.fromCallable(() -> gson.fromJson(preferences.getString(KEY, null), Sponsoring.class));
    }
}
