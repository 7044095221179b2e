package sequences;

import C6.b_2;
import J6.p_2;
import K6.k_2;

import java.util.Iterator;

abstract class SequenceBuilderKt {
    /**
     * Each iterator() call runs block afresh on a new iterator, so the sequence can be walked more
     * than once.
     */
    public static final Sequence sequence(final p_2 block) {
        k_2.f(block, "block");
        return new Sequence() {
            @Override
            public Iterator iterator() {
                return SequenceBuilderKt.iterator(block);
            }
        };
    }

    public static final Iterator iterator(p_2 block) {
        k_2.f(block, "block");
        SequenceBuilderIterator iterator = new SequenceBuilderIterator();
        iterator.setNextStep(b_2.a(block, iterator, iterator));
        return iterator;
    }
}
