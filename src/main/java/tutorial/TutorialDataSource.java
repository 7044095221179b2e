package tutorial;

import prefs.PreferenceValue;
import prefs.PreferenceStore;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import de.miritra.picapica.R;

/**
 * data source of layout files
 */
public class TutorialDataSource implements TutorialSource {

    private final PreferenceStore storage;

    public TutorialDataSource(PreferenceStore storage) {
        this.storage = storage;
    }

    /**
     * loads the first start slides
     *
     * @return list of layouts for displaying information to the user
     */
    private List getFirstStartLayouts() {
        // Entries are layout resource ids in the order the slides are shown.
        List items = new ArrayList();
        items.add(R.layout.tutorial_first_start_1);
        items.add(R.layout.tutorial_first_start_2);
        items.add(R.layout.tutorial_first_start_3);
        items.add(R.layout.tutorial_first_start_4);
        return items;
    }

    private List getCustomerServiceLayouts() {
        List list = new ArrayList();
        list.add(R.layout.tutorial_customer_service_1);
        return list;
    }

    private List getOffersLayouts() {
        List list = new ArrayList();
        list.add(R.layout.tutorial_offers_1);
        list.add(R.layout.tutorial_offers_2);
        list.add(R.layout.tutorial_offers_3);
        return list;
    }

    /**
     * load the sponsoring slides
     *
     * @return list of layouts for the sponsoring step
     */
    private List getSponsoringLayouts() {
        List list = new ArrayList();
        list.add(R.layout.tutorial_sponsoring_1);
        list.add(R.layout.tutorial_sponsoring_2);
        list.add(R.layout.tutorial_sponsoring_3);
        return list;
    }

    /**
     * load slides for registering process
     *
     * @return slides to follow up registration
     */
    private List getRegistrationLayouts() {
        List list = new ArrayList();
        list.add(R.layout.tutorial_registration_1);
        list.add(R.layout.tutorial_registration_2);
        list.add(R.layout.tutorial_registration_3);
        return list;
    }

    private PreferenceValue<Boolean> getFlag(TutorialStep step) {
        // REGISTRATION and BASE have no key, so they get a null flag.
        String key = null;
        switch (step) {
            case FIRST_START:
                key = "tutorial_first_start";
                break;
            case SPONSORING:
                key = "tutorial_first_sponsoring";
                break;
            case OFFERS:
                key = "tutorial_first_offer";
                break;
            case CUSTOMER_SERVICE:
                key = "tutorial_first_customer_service";
        }
        // Flags default to true, so a step that was never dismissed reads true.
        return key != null ? storage.getBoolean(key, true) : null;
    }

    private void markDismissed(TutorialStep step) {
        PreferenceValue<Boolean> flag = getFlag(step);
        // Steps without a flag are skipped without writing anything.
        if (flag != null) {
            flag.set(false);
        }
    }

    /**
     * load views for a specific step
     *
     * @return list with information and tutorial slides
     */
    private List getLayouts(TutorialStep step) {
        switch (step) {
            case FIRST_START:
                // A new list on every call, so addAll does not change the lists of other steps.
                List list = getFirstStartLayouts();
                // registration comes in after introduction slides are displayed
                list.addAll(getRegistrationLayouts());
                return list;
            case SPONSORING:
                return getSponsoringLayouts();
            case OFFERS:
                return getOffersLayouts();
            case CUSTOMER_SERVICE:
                return getCustomerServiceLayouts();
            case REGISTRATION:
                return getRegistrationLayouts();
            // BASE ends up here and gets the first-start slides without registration.
            default:
                return getFirstStartLayouts();
        }
    }

    /**
     * load views for a certain step. by default the first step is the start
     *
     * @param step the tutorial sequence which we want to display
     * @return list of layouts for a sequence to be displayed to the user
     */
    @Override
    public Single loadItems(TutorialStep step) {
        // The list is built only on subscription, on the subscribing thread; no scheduler is set
        // here.
        return Single.fromCallable(() -> getLayouts(step));
    }

    @Override
    public Completable dismissStep(TutorialStep step) {
        // The flag is written only when the Completable is subscribed.
        return Completable.fromAction(() -> markDismissed(step));
    }

    @Override
    public Observable<Boolean> observeStep(TutorialStep step) {
        PreferenceValue<Boolean> flag = getFlag(step);
        // Flag updates are read on the io scheduler; steps without a flag emit a single false, so
        // they are never dismissed.
        return flag != null ?
                flag
                        .observe()
                        .subscribeOn(Schedulers.io())
                :
                Observable.just(false);
    }
}
