/*
 * Sets up process-wide services when the app starts. onCreate first lets the dependency graph from
 * applicationInjector fill the network client and worker factory fields. It then registers two
 * icon fonts, starts the image pipeline on that network client with two density-scaled disk
 * caches, and creates three notification channels. WorkManager later reads
 * getWorkManagerConfiguration, which hands it the injected worker factory, so injection has to
 * finish before WorkManager first initializes.
 */
package de.miritra.picapica;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.work.Configuration;

import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;

import app.consent.nav.AppComponent;
import app.consent.nav.AppWorkerFactory;

import com.facebook.cache.disk.DiskCacheConfig;

import com.mikepenz.iconics.Iconics;

import com.facebook.drawee.backends.pipeline.Fresco;

import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;

import dagger.android.DaggerApplication;
import dagger.android.AndroidInjector;

import java.util.HashSet;
import java.util.Set;

import com.facebook.imagepipeline.listener.RequestLoggingListener;

import okhttp3.OkHttpClient;

public class MainApplication extends DaggerApplication implements Configuration.Provider {
    /**
     * Filled by injection through MainApplicationInjector; it stays null until the component has
     * injected this instance.
     */
    AppWorkerFactory workerFactory;
    OkHttpClient networkClient;

    /**
     * Scales both cache limits by screen density, so denser screens get larger caches. Example:
     * density 2.0 gives a base unit of 250,000 bytes, so the main cache holds 75,000,000 bytes and
     * the small cache 7,500,000. Density 1.0 halves both.
     */
    private void initImageCache() {
        final float scale = getResources().getDisplayMetrics().density;
        long baseUnit = (long) (scale * 125_000);

        // Both caches sit under the app's external files directory and are told apart only by
        // their subfolder names.
        DiskCacheConfig gConfigBuilder =
                DiskCacheConfig
                        .newBuilder(this)
                        .setBaseDirectoryName("main")
                        .setBaseDirectoryPath(
                                // Folder where we perform disk caching.
                                getExternalFilesDir(null))
                        .setMaxCacheSize(baseUnit * 300)
                        .build();

        DiskCacheConfig gConfigBuilderSmall =
                DiskCacheConfig
                        .newBuilder(this)
                        .setBaseDirectoryName("small")
                        .setBaseDirectoryPath(
                                // Folder where we perform disk caching.
                                getExternalFilesDir(null))
                        .setMaxCacheSize(baseUnit * 30)
                        .build();


        // Every image request goes through the logging listener, so request events reach the
        // pipeline's logs.
        Set requestListeners = new HashSet<>();
        requestListeners.add(new RequestLoggingListener());
        // Uses the injected OkHttp client for image downloads. onCreate must therefore run this
        // after injection, or the builder receives null.
        Fresco.initialize(
                this,
                OkHttpImagePipelineConfigFactory.newBuilder(this, networkClient)
                        .setMainDiskCacheConfig(gConfigBuilder)
                        .setSmallImageDiskCacheConfig(gConfigBuilderSmall)
                        .setRequestListeners(requestListeners)
                        .build());
    }

    private void createNotificationChannels() {
        // Create channel to show notifications.
        String pushId = "push";

        String offersId = "offers";

        String electricId = "electric";

        // NotificationChannel exists only from API 26, so older devices skip channel setup
        // entirely.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }

        NotificationChannel push = new NotificationChannel(pushId,
                getString(R.string.channel_push),
                NotificationManager.IMPORTANCE_DEFAULT);

        NotificationChannel offers = new NotificationChannel(offersId,
                getString(R.string.channel_offers),
                NotificationManager.IMPORTANCE_DEFAULT);

        NotificationChannel electric = new NotificationChannel(electricId,
                getString(R.string.channel_electric_meter),
                NotificationManager.IMPORTANCE_DEFAULT);

        // Running this on every start is harmless, because re-creating a channel with an existing
        // id does not reset the user's settings for it.
        notificationManager.createNotificationChannel(push);
        notificationManager.createNotificationChannel(offers);
        notificationManager.createNotificationChannel(electric);
    }

    @Override
    protected final AndroidInjector applicationInjector() {
        AndroidInjector appComponent =
                AppComponent
                        .builder()
                        .application(this)
                        .build();
        // Injects this instance right away, so the fields are set as soon as the component is
        // built.
        appComponent.inject(this);
        return appComponent;
    }

    @Override
    public void onCreate() {
        // Must stay first, because DaggerApplication's onCreate triggers the injection that
        // initImageCache relies on.
        super.onCreate();

        Iconics.init(getApplicationContext());
        Iconics.registerFont(new GoogleMaterial());
        Iconics.registerFont(new FontAwesome());

        initImageCache();

        createNotificationChannels();
    }

    @Override
    public Configuration getWorkManagerConfiguration() {
        // Lets WorkManager build workers through the injected factory and log from INFO level
        // upward.
        return new Configuration
                .Builder()
                .setMinimumLoggingLevel(Log.INFO)
                .setWorkerFactory(workerFactory)
                .build();
    }
}
