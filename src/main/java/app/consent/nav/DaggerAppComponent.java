/*
 * Builds and holds the application's object graph and acts as the AndroidInjector that Android
 * types are routed to. The constructor wires storage first, then the user repository and network
 * stack, then the sync and feature repositories, and last the worker factory and navigation. Each
 * of these is wrapped in DoubleCheck, so it is created on the first get() and reused after that.
 * The constructor calls get() on none of these providers itself: links between the user, saving,
 * favourite and sync repositories go through lambdas or DoubleCheck.lazy. inject(Object) finds the
 * target's block by its runtime type and gives it new presenters built over the shared instances.
 */
package app.consent.nav;

import android.content.Context;
import android.content.SharedPreferences;

import app.di.AccountServiceFactory;
import app.di.AuthInterceptor;
import app.di.AuthInterceptorFactory;
import app.di.ConfigServiceFactory;
import app.di.EventBusFactory;
import app.di.EventStream;
import app.di.GsonFactory;
import app.di.LoggingInterceptorFactory;
import app.di.LoginServiceFactory;
import app.di.NoCacheClientFactory;
import app.di.OkHttpClientFactory;
import app.di.ReadingServiceFactory;
import app.di.RetrofitFactory;
import app.di.RetrofitServiceFactory;
import app.di.SavingServiceFactory;
import app.di.SessionServiceFactory;
import app.di.TariffServiceFactory;
import app.di.UserDataServiceFactory;
import app.di.WebServiceFactory;
import app.favorite.sync.FavoriteApi;
import app.favorite.sync.FavoriteRepositoryFactory;
import app.favorite.sync.FavoriteRepositoryImpl;
import app.favorite.sync.FavoriteUploaderFactory;
import app.sync.NetworkChecker;
import app.sync.NetworkCheckerFactory;
import app.sync.SyncPresenter;
import app.sync.data.SyncDelegate;
import app.sync.settings.SyncSettings;
import app.sync2.ChangesSyncRepository;
import app.sync2.ChangesSyncRepositoryFactory;
import app.sync2.ImagePrefetchSyncListenerFactory;
import app.sync2.SyncApi;
import app.sync2.SyncPersistenceFactory;
import app.sync2.SynchronizationRepositoryRegistry;
import app.sync2.SynchronizationRepositoryRegistryFactory;

import cache.AppCache;

import com.google.gson.Gson;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;

import de.miritra.picapica.MainApplication;
import de.miritra.picapica.MainApplicationInjector;
import de.miritra.picapica.landing.slideritem.SliderItem;
import de.miritra.picapica.landing.slideritem.SliderItemOrder;
import de.miritra.picapica.offer.Offer;
import de.miritra.picapica.offer.OfferOrder;
import de.miritra.picapica.offer.RedeemedCoupon;
import de.miritra.picapica.offer.category.Category;
import de.miritra.picapica.offer.company.Company;
import de.miritra.picapica.offer.company.CompanyLocation;
import de.miritra.picapica.offer.favorite.Favorite;
import de.miritra.picapica.raffle.Raffle;
import de.miritra.picapica.saving.Saving;
import de.miritra.picapica.start.appversion.AppVersion;
import de.miritra.picapica.webview.WebviewContent;
import de.miritra.picapica.persistence.AppDatabase;
import de.miritra.picapica.sponsoring.Sponsoring;
import de.miritra.picapica.start.StartFragment;
import de.miritra.picapica.tutorial.TutorialFragment;
import de.miritra.picapica.sponsoring.SponsoringRepository;
import de.miritra.picapica.user.User;
import de.miritra.picapica.user.UserDataRepository;
import de.miritra.picapica.user.UserDataRestService;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import prefs.PreferenceStore;

import retrofit2.Retrofit;

import storage.SecureStore;

import tutorial.TutorialDataSource;
import tutorial.TutorialDataSourceFactory;
import tutorial.TutorialPresenter;

/**
 * The application's component, written by hand in place of the one Dagger generated
 * (DaggerAppComponent is not in the tree). It builds the object graph through the existing
 * factories and providers, one instance each where the app needs one (DoubleCheck), lazily on the
 * first get(). inject(Object) hands each target its members: one block per target type.
 */
public final class DaggerAppComponent implements AppComponent {

    /**
     * Set by Builder.build() and null until then; each later build replaces it, so get() returns
     * the component built most recently.
     */
    private static DaggerAppComponent current;

    /**
     * Backs the context provider, and is also passed directly where a screen needs resources or a
     * Context.
     */
    public final MainApplication application;

    // Storage
    public final Provider<Context> context;
    /**
     * Field initialisers run before the constructor body, so gson and eventStream exist before any
     * provider that takes them is built; neither one needs the application.
     */
    public final Provider<Gson> gson = DoubleCheck.provider(GsonFactory.create());
    /**
     * The raw Provider cast makes the factory fit the field's type without a generic check.
     */
    public final Provider<EventStream> eventStream = DoubleCheck.provider((Provider) EventBusFactory.create());
    /**
     * These are assigned in the constructor because they depend on the context provider, which
     * needs the application.
     */
    public final Provider<AppDatabase> database;
    public final Provider<SharedPreferences> sharedPreferences;
    public final Provider<PreferenceStore> preferenceStore;
    public final Provider<SecureStore> secureStore;
    public final Provider<AppCache> cache;

    // User and network
    public final Provider<UserDataRepository> userDataRepository;
    public final Provider<AuthInterceptor> authInterceptor;
    public final Provider<HttpLoggingInterceptor> loggingInterceptor = DoubleCheck.provider(LoggingInterceptorFactory.create());
    /**
     * Both clients take the same memoised authInterceptor and loggingInterceptor providers, so
     * they share those interceptor instances.
     */
    public final Provider<OkHttpClient> okHttpClient;
    public final Provider<OkHttpClient> noCacheClient;
    public final Provider<Retrofit> retrofit;
    /**
     * Not final: the userDataRepository lambda reads it through this at call time, so whatever
     * provider the field holds then is the one used.
     */
    public Provider<UserDataRestService> userDataRestService;
    public final Provider<SyncApi> syncApi;
    public final Provider<FavoriteApi> favoriteApi;
    public final Provider<NetworkChecker> networkChecker;
    /** The one push registry: the user repository (un)registers through it, the menu and FCM read it. */
    public Provider<push.PushRegistryImpl> pushRegistry;

    // Sync
    public final Provider<SponsoringRepository> sponsoringRepository;
    /**
     * Built over a map from synced class to the repository that handles it.
     */
    public final Provider<SynchronizationRepositoryRegistry> syncRegistry;
    public final Provider<SyncDelegate> syncDelegate;
    /**
     * Lambdas created before this field is assigned read it through this.syncRepository; they
     * resolve it only when called, after the constructor has set it.
     */
    public Provider<ChangesSyncRepository> syncRepository;
    public final Provider<SyncSettings> syncSettings;
    public final Provider<FavoriteRepositoryImpl> favoriteRepository;
    public final Provider<app.offer.OfferRepositoryImpl> offerRepository;
    public final Provider<app.raffle.entry.RaffleRepositoryImpl> raffleRepository;

    // Application
    public final Provider<AppWorkerFactory> workerFactory;

    // Screens
    public final Provider<TutorialDataSource> tutorialDataSource;
    public final Provider<MainNavigator> mainNavigator;
    /** The saving source of the offer detail (SavingDataSource); the savings area sets it. */
    public Provider<app.saving.SavingDataSource> savingRepository;

    /**
     * Order matters only in that each provider's field must be assigned before a provider created
     * later takes it as an argument; the lambdas read fields when called, not here.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private DaggerAppComponent(MainApplication application) {
        this.application = application;
        // Returns the application itself on every call; every provider that needs a Context goes
        // through it.
        context = () -> application;
        // DoubleCheck.provider memoises: the first get() runs the factory and every later call
        // returns that same instance.
        database = DoubleCheck.provider(DatabaseProvider.create(context));
        sharedPreferences = DoubleCheck.provider(SharedPreferencesProvider.create(context));
        preferenceStore = DoubleCheck.provider(PreferenceStoreProvider.create(sharedPreferences));
        secureStore = DoubleCheck.provider(SecureStoreProvider.create(context, gson));
        cache = DoubleCheck.provider(CacheProvider.create(context));

        // The push registry, sync repository and REST service are wrapped in DoubleCheck.lazy and
        // read through this, so they are resolved on first use. repositories(), however, runs as
        // soon as this provider is first asked, and that also builds the favourite and saving
        // repositories at that moment.
        userDataRepository = DoubleCheck.provider(() -> new UserDataRepository(preferenceStore.get(), secureStore.get(),
                repositories(), DoubleCheck.lazy(() -> this.pushRegistry.get()), DoubleCheck.lazy(() -> this.syncRepository.get()), DoubleCheck.lazy(() -> this.userDataRestService.get())));
        // The raw casts pass the user repository provider where the factories expect a different
        // provider type, with no generic check.
        authInterceptor = DoubleCheck.provider(AuthInterceptorFactory.create((Provider) userDataRepository));
        okHttpClient = DoubleCheck.provider(OkHttpClientFactory.create(authInterceptor, loggingInterceptor));
        noCacheClient = DoubleCheck.provider(NoCacheClientFactory.create(okHttpClient, authInterceptor, loggingInterceptor));
        retrofit = DoubleCheck.provider(RetrofitFactory.create(okHttpClient, gson, (Provider) userDataRepository, eventStream));
        userDataRestService = DoubleCheck.provider(UserDataServiceFactory.create(retrofit));
        // The PushApi is created from Retrofit only when the registry factory calls this supplier.
        pushRegistry = DoubleCheck.provider(push.PushRegistryFactory.create(preferenceStore, context,
                () -> retrofit.get().create(push.PushApi.class)));
        syncApi = DoubleCheck.provider(ConfigServiceFactory.create(retrofit));
        favoriteApi = DoubleCheck.provider(LoginServiceFactory.create(retrofit));
        // Unlike the providers around it, this one is not wrapped in DoubleCheck.
        networkChecker = NetworkCheckerFactory.create(context);

        sponsoringRepository = DoubleCheck.provider(() -> new SponsoringRepository(sharedPreferences.get()));
        // The map is built when the registry is first requested. It holds the shared user and
        // sponsoring repository instances under the User and Sponsoring keys.
        syncRegistry = DoubleCheck.provider(SynchronizationRepositoryRegistryFactory.create(() -> {
            Map<Class<?>, Object> repositories = new HashMap<>();
            repositories.put(User.class, userDataRepository.get());
            repositories.put(Sponsoring.class, sponsoringRepository.get());
            return repositories;
        }));
        // syncTables runs once, on the first get(), because the delegate is memoised.
        syncDelegate = DoubleCheck.provider(() -> new SyncDelegate(syncTables(database.get()), syncRegistry.get(), sharedPreferences.get()));
        // The DAO suppliers delay database.get() until the factory calls them; the sync repository
        // is read through this because it is assigned further down.
        favoriteRepository = DoubleCheck.provider(FavoriteRepositoryFactory.create(() -> database.get().getFavoriteDao(),
                () -> database.get().getFavoriteChangeDao(), favoriteApi, () -> this.syncRepository.get()));
        offerRepository = DoubleCheck.provider(app.offer.OfferRepositoryProvider.create(() -> database.get().getOfferDao(),
                () -> database.get().getRedeemedCouponDao()));
        // The raffle API is created from Retrofit only on the first use of this Lazy.
        raffleRepository = DoubleCheck.provider(() -> new app.raffle.entry.RaffleRepositoryImpl(database.get().getRaffleDao(),
                preferenceStore.get(), secureStore.get(), DoubleCheck.lazy(() -> retrofit.get().create(app.raffle.entry.RaffleApi.class))));
        // syncCompletedListeners() and uploaders() are passed as suppliers, so their sets are
        // built when the factory asks for them, not here.
        syncRepository = DoubleCheck.provider(ChangesSyncRepositoryFactory.create(
                SyncPersistenceFactory.create(syncDelegate, database), syncApi,
                () -> syncCompletedListeners(), () -> uploaders(), preferenceStore));
        // The AccountRepository and WidgetUpdater suppliers create a new object on every call;
        // offerRepository and preferenceStore go in as the shared memoised providers.
        savingRepository = DoubleCheck.provider(app.saving.SavingProviderFactory.create(() -> database.get().getSavingRepository(),
                () -> database.get().getSavingDao(), () -> new account.AccountRepository(preferenceStore.get(), userDataRepository.get()),
                offerRepository, SavingServiceFactory.create(retrofit), preferenceStore, () -> new widget.WidgetUpdater(application)));
        syncSettings = DoubleCheck.provider(() -> new SyncSettings(database.get().getTrackingDao()));

        // The meter suppliers build a new repository or source on every call; the DAO suppliers
        // fetch from the shared database.
        workerFactory = DoubleCheck.provider(AppWorkerFactoryProvider.create(
                () -> new meter.MeterRepository(retrofit.get().create(meter.MeterApi.class)), () -> new meter.MeterSource(application),
                () -> database.get().getSliderDao(), () -> database.get().getOfferDao(),
                () -> database.get().getRaffleDao(), () -> database.get().getSavingRepository()));

        tutorialDataSource = DoubleCheck.provider(TutorialDataSourceFactory.create(preferenceStore));
        // Comes after tutorialDataSource because it takes that provider as an argument.
        mainNavigator = DoubleCheck.provider(MainNavigatorFactory.create(tutorialDataSource, eventStream, context));
    }

    /** The repositories told of registration, clearing and data collection changes. */
    private Set repositories() {
        Set repositories = new HashSet();
        // Calling this builds the favourite and saving repositories if they do not exist yet; in a
        // HashSet, an object returned by both would appear only once.
        repositories.add(favoriteRepository.get());
        repositories.add(savingRepository.get());
        return repositories;
    }

    /** Told after each stored sync: the savings refresh, the logos are prefetched. */
    private Set syncCompletedListeners() {
        Set listeners = new HashSet();
        // The saving repository here is the same memoised instance that the savings screens use.
        listeners.add(savingRepository.get());
        // A new prefetch listener is built, and resolved at once with get(), each time this method
        // runs.
        listeners.add(ImagePrefetchSyncListenerFactory.create(context, () -> database.get().getCompanyDao(), mainNavigator).get());
        return listeners;
    }

    /** What the sync uploads before it fetches. */
    private Set uploaders() {
        Set uploaders = new HashSet();
        // Each uploader factory is resolved at once; both wrap the shared repository providers.
        uploaders.add(FavoriteUploaderFactory.create(favoriteRepository).get());
        uploaders.add(app.saving.UploaderProvider.create(savingRepository).get());
        return uploaders;
    }

    /** The tables a sync writes, by the synced type. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Map syncTables(AppDatabase db) {
        // Keyed by the synced entity class with one DAO per key; a second put for the same class
        // would replace the first.
        Map tables = new HashMap();
        tables.put(Category.class, db.getCategoryDao());
        tables.put(Company.class, db.getCompanyDao());
        tables.put(CompanyLocation.class, db.getCompanyLocationDao());
        tables.put(Favorite.class, db.getFavoriteDao());
        tables.put(Offer.class, db.getOfferDao());
        tables.put(Raffle.class, db.getRaffleDao());
        tables.put(Saving.class, db.getSavingRepository());
        tables.put(SliderItem.class, db.getSliderDao());
        tables.put(WebviewContent.class, db.getWebviewContentDao());
        tables.put(OfferOrder.class, db.getOfferOrderDao());
        tables.put(AppVersion.class, db.getTrackingDao());
        tables.put(RedeemedCoupon.class, db.getRedeemedCouponDao());
        tables.put(SliderItemOrder.class, db.getSliderOrderDao());
        return tables;
    }

    /** The component of the running application (built in its applicationInjector()). */
    public static DaggerAppComponent get() {
        // Returns null if builder().build() has not run yet.
        return current;
    }

    public static AppComponent.Builder builder() {
        // Each call returns a new Builder, which has no effect until build().
        return new Builder();
    }

    /**
     * Hands the target its members. Screens add one self-contained block each, before the final
     * return; a type without a block is left as it is.
     */
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void inject(Object target) {
        // The checks run in order and each block returns, so a target matching several types gets
        // only the first matching block, and a target matching none is left unchanged.
        if (target instanceof MainApplication) {
            MainApplication app = (MainApplication) target;
            // create() ignores its argument and returns this component, so an injection requested
            // for any Android type comes back to this inject(Object).
            AndroidInjector.Factory toThis = instance -> this;
            Provider factory = () -> toThis;
            DaggerApplication_MembersInjector.injectAndroidInjector(app, DispatchingAndroidInjector_Factory.newInstance(
                    Collections.emptyMap(), new AbstractMap<String, Provider<AndroidInjector.Factory<?>>>() {
                        @Override public Provider<AndroidInjector.Factory<?>> get(Object className) { return factory; }
                        @Override public Set<Entry<String, Provider<AndroidInjector.Factory<?>>>> entrySet() { return Collections.emptySet(); }
                    }));
            // The application gets the memoised HTTP client and worker factory, both shared with
            // the rest of the graph.
            MainApplicationInjector.setNetworkClient(app, okHttpClient.get());
            MainApplicationInjector.setWorkerFactory(app, workerFactory.get());
            return;
        }
        // Each injection builds a new presenter, while the repositories, settings and navigator
        // passed to it are the shared memoised instances.
        if (target instanceof StartFragment) {
            ((StartFragment) target).setPresenter(new SyncPresenter(userDataRepository.get(), syncRepository.get(),
                    tutorialDataSource.get(), syncSettings.get(), mainNavigator.get(), networkChecker.get()));
            return;
        }
        if (target instanceof TutorialFragment) {
            ((TutorialFragment) target).setPresenter(new TutorialPresenter(tutorialDataSource.get(), mainNavigator.get()));
            return;
        }
        if (target instanceof de.miritra.picapica.offer.all.AllOffersListFragment) {
            ((de.miritra.picapica.offer.all.AllOffersListFragment) target).setPresenter(new presentation.AllOffersPresenter(
                    offerRepository.get(), userDataRepository.get(), favoriteRepository.get(), mainNavigator.get()));
            return;
        }
        if (target instanceof app.offerlist.OfferListTitleFragment) {
            ((app.offerlist.OfferListTitleFragment) target).setPresenter(new app.offerlist.OfferListPresenter(
                    offerRepository.get(), userDataRepository.get(), favoriteRepository.get(), mainNavigator.get()));
            return;
        }
        if (target instanceof de.miritra.picapica.offer.list.OfferSearchFragment) {
            ((de.miritra.picapica.offer.list.OfferSearchFragment) target).setPresenter(new app.offerlist.SearchOfferListPresenter(
                    offerRepository.get(), userDataRepository.get(), favoriteRepository.get(), mainNavigator.get()));
            return;
        }
        if (target instanceof app.favorite.sync.FavoriteListFragment) {
            ((app.favorite.sync.FavoriteListFragment) target).setPresenter(new app.favorite.sync.FavoriteListPresenter(
                    offerRepository.get(), userDataRepository.get(), favoriteRepository.get(), mainNavigator.get()));
            return;
        }
        // The menu gets a new WebviewContentRepository over the shared DAO on each injection,
        // while the push registry is the single shared one.
        if (target instanceof de.miritra.picapica.main.MainActivity) {
            ((de.miritra.picapica.main.MainActivity) target).setPresenter(new app.menu.MenuPresenter(userDataRepository.get(),
                    raffleRepository.get(),
                    mainNavigator.get(),
                    pushRegistry.get(),
                    new webviewcontent.WebviewContentRepository(database.get().getWebviewContentDao()), preferenceStore.get()));
            return;
        }
        // The slider repository, DateProvider and PermissionChecker are new for each injection;
        // the DateProvider is given the shared sponsoring repository.
        if (target instanceof de.miritra.picapica.landing.LandingFragment) {
            ((de.miritra.picapica.landing.LandingFragment) target).setPresenter(new app.home.HomePresenter(
                    new app.home.HomeDataSourceImpl(new slider.data.SliderRepository(database.get().getSliderDao()),
                            offerRepository.get(),
                            userDataRepository.get(), new time.DateProvider(sponsoringRepository.get()), application),
                    userDataRepository.get(), new webviewcontent.WebviewContentRepository(database.get().getWebviewContentDao()),
                    mainNavigator.get(), new PermissionChecker(application, preferenceStore.get())));
            return;
        }
        if (target instanceof de.miritra.picapica.user.register.RegisterFragment) {
            de.miritra.picapica.user.register.RegisterFragment fragment = (de.miritra.picapica.user.register.RegisterFragment) target;
            // Without arguments (RegisterActivity for a logged-in user, showRegister(true)) it shows the known user.
            fragment.setPresenter(new registration.RegisterPresenter(userDataRepository.get(), mainNavigator.get(),
                    fragment.getArguments() == null));
            return;
        }
        if (target instanceof de.miritra.picapica.user.cancelcard.CancelCardFragment) {
            ((de.miritra.picapica.user.cancelcard.CancelCardFragment) target).setPresenter(
                    new cancellation.CancelCardPresenter(userDataRepository.get(), mainNavigator.get()));
            return;
        }
        if (target instanceof de.miritra.picapica.staticcontent.about.AboutFragment) {
            ((de.miritra.picapica.staticcontent.about.AboutFragment) target).setPresenter(
                    new about.AboutPresenter(context.get(), mainNavigator.get()));
            return;
        }
        if (target instanceof de.miritra.picapica.staticcontent.privacy.PrivacyFragment) {
            ((de.miritra.picapica.staticcontent.privacy.PrivacyFragment) target).setPresenter(
                    new app.consent.ConsentPresenter(userDataRepository.get(), mainNavigator.get()));
            return;
        }
        // Only the navigator is passed, and it goes in through the activity's injector helper
        // rather than a setter.
        if (target instanceof de.miritra.picapica.staticcontent.privacy.PrivacyActivity) {
            de.miritra.picapica.staticcontent.privacy.PrivacyActivityInjector.setPresenter(
                    (de.miritra.picapica.staticcontent.privacy.PrivacyActivity) target, mainNavigator.get());
            return;
        }
        // The navigator and network checker are wrapped in DoubleCheck.lazy, so the presenter
        // resolves them on first use rather than during injection.
        if (target instanceof de.miritra.picapica.raffle.RaffleFragment) {
            ((de.miritra.picapica.raffle.RaffleFragment) target).setPresenter(new app.raffle.entry.EntryPresenter(
                    raffleRepository.get(),
                    userDataRepository.get(), DoubleCheck.lazy(mainNavigator), DoubleCheck.lazy(networkChecker)));
            return;
        }
        if (target instanceof de.miritra.picapica.raffle.EligibilityRequirementsActivity) {
            de.miritra.picapica.raffle.EligibilityRequirementsActivityHelper.setActivityPresenter(
                    (de.miritra.picapica.raffle.EligibilityRequirementsActivity) target, mainNavigator.get());
            return;
        }
        if (target instanceof de.miritra.picapica.ralnevio.CheckRalneVioFragment) {
            ((de.miritra.picapica.ralnevio.CheckRalneVioFragment) target).setPresenter(
                    new ralnevio.ui.ReadyCheckFragment(userDataRepository.get(), mainNavigator.get()));
            return;
        }
        // The sender's API is created from Retrofit the first time its Lazy is used.
        if (target instanceof de.miritra.picapica.ralnevio.RalneVioFragment) {
            ((de.miritra.picapica.ralnevio.RalneVioFragment) target).setPresenter(new ralnevio.ui.RalneVioFragment2(userDataRepository.get(),
                    new ralnevio.ui.RalneVioSender(DoubleCheck.lazy(() -> retrofit.get().create(ralnevio.ui.RalneVioApi.class))),
                    mainNavigator.get()));
            return;
        }
        // The target is cast to both app.ui.BaseActivity and android.app.Activity, so it must be
        // both; it gets a new LifecycleHandler bound to itself.
        if (target instanceof de.miritra.picapica.webview.WebviewContentActivity) {
            app.ui.ActivityInjector.injectLifecycleHandler((app.ui.BaseActivity) target,
                    new lifecycle.LifecycleHandler((android.app.Activity) target));
            return;
        }
        // The repository factory is created and resolved at once, with a supplier that fetches the
        // DAO from the shared database.
        if (target instanceof de.miritra.picapica.webview.WebviewContentFragment) {
            ((de.miritra.picapica.webview.WebviewContentFragment) target).setPresenter(new webviewcontent.WebviewContentFragment2(
                    webviewcontent.WebviewContentRepositoryFactory.create(() -> database.get().getWebviewContentDao()).get()));
            return;
        }
        // The saver is resolved at once, but its ContactApi supplier creates the API from Retrofit
        // only when the saver calls it.
        if (target instanceof de.miritra.picapica.contact.ContactFragment) {
            ((de.miritra.picapica.contact.ContactFragment) target).setPresenter(new app.contact.ContactPresenter(
                    app.contact.ContactSaverFactory.create(() -> retrofit.get().create(app.contact.ContactApi.class)).get(),
                    userDataRepository.get(), mainNavigator.get()));
            return;
        }
        if (target instanceof de.miritra.picapica.electricmeter.input.ElectricMeterFragment) {
            ((de.miritra.picapica.electricmeter.input.ElectricMeterFragment) target).setPresenter(
                    new meterinput.ElectricMeterPresenter(mainNavigator.get()));
            return;
        }
        if (target instanceof de.miritra.picapica.electricmeter.result.ElectricMeterResultFragment) {
            ((de.miritra.picapica.electricmeter.result.ElectricMeterResultFragment) target).setPresenter(
                    new meterresult.ElectricMeterResultPresenter(userDataRepository.get(), mainNavigator.get()));
            return;
        }
        // Every dependency goes in through the service's injector helper; the category lookup is a
        // Lazy, so its DAO is fetched on first use.
        if (target instanceof de.miritra.picapica.push.FcmIntentService) {
            de.miritra.picapica.push.FcmIntentService service = (de.miritra.picapica.push.FcmIntentService) target;
            de.miritra.picapica.push.FcmIntentServiceInjector.setCategoryRepositoryProvider(service,
                    (dagger.Lazy) DoubleCheck.lazy(app.category.CategoryLookupFactory.create(() -> database.get().getCategoryDao())));
            de.miritra.picapica.push.FcmIntentServiceInjector.setOfferRepository(service, offerRepository.get());
            de.miritra.picapica.push.FcmIntentServiceInjector.setPushPreferences(service, pushRegistry.get());
            de.miritra.picapica.push.FcmIntentServiceInjector.setRaffleRepository(service, raffleRepository.get());
            de.miritra.picapica.push.FcmIntentServiceInjector.setSyncRepository(service, syncRepository.get());
            de.miritra.picapica.push.FcmIntentServiceInjector.setSettingsStore(service, userDataRepository.get());
            de.miritra.picapica.push.FcmIntentServiceInjector.setWebviewContentRepository(service,
                    new webviewcontent.WebviewContentRepository(database.get().getWebviewContentDao()));
            return;
        }
        if (target instanceof de.miritra.picapica.saving.calculator.SavingCalculatorActivity) {
            de.miritra.picapica.saving.calculator.SavingCalculatorActivityBinder.setPresenter(
                    (de.miritra.picapica.saving.calculator.SavingCalculatorActivity) target, mainNavigator.get());
            return;
        }
        if (target instanceof de.miritra.picapica.saving.calculator.SavingCalculatorFragment) {
            ((de.miritra.picapica.saving.calculator.SavingCalculatorFragment) target).setPresenter(
                    new presentation.SavingCalculatorPresenter(savingRepository.get(), mainNavigator.get()));
            return;
        }
        if (target instanceof de.miritra.picapica.saving.history.SavingHistoryFragment) {
            ((de.miritra.picapica.saving.history.SavingHistoryFragment) target).setPresenter(
                    new savinghistory.SavingHistoryPresenter(savingRepository.get(), mainNavigator.get()));
            return;
        }
        // The projects URL is read from the app's string resources at each injection.
        if (target instanceof de.miritra.picapica.sponsoring.ProjectsFragment) {
            ((de.miritra.picapica.sponsoring.ProjectsFragment) target).setPresenter(new projects.ProjectsPresenter(
                    sponsoringRepository.get(), syncRepository.get(), mainNavigator.get(), application.getString(de.miritra.picapica.R.string.url_projects)));
            return;
        }
        // The navigator is wrapped in DoubleCheck.lazy, so the presenter resolves it on first use.
        if (target instanceof de.miritra.picapica.offer.detail.OfferDetailFragment) {
            ((de.miritra.picapica.offer.detail.OfferDetailFragment) target).setPresenter(new offer.saving.SavingPresenter(
                    userDataRepository.get(), offerRepository.get(), savingRepository.get(),
                    favoriteRepository.get(), DoubleCheck.lazy(mainNavigator)));
            return;
        }
        if (target instanceof de.miritra.picapica.offer.detail.online.OfferOnlineActivity) {
            app.ui.ActivityInjector.injectLifecycleHandler((app.ui.BaseActivity) target,
                    new lifecycle.LifecycleHandler((android.app.Activity) target));
            return;
        }
        if (target instanceof de.miritra.picapica.offer.detail.online.OfferOnlineFragment) {
            ((de.miritra.picapica.offer.detail.online.OfferOnlineFragment) target).setPresenter(
                    new offeronline.OfferOnlinePresenter(offerRepository.get()));
            return;
        }
        if (target instanceof de.miritra.picapica.offer.finder.OfferFinderFragment) {
            // A single PermissionChecker goes to both the location repository, through its
            // supplier, and the presenter, so the two share its state.
            PermissionChecker permissions = new PermissionChecker(application, preferenceStore.get());
            ((de.miritra.picapica.offer.finder.OfferFinderFragment) target).setPresenter(new offerfinder.OfferFinderPresenter(
                    app.company.data.LocationRepositoryImplFactory.create(() -> database.get().getCompanyLocationDao(),
                            io.reactivex.schedulers.Schedulers::io, () -> new location.LocationClient(application), () -> permissions).get(),
                    offerRepository.get(), permissions, mainNavigator.get()));
            return;
        }
        // Screen entries go here, one block per target type.
    }

    /**
     * Collects the application and builds the component. setApplication must be called before
     * build(), which passes whatever it holds; with a null application, the context provider
     * returns null.
     */
    private static final class Builder implements AppComponent.Builder {
        private MainApplication application;

        @Override
        public AppComponent build() {
            // Stores the new component in current before returning it, so get() finds it from then
            // on.
            current = new DaggerAppComponent(application);
            return current;
        }

        @Override
        public AppComponent.Builder setApplication(MainApplication application) {
            // Returns the same builder so the calls can be chained.
            this.application = application;
            return this;
        }
    }
}
