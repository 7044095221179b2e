/*
 * Lazily skips the first count elements of an underlying sequence. Calls to drop and take are
 * folded into a single DropSequence or SubSequence over the original sequence instead of stacking
 * wrappers. When adding the counts overflows int, they fall back to wrapping this instance. Each
 * iterator skips elements on its first hasNext or next call, not at construction.
 */
package sequences;

import kotlin.sequences.DropTakeSequence;
import kotlin.sequences.Sequence;
import kotlin.sequences.SubSequence;
import kotlin.sequences.TakeSequence;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public final class DropSequence implements Sequence, DropTakeSequence {
    private final int count;
    private final Sequence sequence;

    /**
     * These static accessors let the anonymous iterator read the fields of its enclosing instance.
     */
    public static final int getCount(DropSequence dropSequence) {
        return dropSequence.count;
    }

    public static final Sequence getSequence(DropSequence dropSequence) {
        return dropSequence.sequence;
    }

    @Override
    public Sequence drop(int n) {
        // For example, drop(2) followed by drop(3) becomes one DropSequence over the original
        // sequence with count 5.
        int mergedCount = this.count + n;
        // A negative sum means the count overflowed, so wrap instead of merging
        if (mergedCount < 0) {
            return new DropSequence(this, n);
        }
        return new DropSequence(this.sequence, mergedCount);
    }

    @Override
    public Sequence take(int n) {
        // For example, count 2 with take(3) gives end 5, so the result is SubSequence(original, 2,
        // 5), the elements at indexes 2 through 4. A count near Integer.MAX_VALUE makes end
        // negative, so take wraps this instance instead.
        int end = this.count + n;
        return end < 0 ? new TakeSequence(this, n) : new SubSequence(this.sequence, this.count, end);
    }

    @Override
    public Iterator iterator() {
        return new Iterator() {
            private int left;
            private final Iterator iterator;

            {
                this.iterator = getSequence(DropSequence.this).iterator();
                this.left = getCount(DropSequence.this);
            }

            // Stops early if the source runs out, so on a short source left can stay above zero
            // while hasNext reports false. Once left reaches zero, later calls skip nothing.
            private final void drop() {
                while (this.left > 0 && this.iterator.hasNext()) {
                    this.iterator.next();
                    this.left--;
                }
            }

            @Override
            public boolean hasNext() {
                drop();
                return this.iterator.hasNext();
            }

            @Override
            public Object next() {
                drop();
                return this.iterator.next();
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        };
    }

    public DropSequence(Sequence sequence, int count) {
        Intrinsics.checkNotNullParameter(sequence, "sequence");
        this.sequence = sequence;
        this.count = count;
        // The check runs after the fields are assigned. For example, count -1 throws "count must
        // be non-negative, but was -1.".
        if (!(count >= 0)) {
            throw new IllegalArgumentException(("count must be non-negative, but was " + count + '.').toString());
        }
    }
}
