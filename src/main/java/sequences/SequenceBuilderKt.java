/*
 * Builds sequences from a suspending block. Each iteration of the returned Sequence calls
 * iterator(block), which creates a fresh SequenceBuilderIterator and a fresh coroutine, so the
 * block runs again for every iterator.
 */
package sequences;

import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlin.sequences.Sequence;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;

abstract class SequenceBuilderKt {
    public static final Sequence sequence(final Function2 block) {
        Intrinsics.checkNotNullParameter(block, "block");
        return new Sequence() {
            @Override
            public Iterator iterator() {
                return SequenceBuilderKt.iterator(block);
            }
        };
    }

    public static final Iterator iterator(Function2 block) {
        Intrinsics.checkNotNullParameter(block, "block");
        SequenceBuilderIterator iterator = new SequenceBuilderIterator();
        // The coroutine is created but not started. The iterator serves as both the block's
        // receiver and its completion, and setNextStep hands it the coroutine to run later.
        iterator.setNextStep(IntrinsicsKt.createCoroutineUnintercepted(block, iterator, iterator));
        return iterator;
    }
}
