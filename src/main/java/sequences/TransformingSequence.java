/*
 * Lazily maps each element of an underlying sequence through the transformer as it is requested.
 * Nothing is cached, so every iteration calls the transformer again for each element it reaches.
 * The static accessors give the anonymous iterator access to the enclosing fields.
 */
package sequences;

import kotlin.sequences.Sequence;
import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class TransformingSequence implements Sequence {
  private final Sequence sequence;
  private final Function1 transformer;

  public TransformingSequence(Sequence sequence, Function1 transformer) {
    Intrinsics.checkNotNullParameter(sequence, "sequence");
    Intrinsics.checkNotNullParameter(transformer, "transformer");
    this.sequence = sequence;
    this.transformer = transformer;
  }

  public static final Sequence getSequence(TransformingSequence sequence) {
    return sequence.sequence;
  }

  public static final Function1 getTransformer(TransformingSequence iterator) {
    return iterator.transformer;
  }

  @Override
  public Iterator iterator() {
    return new Iterator() {
      private final Iterator source;

      {
        // Each iterator() call takes a new source iterator, so separate iterations advance
        // independently.
        this.source = getSequence(TransformingSequence.this).iterator();
      }

      @Override
      public boolean hasNext() {
        return source.hasNext();
      }

      @Override
      public Object next() {
        // The transformer runs once per next call, and any exception it throws propagates to the
        // caller.
        return getTransformer(TransformingSequence.this).invoke(source.next());
      }

      @Override
      public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
      }
    };
  }
}
