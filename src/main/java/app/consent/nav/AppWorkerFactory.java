/*
 * Builds WorkManager workers by passing their dependencies through constructors, not through
 * default reflective creation. The six dependencies are held from construction;
 * ElectricMeterWorker receives the two meter ones, PreloadUnimportantImagesWorker the other four,
 * and any other class name yields null.
 */
package app.consent.nav;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import app.raffle.entry.RaffleDao;
import app.saving.SavingRepository;
import de.miritra.picapica.electricmeter.ElectricMeterWorker;
import de.miritra.picapica.offer.OfferDao;
import de.miritra.picapica.sync.PreloadUnimportantImagesWorker;
import meter.MeterRepository;
import meter.MeterSource;
import slider.data.SliderDao;

public class AppWorkerFactory extends WorkerFactory {

    private final MeterRepository meterRepository;
    private final MeterSource meterSource;
    private final SliderDao preloadCache;
    private final OfferDao offerRepository;
    private final RaffleDao imageLoader;
    private final SavingRepository syncScheduler;

    public AppWorkerFactory(MeterRepository meterRepository, MeterSource meterSource, SliderDao preloadCache,
                            OfferDao offerRepository, RaffleDao imageLoader,
                            SavingRepository syncScheduler) {
        this.meterRepository = meterRepository;
        this.meterSource = meterSource;
        this.preloadCache = preloadCache;
        this.offerRepository = offerRepository;
        this.imageLoader = imageLoader;
        this.syncScheduler = syncScheduler;
    }

    @Override
    public ListenableWorker createWorker(Context appContext, String workerClassName, WorkerParameters workerParameters) {
        // Matching uses the fully qualified class name that WorkManager passes in, so moving or
        // renaming a worker class keeps working without editing strings here.
        if (workerClassName.equals(ElectricMeterWorker.class.getName())) {
            return new ElectricMeterWorker(appContext, workerParameters, meterRepository, meterSource);
        } else if (workerClassName.equals(PreloadUnimportantImagesWorker.class.getName())) {
            return new PreloadUnimportantImagesWorker(appContext, workerParameters, preloadCache, offerRepository, imageLoader, syncScheduler);
        }
        // A null return tells WorkManager this factory does not handle the class, letting it fall
        // back to its default reflective creation.
        return null;
    }
}
