/*
 * Builds HomeDataSourceImpl for Dagger from five raw Provider fields. The providers are only read
 * in get(), so each call fetches the dependencies again and makes a new implementation.
 */
package app.home;

import slider.data.ItemsProvider;

import app.offer.OfferQueries;

import time.DateProvider;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import consent.ConsentRepository;

public final class HomeDataSourceFactory implements Factory {

    private final Provider repositoryProvider;
    private final Provider countSourceProvider;
    private final Provider flagsSourceProvider;
    private final Provider clockProvider;
    private final Provider contextProvider;

    public HomeDataSourceFactory(Provider repositoryprovider, Provider countSourceProvider, Provider flagsSourceProvider, Provider clockProvider, Provider contextProvider) {
        this.repositoryProvider = repositoryprovider;
        this.countSourceProvider = countSourceProvider;
        this.flagsSourceProvider = flagsSourceProvider;
        this.clockProvider = clockProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public HomeDataSourceImpl get() {
        // Each provider must yield the type it is cast to here, in this order: items, offer
        // queries, consent, date, context. A mismatch shows up as a ClassCastException at this
        // call, not at construction.
        return new HomeDataSourceImpl(
                (ItemsProvider) repositoryProvider.get(),
                (OfferQueries) countSourceProvider.get(),
                (ConsentRepository) flagsSourceProvider.get(),
                (DateProvider) clockProvider.get(),
                (Context) contextProvider.get()
        );
    }

    /**
     * Static equivalent of the constructor; it checks none of its arguments.
     */
    public static HomeDataSourceFactory create(
            Provider repositoryProvider,
            Provider countSourceProvider,
            Provider flagsSourceProvider,
            Provider clockProvider,
            Provider contextProvider) {
        return new HomeDataSourceFactory(repositoryProvider, countSourceProvider, flagsSourceProvider, clockProvider, contextProvider);
    }
}
