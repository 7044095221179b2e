/*
 * TraceBackend whose isEnabled always returns false, so beginSection and endSection check it and
 * never reach android.os.Trace; beginSection still rejects a null name.
 */
package tracing;

import kotlin.jvm.internal.Intrinsics;

import android.os.Trace;

public final class DisabledTracer implements Tracing.TraceBackend {
    public DisabledTracer() {
    }

    @Override
    public void beginSection(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        if (isEnabled()) {
            Trace.beginSection(name);
        }

    }

    @Override
    public void endSection() {
        if (isEnabled()) {
            Trace.endSection();
        }

    }

    @Override
    public boolean isEnabled() {
        return false;
    }
}
