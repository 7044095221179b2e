package app.sync.settings;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;

import de.miritra.picapica.start.appversion.AppVersion;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The app versions the backend still supports (table app_versions), replaced by every sync.
 */
public class SyncSettings {

    private static final String TABLE = "app_versions";

    private final RoomDatabase database;

    public SyncSettings(RoomDatabase database) {
        this.database = database;
    }

    /** Emits the stored versions now and after each change of the table. */
    public Flowable<List<AppVersion>> observe() {
        return Flowable.<List<AppVersion>>create(emitter -> {
            InvalidationTracker.Observer observer = new InvalidationTracker.Observer(TABLE) {
                @Override
                public void onInvalidated(@NonNull Set<String> tables) {
                    emitter.onNext(load());
                }
            };
            database.getInvalidationTracker().addObserver(observer);
            emitter.setCancellable(() -> database.getInvalidationTracker().removeObserver(observer));
            emitter.onNext(load());
        }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io());
    }

    private List<AppVersion> load() {
        List<String> names = new ArrayList<>();
        try (Cursor cursor = database.query("SELECT versionName FROM app_versions", null)) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        }
        return AppVersion.toAppVersions(names);
    }

    public void clear() {
        database.beginTransaction();
        try {
            database.getOpenHelper().getWritableDatabase().execSQL("DELETE FROM app_versions");
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public void insertAll(List<AppVersion> versions) {
        database.beginTransaction();
        try {
            for (AppVersion version : versions) {
                database.getOpenHelper().getWritableDatabase()
                        .execSQL("INSERT OR REPLACE INTO app_versions (versionName) VALUES (?)", new Object[]{version.versionName});
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
