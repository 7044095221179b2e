/*
 * Static factory methods for the app-wide objects: the Room database, the cache, a
 * PreferenceStore, a SecureStore and the shared preferences. Each builds a fresh object from its
 * arguments and keeps no state; the provider classes in this package call them and reject a null
 * result.
 */
package app.consent.nav;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.room.Room;

import com.google.gson.Gson;

import cache.AppCache;
import de.miritra.picapica.persistence.AppDatabase;
import prefs.PreferenceStore;
import storage.Migrations;
import storage.SecureStore;

/**
 * Provides the app-wide dependencies
 */
abstract class AppModule {

    static AppDatabase buildDatabase(Context context) {
        // Room runs these migrations one step at a time to bring an older on-disk "picapica"
        // database up to the current schema; a new schema version needs its step added here or
        // opening an older database fails.
        return Room.databaseBuilder(context, AppDatabase.class, "picapica")
                .addMigrations(
                        Migrations.Migration_1_2,
                        Migrations.Migration_2_3,
                        Migrations.Migration_3_4
                )
                .build();
    }

    static AppCache buildCache(Context context) {
        return new AppCache(context);
    }

    /**
     * Provides the PreferenceStore on the given shared preferences
     */
    static PreferenceStore buildPreferenceStore(SharedPreferences sharedPreferences) {
        return PreferenceStore.create(sharedPreferences);
    }

    /**
     * Provides the SecureStore on its own private preferences file
     */
    static SecureStore buildSecureStore(Context context, Gson gson) {
        // Kept in its own private file, apart from the PREFS file of buildSharedPreferences.
        PreferenceStore prefs = PreferenceStore.create(context.getSharedPreferences("My_Secure_Pref", Context.MODE_PRIVATE));
        return new SecureStore(prefs, gson, "REPLACE_WITH_SECRET_KEY",true);
    }

    /**
     * Provides the shared preferences instance
     */
    static SharedPreferences buildSharedPreferences(Context context) {
        return context.getSharedPreferences("PREFS", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
    }
}
