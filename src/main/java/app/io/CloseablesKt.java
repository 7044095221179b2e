package app.io;

import kotlin.ExceptionsKt;

import java.io.Closeable;
import java.io.IOException;

public abstract class CloseablesKt {
    public static final void closeFinally(Closeable closeable, Throwable cause) throws IOException {
        if (closeable == null) {
            return;
        }
        // With no earlier failure, a close error is thrown to the caller.
        if (cause == null) {
            closeable.close();
            return;
        }
        try {
            closeable.close();
        } catch (Throwable closeException) {
            // The close error is handed to ExceptionsKt.addSuppressed together with cause and not rethrown.
            ExceptionsKt.addSuppressed(cause, closeException);
        }
    }
}
