package app.home;

import slider.data.ItemsProvider;

import app.offer.OfferQueries;

import time.DateProvider;

import android.content.Context;

import di.Factory;

import inject.ContextProvider;

import consent.ConsentRepository;

/**
 * Each get() builds a new HomeDataSourceImpl, taking every dependency from its provider at that
 * moment.
 */
public final class HomeDataSourceFactory implements Factory {

    private final ContextProvider repositoryProvider;
    private final ContextProvider countSourceProvider;
    private final ContextProvider flagsSourceProvider;
    private final ContextProvider clockProvider;
    private final ContextProvider contextProvider;

    public HomeDataSourceFactory(ContextProvider repositoryprovider, ContextProvider countSourceProvider, ContextProvider flagsSourceProvider, ContextProvider clockProvider, ContextProvider contextProvider) {
        this.repositoryProvider = repositoryprovider;
        this.countSourceProvider = countSourceProvider;
        this.flagsSourceProvider = flagsSourceProvider;
        this.clockProvider = clockProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public HomeDataSourceImpl get() {
        // Each cast must match the constructor's parameter type. A provider that returns another
        // type throws ClassCastException here, when get() runs.
        return new HomeDataSourceImpl(
                (ItemsProvider) repositoryProvider.get(),
                (OfferQueries) countSourceProvider.get(),
                (ConsentRepository) flagsSourceProvider.get(),
                (DateProvider) clockProvider.get(),
                (Context) contextProvider.get()
        );
    }

    /**
     * Static creator that takes the same five providers, in the same order as the constructor.
     */
    public static HomeDataSourceFactory create(
            ContextProvider repositoryProvider,
            ContextProvider countSourceProvider,
            ContextProvider flagsSourceProvider,
            ContextProvider clockProvider,
            ContextProvider contextProvider) {
        return new HomeDataSourceFactory(repositoryProvider, countSourceProvider, flagsSourceProvider, clockProvider, contextProvider);
    }
}
