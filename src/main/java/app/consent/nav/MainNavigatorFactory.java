/*
 * Dagger factory that builds a MainNavigator. The first provider supplies the TutorialSource, the
 * second the EventStream and the third the Context, each cast from its raw value in get. Every get
 * builds a new navigator with its own event-stream subscription; create only wraps the
 * constructor.
 */
package app.consent.nav;

import android.content.Context;

import app.di.EventStream;
import tutorial.TutorialSource;
import javax.inject.Provider;
import dagger.internal.Factory;

@SuppressWarnings("rawtypes")
public final class MainNavigatorFactory implements Factory {
    /**
     * Supplies the TutorialSource that becomes MainNavigator's first argument.
     */
    private final Provider settingsProvider;
    private final Provider eventsProvider;
    private final Provider contextProvider;

    public MainNavigatorFactory(
            final Provider settingsProvider,
            final Provider eventsProvider,
            final Provider contextProvider) {
        this.settingsProvider = settingsProvider;
        this.eventsProvider = eventsProvider;
        this.contextProvider = contextProvider;
    }

    public static MainNavigatorFactory create(
            final Provider settingsProvider,
            final Provider eventsProvider,
            final Provider contextProvider) {
        return new MainNavigatorFactory(
                settingsProvider,
                eventsProvider,
                contextProvider
        );
    }

    @Override
    public MainNavigator get() {
        return new MainNavigator(
                ((TutorialSource) this.settingsProvider.get()),
                ((EventStream) this.eventsProvider.get()),
                ((Context) this.contextProvider.get())
        );
    }
}
