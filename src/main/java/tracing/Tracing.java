/*
 * Static front for trace sections: beginSection, endSection and isEnabled all forward to one
 * shared TraceBackend. getImpl creates that backend as a DisabledTracer on the first call and
 * keeps it in the static impl field.
 */
package tracing;

import kotlin.jvm.internal.Intrinsics;

public final class Tracing {
  public static final Tracing instance = new Tracing();
  public static final Tracing.TraceHook noOp = new NoOpTracer();
  private static Tracing.TraceBackend impl;

  private Tracing() {
  }

  public static final void beginSection(String name) {
    Intrinsics.checkNotNullParameter(name, "name");
    instance.getImpl().beginSection(name);
  }

  public static final void endSection() {
    instance.getImpl().endSection();
  }

  // Lazily creates the backend on first use.
  private final Tracing.TraceBackend getImpl() {
    // Once impl is set, later calls return it without taking the lock on Tracing.class.
    Tracing.TraceBackend backend = impl;
    if (backend == null) {
      synchronized (Tracing.class) {
        backend = impl = new DisabledTracer();
      }
    }
    return backend;
  }

  public static final boolean isEnabled() {
    return instance.getImpl().isEnabled();
  }

  private static final class NoOpTracer implements Tracing.TraceHook {
    public NoOpTracer() {
    }
  }

  public interface TraceBackend {
    void beginSection(String name);

    void endSection();

    boolean isEnabled();
  }

  public interface TraceHook {
  }
}
