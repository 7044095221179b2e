package app.random;

import checks.NullChecks;

import randomness.BaseRandomSource;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

/**
 * The Random is bound to the calling thread and must not be handed to other threads.
 */
public final class ThreadLocalRandomSource extends BaseRandomSource {
    @Override
    public Random createRandom() {
        final ThreadLocalRandom random = ThreadLocalRandom.current();
        NullChecks.checkNotNullValue(random, "current(...)");
        return random;
    }
}
