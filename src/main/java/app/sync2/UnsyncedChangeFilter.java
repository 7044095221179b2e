package app.sync2;

import java.util.ArrayList;
import java.util.List;

import app.sync.data.OfferIdentifiable;
import app.sync.data.UnsyncedFilter;

public abstract class UnsyncedChangeFilter implements UnsyncedFilter {
    @Override
    public void filter(List<? extends OfferIdentifiable> list) {
        // computeStates must return one state per item, in list order. A state of -1 marks that
        // item as unsynced.
        final List<Long> states = computeStates(list);

        final List<OfferIdentifiable> unsynced = new ArrayList<>();

        for (int i = 0; i < states.size(); i++) {
            if (states.get(i) == -1)
                unsynced.add(list.get(i));
        }

        // handleUnsynced is never called with an empty list.
        if (!unsynced.isEmpty())
            handleUnsynced(unsynced);
    }

    protected abstract List<Long> computeStates(List<? extends OfferIdentifiable> list);

    protected abstract void handleUnsynced(List<OfferIdentifiable> unsynced);
}
