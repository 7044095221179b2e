/*
 * Static helpers that do nothing: each ignores its inputs and returns null, false or the Runnable
 * it was given. INSTANCE is the only instance, since the constructor is private.
 */
package stubs;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.internal.Intrinsics;

/**
 * No-op helpers that pass values through or return defaults.
 */
public final class Stubs {

    public static final Stubs INSTANCE = new Stubs();

    private Stubs() {
    }

    public static void consume(@NonNull final Object object) {
    }

    @Nullable
    public static Object readField(@NonNull final Object instance,
            @NonNull final String fieldName) {
        return null;
    }

    @NonNull
    public static Runnable passThrough(@NonNull final Runnable runnable,
            @NonNull final String name) {
        return runnable;
    }

    public static boolean isDisabled() {
        return false;
    }

    public static void logError(@NonNull final Object o, @NonNull final Throwable th) {
        // Only th is checked; Kotlin's Intrinsics throws when it is null. Nothing is logged, and o
        // is not checked.
        Intrinsics.checkNotNullParameter(th, "th");
    }

    @Nullable
    public static Object findByName(@NonNull final String name) {
        return null;
    }

}
