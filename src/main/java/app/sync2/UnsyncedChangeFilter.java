/*
 * Narrows a batch to the items whose computed state is -1 and passes only those to handleUnsynced,
 * skipping the call when none qualify.
 */
package app.sync2;

import java.util.ArrayList;
import java.util.List;

import app.sync.data.UnsyncedFilter;

public abstract class UnsyncedChangeFilter<T> implements UnsyncedFilter<T> {
    @Override
    public void upsert(List<T> list) {
        final List<Long> states = computeStates(list);

        final List<T> unsynced = new ArrayList<>();

        // Iteration follows states by index, so computeStates must return one state per item, in
        // list order. For example, states [5, -1, -1] for [a, b, c] pass [b, c].
        for (int i = 0; i < states.size(); i++) {
            if (states.get(i) == -1)
                unsynced.add(list.get(i));
        }

        if (!unsynced.isEmpty())
            handleUnsynced(unsynced);
    }

    protected abstract List<Long> computeStates(List<T> list);

    protected abstract void handleUnsynced(List<T> unsynced);
}
