/*
 * The abstract receiver that sequence builder blocks yield through. Subclasses supply the
 * suspending yieldValue and the iterator-based yieldAll, and the Sequence overload delegates to
 * the iterator overload.
 */
package sequences;

import kotlin.sequences.Sequence;
import java.util.Iterator;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.Unit;

public abstract class SequenceScope {
    public abstract Object yieldAll(Iterator iterator, Continuation continuation);

    public abstract Object yieldValue(Object t, Continuation continuation);

    /**
     * A IntrinsicsKt.getCOROUTINE_SUSPENDED() result from the iterator overload is passed through; any other result becomes
     * Unit.INSTANCE.
     */
    public final Object yieldAll(Sequence sequence, Continuation continuation) {
        // The sequence's iterator is obtained before delegating, so a sequence that can be
        // iterated only once is used up here.
        Object yieldAll = yieldAll(sequence.iterator(), continuation);
        if (yieldAll == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return yieldAll;
        }
        return Unit.INSTANCE;
    }
}
