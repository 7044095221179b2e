package sequences;

import java.util.Iterator;

import K6.k_2;

abstract class SequencesKt extends SequencesKt___SequencesJvmKt {
    /**
     * Every call returns the same iterator, so only one pass is possible. constrainOnce enforces
     * this.
     */
    public static final Sequence asSequence(final Iterator iterator) {
        k_2.f(iterator, "<this>");
        return constrainOnce(new Sequence() {
            @Override
            public Iterator iterator() {
                return iterator;
            }
        });
    }

    public static final Sequence constrainOnce(Sequence sequence) {
        k_2.f(sequence, "<this>");
        // A sequence that is already constrained is returned as is, so it is not wrapped twice.
        return sequence instanceof ConstrainedOnceSequence ? sequence : new ConstrainedOnceSequence(sequence);
    }
}
