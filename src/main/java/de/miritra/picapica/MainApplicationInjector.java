/*
 * Static setters that write injected dependencies into MainApplication's package-private fields,
 * so the application needs no public setters.
 */
package de.miritra.picapica;

import app.consent.nav.AppWorkerFactory;

import okhttp3.OkHttpClient;

public abstract class MainApplicationInjector {

    public static void setNetworkClient(MainApplication instance, OkHttpClient networkClient) {
        instance.networkClient = networkClient;
    }

    public static void setWorkerFactory(MainApplication instance, AppWorkerFactory workerFactory) {
        instance.workerFactory = workerFactory;
    }
}
