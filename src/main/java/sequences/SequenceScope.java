package sequences;

import java.util.Iterator;

import B6.d_2;
import C6.b_2;
import y6.x_2;

public abstract class SequenceScope {
    public abstract Object yieldAll(Iterator iterator, d_2 continuation);

    public abstract Object yieldValue(Object t, d_2 continuation);

    /**
     * A b_2.c() result from the iterator overload is passed through; any other result becomes
     * x_2.a.
     */
    public final Object yieldAll(Sequence sequence, d_2 continuation) {
        Object yieldAll = yieldAll(sequence.iterator(), continuation);
        if (yieldAll == b_2.c()) {
            return yieldAll;
        }
        return x_2.a;
    }
}
