/*
 * Turns the app's requests for screens, dialogs, external apps and background work into navigation
 * commands passed to the inherited navigate. Screen changes swap the content container through
 * ReplaceFragment and usually add a second command that marks the matching drawer item on
 * MainActivity. The offer, customer-service and projects entries first read a tutorial flag and
 * open the tutorial instead when it is set. Errors arriving on the injected event stream become an
 * update-required dialog, a no-response toast or a session-expired dialog. Toasts use the stored
 * context directly, and every dialog here appears only on a BaseActivity.
 */
package app.consent.nav;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.di.EventStream;
import app.favorite.sync.FavoriteListFragment;
import help.HelpFragment;
import navigation.NavigationCommand;
import navigation.NavigationCommands;
import navigation.Navigator;
import app.offerlist.OfferListTitleFragment;
import offer.saving.SavingsSource;
import tasks.Task;
import tutorial.TutorialSource;
import tutorial.TutorialStep;
import ui.TaskFragment;
import androidx.core.util.Pair;

import errors.GoneException;
import errors.NoResponseException;
import errors.UnauthorizedException;

import de.miritra.picapica.R;
import de.miritra.picapica.contact.ContactFragment;
import de.miritra.picapica.electricmeter.ElectricMeterWorker;
import de.miritra.picapica.electricmeter.input.ElectricMeterFragment;
import de.miritra.picapica.electricmeter.result.ElectricMeterResultFragment;
import de.miritra.picapica.ralnevio.CheckRalneVioFragment;
import de.miritra.picapica.ralnevio.RalneVioFragment;
import de.miritra.picapica.landing.LandingFragment;
import de.miritra.picapica.main.MainActivity;
import de.miritra.picapica.offer.all.AllOffersListFragment;
import de.miritra.picapica.offer.detail.OfferDetailActivity;
import de.miritra.picapica.offer.finder.OfferFinderFragment;
import de.miritra.picapica.offer.search.SearchActivity;
import de.miritra.picapica.raffle.EligibilityRequirementsActivity;
import de.miritra.picapica.raffle.RaffleFragment;
import de.miritra.picapica.saving.calculator.SavingCalculatorActivity;
import de.miritra.picapica.saving.history.SavingHistoryFragment;
import de.miritra.picapica.sponsoring.ProjectsFragment;
import de.miritra.picapica.staticcontent.about.AboutFragment;
import de.miritra.picapica.staticcontent.licenses.LicensesActivity;
import de.miritra.picapica.staticcontent.privacy.PrivacyActivity;
import de.miritra.picapica.staticcontent.privacy.PrivacyFragment;
import de.miritra.picapica.sync.PreloadUnimportantImagesWorker;
import de.miritra.picapica.tutorial.TutorialActivity;
import de.miritra.picapica.user.cancelcard.CancelCardFragment;
import de.miritra.picapica.user.register.RegisterActivity;
import de.miritra.picapica.user.register.RegisterFragment;
import de.miritra.picapica.webview.WebviewContentActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.Map;
import java.util.Set;

public class MainNavigator extends Navigator {
    /**
     * Serves toasts, file-provider URIs, share texts and worker scheduling, none of which go
     * through an activity here.
     */
    private final Context context;
    /**
     * Read synchronously to decide whether a tutorial step must be shown before a screen.
     */
    private final TutorialSource tutorialSource;

    /**
     * Starts an activity with a scene transition whose shared elements are the map's views paired
     * with their transition names.
     */
    private static class ActivityLaunch implements NavigationCommand {
        private final Class activityClass;
        private final Bundle extras;
        private final Map<View, String> sharedElements;

        ActivityLaunch(Class cls, Bundle bundle, Map<View, String> map) {
            this.activityClass = cls;
            this.extras = bundle;
            this.sharedElements = map;
        }

        /**
         * Copies the entries in the map's iteration order, so a map of two views yields an array
         * of two pairs and an empty map an empty array. The map must not be null.
         */
        private Pair<View, String>[] toSharedElements(Map<View, String> map) {
            Set<Map.Entry<View, String>> entrySet = map.entrySet();
            Pair<View, String>[] pairs = new Pair[entrySet.size()];
            int i = 0;
            for (Map.Entry<View, String> entry : entrySet) {
                pairs[i] = new Pair<>(entry.getKey(), entry.getValue());
                i++;
            }
            return pairs;
        }

        @Override
        public void execute(Activity activity) {
            Intent intent = new Intent(activity, (Class<?>) this.activityClass);
            Bundle bundle = this.extras;
            // The extras are optional; with a null bundle the intent is started without them.
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            // Each transition name must match one in the started activity for the animation to
            // link the views across the two screens.
            ContextCompat.startActivity(activity, intent, androidx.core.app.ActivityOptionsCompat.makeSceneTransitionAnimation(activity, toSharedElements(this.sharedElements)).toBundle());
        }
    }

    /**
     * Opens the dialer with the number filled in. ACTION_DIAL leaves placing the call to the user.
     */
    private static class DialNumber implements NavigationCommand {
        private final String number;

        DialNumber(String number) {
            // Separators are stripped once, at construction: "030 123-45" becomes "03012345",
            // while dialable symbols such as a leading + are kept.
            this.number = PhoneNumberUtils.stripSeparators(number);
        }

        @Override
        public void execute(Activity activity) {
            Intent intent = new Intent("android.intent.action.DIAL");
            intent.setData(Uri.parse("tel:" + this.number));
            activity.startActivity(intent);
        }
    }

    private static class OpenStoreListing implements NavigationCommand {
        private OpenStoreListing() {
        }

        @Override
        public void execute(Activity activity) {
            String packageName = activity.getPackageName();
            // The store app's own URI scheme is tried first. When no app handles it, startActivity
            // throws ActivityNotFoundException and the web listing for the same package is opened
            // instead.
            try {
                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)));
            } catch (ActivityNotFoundException unused) {
                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            }
        }
    }

    /**
     * Replaces one container's fragment and resets the whole fragment state around it.
     */
    private static class ReplaceFragment implements NavigationCommand {
        private final int containerId;
        private final Fragment fragment;

        ReplaceFragment(int containerId, Fragment fragment) {
            this.containerId = containerId;
            this.fragment = fragment;
        }

        @Override
        public boolean canRunOn(Activity activity) {
            // True only when the activity's layout holds the target container.
            return activity.findViewById(this.containerId) != null;
        }

        /**
         * Only a TaskFragment with a non-null task is cancelled. Any other fragment is left as it
         * is.
         */
        private void cancelFragmentTask(Fragment fragment) {
            if (fragment instanceof TaskFragment) {
                Task task = ((TaskFragment) fragment).getTask();
                if (task != null) {
                    task.cancel();
                }
            }
        }

        // Clears the back stack, drops the error overlay and cancels the work of the replaced fragments.
        @Override
        public void execute(Activity activity) {
            // The activity must be a FragmentActivity, or this cast throws.
            FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
            // Both fragments are looked up before the back stack is popped, so the cancellations
            // below reach the fragments that were on screen when the command began.
            Fragment errorFragment = fragmentManager.findFragmentById(R.id.error_container);
            Fragment contentFragment = fragmentManager.findFragmentById(R.id.content_container);
            // A null name with flag 1 (POP_BACK_STACK_INCLUSIVE) pops every entry, so back does
            // not return to earlier screens.
            fragmentManager.popBackStack(null, 1);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (errorFragment != null) {
                transaction.remove(errorFragment);
            }
            // The error fragment's removal and the replacement share one committed transaction.
            transaction.replace(this.containerId, this.fragment).commit();
            if (errorFragment != null) {
                cancelFragmentTask(errorFragment);
            }
            // The content fragment's task is cancelled whichever container this command replaces.
            if (contentFragment != null) {
                cancelFragmentTask(contentFragment);
            }
        }
    }

    public MainNavigator(TutorialSource tutorialSource, EventStream eventStream, Context context) {
        this.tutorialSource = tutorialSource;
        this.context = context;
        // One subscription for the navigator's life. Every event is cast to Throwable and handled
        // on the main thread, where the toasts and dialogs must be created.
        eventStream.events().observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public final void accept(Object event) {
                MainNavigator.this.handleError((Throwable) event);
            }
        });
    }

    private void showFragment(Fragment fragment) {
        navigate(new ReplaceFragment(R.id.content_container, fragment));
    }

    /**
     * GoneException leads to the update-required dialog, NoResponseException to a short toast and
     * UnauthorizedException to the session-expired dialog. Any other throwable gets neither a
     * dialog nor a toast.
     */
    private void handleError(Throwable error) {
        CallerLog.error("handleErrors");
        if (error instanceof GoneException) {
            showRequiredDialog();
        } else if (error instanceof NoResponseException) {
            showSaveErrorToast();
        } else if (error instanceof UnauthorizedException) {
            showOfflineDialog();
        }
    }

    /**
     * The query is percent-encoded, so "Main St 1" is sent as "Main%20St%201". If no app handles
     * the scheme, startActivity throws ActivityNotFoundException.
     */
    private static void openMaps(String query, Activity activity) {
        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("google.navigation:q=" + Uri.encode(query))));
    }

    /**
     * Only MainActivity starts the tutorial for a result, with request code 1, so a result set
     * through finishWithResult can return to it. From any other activity the tutorial starts
     * without one.
     */
    private static void openTutorial(TutorialStep tutorialStep, boolean force, Activity activity) {
        boolean isMain = activity instanceof MainActivity;
        Intent intent = TutorialActivity.createIntent(activity, tutorialStep, force);
        if (isMain) {
            activity.startActivityForResult(intent, 1);
        } else {
            activity.startActivity(intent);
        }
    }

    private static void selectMainTab(int itemId, Activity activity) {
        // On any activity other than MainActivity this does nothing.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).selectDrawerItem(drawerItemFor(itemId));
        }
    }

    /** The drawer item (R.id.item*) of a screen's tab id (R.id.nav_item_*); 0 selects none. */
    private static int drawerItemFor(int tabId) {
        // The checks run in order and each tab id maps to one drawer item. For example,
        // nav_item_help gives itemSetting and nav_item_raffle_info gives itemFavorites, while an
        // id not listed falls through to 0.
        if (tabId == R.id.nav_item_landing) return R.id.itemStart;
        if (tabId == R.id.nav_item_about) return R.id.itemAbout;
        if (tabId == R.id.nav_item_all_offers) return R.id.itemAllOffers;
        if (tabId == R.id.nav_item_card) return R.id.itemCancelCard;
        if (tabId == R.id.nav_item_contact) return R.id.itemContact;
        if (tabId == R.id.nav_item_electric_meter) return R.id.itemElectricMeter;
        if (tabId == R.id.nav_item_help) return R.id.itemSetting;
        if (tabId == R.id.nav_item_offer_finder) return R.id.itemOfferFinder;
        if (tabId == R.id.nav_item_offer_list) return R.id.itemLimitedTimeOffers;
        if (tabId == R.id.nav_item_privacy) return R.id.itemPrivacy;
        if (tabId == R.id.nav_item_raffle) return R.id.itemRaffles;
        if (tabId == R.id.nav_item_raffle_info) return R.id.itemFavorites;
        if (tabId == R.id.nav_item_register) return R.id.itemUser;
        if (tabId == R.id.nav_item_saving_history) return R.id.itemSavingHistory;
        return 0;
    }

    private static void startShareChooser(Intent intent, Activity activity) {
        // The chooser is always shown, titled with the share string, even when only one app could
        // take the intent.
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)));
    }

    private void selectTab(int itemId) {
        // Runs as a command through navigate, so the tab is chosen on whichever activity that
        // command runs on.
        navigate(activity -> selectMainTab(itemId, activity));
    }

    /**
     * The close button has no listener, so it only dismisses the dialog; the positive button opens
     * the privacy-policy activity.
     */
    private void presentRegistrationRequired(Activity activity) {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity)
                    .showDialog(new AlertDialog.Builder(activity).setTitle(R.string.registration_required_title).setMessage(R.string.registration_required_message)
                    .setPositiveButton(R.string.data_privacy_open, (dialog, which) -> openPrivacyPolicy()).setNegativeButton(R.string.close, null).create());
        }
    }

    private void showOfflineDialog() {
        navigate(activity -> presentOffline(activity));
    }

    /**
     * Session-expired dialog. Its login button opens a second dialog, the registration-type
     * prompt.
     */
    private void presentOffline(Activity activity) {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity)
                    .showDialog(new AlertDialog.Builder(activity).setTitle(R.string.session_expired_title).setMessage(R.string.session_expired_message)
                    .setPositiveButton(R.string.login, (dialog, which) -> showSessionPrompt()).setNegativeButton(R.string.close, null).create());
        }
    }

    /**
     * Contract partner passes mode 0 and family member mode 1, both with flag false, to the
     * register activity. With no close button, the dialog is left by back or an outside tap.
     */
    private void presentSessionPrompt(Activity activity) {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity)
                    .showDialog(new AlertDialog.Builder(activity).setTitle(R.string.choose_registration_type)
                    .setPositiveButton(R.string.contract_partner, (dialog, which) -> openRegister(0, false))
                    .setNegativeButton(R.string.family_member, (dialog, which) -> openRegister(1, false)).create());
        }
    }

    private void showSaveErrorToast() {
        // Length 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.context, R.string.error_no_response, 0).show();
    }

    private void showRequiredDialog() {
        navigate(activity -> presentRequired(activity));
    }

    /**
     * Same login path as the session-expired dialog, with login-required texts.
     */
    private void presentSubscription(Activity activity) {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity)
                    .showDialog(new AlertDialog.Builder(activity).setTitle(R.string.login_required_title).setMessage(R.string.login_required_message)
                    .setPositiveButton(R.string.login, (dialog, which) -> showSessionPrompt()).setNegativeButton(R.string.close, null).create());
        }
    }

    /**
     * setCancelable(false) stops back and outside taps from dismissing, so both buttons end in
     * exit. "Update now" queues the store command before the finish, so the listing starts before
     * the app's activities close.
     */
    private void presentRequired(Activity activity) {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity)
                    .showDialog(new AlertDialog.Builder(activity).setTitle(R.string.update_required_title).setMessage(R.string.update_required_message)
                    .setPositiveButton(R.string.update_now, (dialog, which) -> {
                        openStore();
                        exit();
                    })
                    .setNegativeButton(R.string.close, (dialog, which) -> exit()).setCancelable(false).create());
        }
    }

    /**
     * MainActivity stays open and shows the landing screen; any other activity is finished, which
     * uncovers the one beneath it.
     */
    private void returnToStart(Activity activity) {
        if (activity instanceof MainActivity) {
            showLanding();
        } else {
            activity.finish();
        }
    }

    /**
     * -1 equals Activity.RESULT_OK. The result is set before navigateToStart, so when a non-main
     * activity is then finished, the tutorial bundle goes back to the activity that started it for
     * a result. With deliverResult false, only the return to start happens.
     */
    public void finishWithResult(TutorialStep tutorialStep, boolean deliverResult) {
        if (deliverResult) {
            Intent intent = new Intent();
            intent.putExtras(MainActivity.bundleForTutorial(tutorialStep));
            navigate(new NavigationCommands.SetResult(-1, intent));
        }
        navigateToStart();
    }

    public void openTutorialOrLogin(TutorialStep tutorialStep, boolean force) {
        // Always opens TutorialActivity; force is only passed on into its intent.
        navigate(activity -> openTutorial(tutorialStep, force, activity));
    }

    public void openWebsite() {
        // Opens the fixed website through the inherited openUrl.
        openUrl("http://www.utility.example");
    }

    public final void openWebviewContent(long contentId) {
        // The content id is packed into the webview activity's arguments by its own
        // createArguments.
        navigate(new NavigationCommands.StartActivity(WebviewContentActivity.class, WebviewContentActivity.createArguments(contentId)));
    }

    public void openWhatsApp() {
        // Opens a fixed chat address through the inherited openUrl.
        openUrl("https://wa.me/490000000000");
    }

    public void shareImage(File file) {
        // The FileProvider authority is the package name. The manifest must declare a provider
        // with that authority covering the file's directory, or getUriForFile throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(this.context, this.context.getPackageName(), file);
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND");
        intent.putExtra("android.intent.extra.SUBJECT", this.context.getString(R.string.card_amount_message));
        // The text fills the message wrapper with the call-off text and a fixed address.
        intent.putExtra("android.intent.extra.TEXT", this.context.getString(R.string.card_amount_message_wrapper, this.context.getString(R.string.card_amount_calloff), "https://www.utility.example/digitalekundenkarte"));
        intent.putExtra("android.intent.extra.STREAM", uri);
        intent.setType("image/jpeg");
        // Flag 1 (FLAG_GRANT_READ_URI_PERMISSION) lets the chosen app read the content URI.
        intent.addFlags(1);
        navigate(activity -> startShareChooser(intent, activity));
    }

    public void showRegistrationRequired() {
        navigate(activity -> presentRegistrationRequired(activity));
    }

    public void showSessionPrompt() {
        navigate(activity -> presentSessionPrompt(activity));
    }

    public void showSavedToast() {
        // Shown straight through the stored context, like every toast here.
        Toast.makeText(this.context, R.string.preferences_saved, 0).show();
    }

    public void showSubscriptionDialog() {
        navigate(activity -> presentSubscription(activity));
    }

    public void showUpdateToast() {
        Toast.makeText(this.context, R.string.profile_updated, 0).show();
    }

    public void navigateToStart() {
        navigate(activity -> returnToStart(activity));
    }

    public void enqueueMeterUpload(Uri uri, String reading) {
        // The screen returns to start first. The upload is then queued with the stored context,
        // apart from any activity.
        navigateToStart();
        ElectricMeterWorker.enqueue(this.context, uri, reading);
    }

    public void preloadImages() {
        // Scheduled with the stored context only; no navigation command is issued.
        PreloadUnimportantImagesWorker.schedule(this.context);
    }

    /**
     * Like most show methods: replace the content fragment, then mark its drawer item, both
     * through navigate.
     */
    public void showAbout() {
        showFragment(new AboutFragment());
        selectTab(R.id.nav_item_about);
    }

    public void showOffers() {
        // Passes a null id, which AllOffersListFragment.newInstance receives unchanged.
        showOffersFor(null);
    }

    public void showOffersFor(Long id) {
        // blockingFirst blocks the calling thread until the step's observable emits. True opens
        // the forced tutorial; false shows the offer list for the id.
        if (this.tutorialSource.observeStep(TutorialStep.OFFERS).blockingFirst().booleanValue()) {
            openTutorialOrLogin(TutorialStep.OFFERS, true);
        } else {
            showFragment(AllOffersListFragment.newInstance(id));
            selectTab(R.id.nav_item_all_offers);
        }
    }

    public void showCancelCard() {
        showFragment(new CancelCardFragment());
        selectTab(R.id.nav_item_card);
    }

    public void showRalneVioCheck() {
        // No tab is selected here, so the drawer keeps its previous mark; showRalneVio and
        // showProjects do the same.
        showFragment(new CheckRalneVioFragment());
    }

    public void showContact() {
        showFragment(new ContactFragment());
        selectTab(R.id.nav_item_contact);
    }

    public void showCustomerService() {
        // Same tutorial gate as the offer screens, but with the customer-service step. When the
        // flag is false, an external address is opened instead of a fragment.
        if (this.tutorialSource.observeStep(TutorialStep.CUSTOMER_SERVICE).blockingFirst().booleanValue()) {
            openTutorialOrLogin(TutorialStep.CUSTOMER_SERVICE, true);
        } else {
            openUrl("https://service.utility.example/online");
        }
    }

    public void callPhone(String number) {
        // The number is cleaned of separators when the command is built, not when it runs.
        navigate(new DialNumber(number));
    }

    public void showElectricMeter() {
        showFragment(new ElectricMeterFragment());
        selectTab(R.id.nav_item_electric_meter);
    }

    public void showElectricMeterResult(Uri uri) {
        // Marks the same tab as the meter input screen.
        showFragment(ElectricMeterResultFragment.newInstance(uri));
        selectTab(R.id.nav_item_electric_meter);
    }

    public void showEligibility() {
        navigate(new NavigationCommands.StartActivity(EligibilityRequirementsActivity.class));
    }

    public void showRaffleInfo() {
        // Shows the favorites list under the raffle-info tab, which drawerItemFor maps to the
        // favorites item.
        showFragment(new FavoriteListFragment());
        selectTab(R.id.nav_item_raffle_info);
    }

    public void showRalneVio() {
        showFragment(new RalneVioFragment());
    }

    public void showLanding() {
        showFragment(new LandingFragment());
        selectTab(R.id.nav_item_landing);
    }

    public void openLicenses() {
        navigate(new NavigationCommands.StartActivity(LicensesActivity.class));
    }

    public void showOfferSearch() {
        // Gated by the same OFFERS step as showOffersFor, so one flag guards both offer screens.
        if (this.tutorialSource.observeStep(TutorialStep.OFFERS).blockingFirst().booleanValue()) {
            openTutorialOrLogin(TutorialStep.OFFERS, true);
        } else {
            showFragment(new OfferListTitleFragment());
            selectTab(R.id.nav_item_offer_list);
        }
    }

    public void restartMain() {
        navigate(new NavigationCommands.StartActivity(MainActivity.class, 67108864));
    }

    public void openMapsQuery(String query) {
        navigate(activity -> openMaps(query, activity));
    }

    public final void openOfferDetail(long offerId) {
        // No savings source, so the plain launch without a shared-element transition is taken.
        openOfferDetailWith(offerId, false, null);
    }

    public final void openOfferDetailWith(long offerId, boolean noTransition, SavingsSource savingsSource) {
        // The shared-element launch is used only with a source and noTransition false. For
        // example, (5, false, src) animates, while (5, true, src) and (5, false, null) start
        // plainly with a null count.
        if (savingsSource != null && !noTransition) {
            navigate(new ActivityLaunch(OfferDetailActivity.class, OfferDetailActivity.createArguments(offerId, false, savingsSource.getOfferCount()), savingsSource.getSavingsByOffer(offerId)));
        } else {
            navigate(new NavigationCommands.StartActivity(OfferDetailActivity.class, OfferDetailActivity.createArguments(offerId, noTransition, null)));
        }
    }

    public void showOfferFinderFor(Long id) {
        // A null id uses the default constructor instead of newInstance.
        showFragment(id != null ? OfferFinderFragment.newInstance(id.longValue()) : new OfferFinderFragment());
        selectTab(R.id.nav_item_offer_finder);
    }

    public void openStore() {
        navigate(new OpenStoreListing());
    }

    public void openPrivacyPolicy() {
        navigate(new NavigationCommands.StartActivity(PrivacyActivity.class));
    }

    public void showPrivacy() {
        showFragment(new PrivacyFragment());
        selectTab(R.id.nav_item_privacy);
    }

    public void showProjects() {
        // Gated by the SPONSORING step; unlike the other gated screens, no tab is selected.
        if (this.tutorialSource.observeStep(TutorialStep.SPONSORING).blockingFirst().booleanValue()) {
            openTutorialOrLogin(TutorialStep.SPONSORING, true);
        } else {
            showFragment(new ProjectsFragment());
        }
    }

    public void showRaffle() {
        showFragment(new RaffleFragment());
        selectTab(R.id.nav_item_raffle);
    }

    public void openRegister(int mode, boolean flag) {
        // Opens registration as its own activity, unlike showRegisterFor, which swaps the content
        // fragment.
        navigate(new NavigationCommands.StartActivity(RegisterActivity.class, RegisterActivity.buildExtras(mode, flag)));
    }

    public void showRegister(boolean useDefault) {
        // Mode -1 travels along, but it is only used when useDefault is false: showRegister(false)
        // builds RegisterFragment.newInstance(-1).
        showRegisterFor(useDefault, -1);
    }

    public void showRegisterFor(boolean useDefault, int mode) {
        showFragment(useDefault ? new RegisterFragment() : RegisterFragment.newInstance(mode));
        selectTab(R.id.nav_item_register);
    }

    public void openSavingCalculator(long offerId) {
        navigate(new NavigationCommands.StartActivity(SavingCalculatorActivity.class, SavingCalculatorActivity.createArguments(offerId)));
    }

    public void showSavingHistory() {
        showFragment(new SavingHistoryFragment());
        selectTab(R.id.nav_item_saving_history);
    }

    public void openSearch() {
        navigate(new NavigationCommands.StartActivity(SearchActivity.class));
    }

    public void showHelp() {
        // drawerItemFor maps the help tab to the settings drawer item.
        showFragment(new HelpFragment());
        selectTab(R.id.nav_item_help);
    }

    /** Closes every activity of the app's task: the app ends after the update-required dialog. */
    private void exit() {
        navigate(Activity::finishAffinity);
    }

    /** An update is required: the store listing, where the new version is. */
    public void openUpdate() {
        // Same store command as the update dialog's button, without the exit that follows there.
        openStore();
    }

    public void navigateHome() {
        // Identical to showLanding.
        showLanding();
    }

    /** Back on the activity in front, as if the user pressed it. */
    public void navigateBack() {
        navigate(Activity::onBackPressed);
    }

    /** The privacy consent screen, where the consent a request needs is given. */
    public void openConsent() {
        // Does exactly what showPrivacy does, including marking the privacy tab.
        showPrivacy();
    }

    public void showGenericError() {
        // Shown straight through the stored context, with no activity needed.
        Toast.makeText(this.context, R.string.error_generic, 0).show();
    }

    /** A landing page (web content opened outside the app) by its address, in the browser. */
    public void openLanding(String url) {
        // Passes the address unchanged to the inherited openUrl.
        openUrl(url);
    }
}
