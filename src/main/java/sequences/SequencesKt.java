/*
 * Wraps an iterator as a Sequence that can be iterated only once. constrainOnce returns an input
 * that is already constrained as-is instead of wrapping it again.
 */
package sequences;

import kotlin.sequences.ConstrainedOnceSequence;
import kotlin.sequences.Sequence;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

abstract class SequencesKt {
    public static final Sequence asSequence(final Iterator iterator) {
        Intrinsics.checkNotNullParameter(iterator, "<this>");
        return constrainOnce(new Sequence() {
            @Override
            public Iterator iterator() {
                // Returns the same iterator on every call; the constrainOnce wrapper is what
                // rejects a second iteration.
                return iterator;
            }
        });
    }

    public static final Sequence constrainOnce(Sequence sequence) {
        Intrinsics.checkNotNullParameter(sequence, "<this>");
        return sequence instanceof ConstrainedOnceSequence ? sequence : new ConstrainedOnceSequence(sequence);
    }
}
