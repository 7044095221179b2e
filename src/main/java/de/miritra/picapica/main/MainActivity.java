/*
 * Hosts the navigation drawer and routes drawer clicks, start intents, back presses and dialog
 * answers to the MenuPresenter. The drawer shows either the primary list (activeDrawerItems, which
 * aliases allDrawerItems or visibleDrawerItems) or the account list (userMenuItems), and a header
 * click flips between them through expanded. showUser, showSession and showItems change these
 * shared lists, then hand the drawer a copy and reapply selectedId. The static bundle factories
 * write the extras that handleStartIntent reads in onCreate and onNewIntent. A local broadcast
 * receiver turns electric-meter worker states into snackbars.
 */
package de.miritra.picapica.main;

import app.consent.nav.BaseActivity;
import base.NavFragment;

import app.menu.BadgeMenuItem;
import app.menu.ContentView;
import app.menu.IconMenuItem;
import app.menu.MenuItem2;
import app.menu.MenuPresenter;
import app.menu.PlainMenuItem;

import entries.LandingEntry;

import tutorial.TutorialStep;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.google.android.material.snackbar.Snackbar;
import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.view.IconicsImageView;

import de.miritra.picapica.R;
import de.miritra.picapica.electricmeter.ElectricMeterWorker;
import de.miritra.picapica.landing.LandingFragment;
import de.miritra.picapica.user.UserData;
import de.miritra.picapica.webview.WebviewContent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.IIcon;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.SecondaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class MainActivity extends BaseActivity<ContentView, MenuPresenter> implements ContentView {

	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.parent)
	View parent;

	/**
	 * Identifier of the selected drawer item. It is saved in onSaveInstanceState and reapplied
	 * after every setItems, because replacing the drawer's items drops its selection.
	 */
	private int selectedId;


	private Drawer drawer;
	private TextView accountName;
	private ImageView accountIcon;

	private Snackbar snackbar;

	/**
	 * Neither item is selectable, and onDrawerItemClick recognises both by object identity rather
	 * than by MenuItem2.
	 */
	private final IconMenuItem cardItem = createCardItem(R.id.drawer_item_card, R.drawable.ic_card_primary,
	R.drawable.ic_navigation_payback_white, false);
	private final PlainMenuItem projectsItem = createProjectsItem(R.id.drawer_item_projects, R.string.menu_sponsoring,
	R.drawable.ic_payback_eye_white);

	private final BadgeMenuItem startItem = createPrimaryDrawerItem(MenuItem2.START);

	private final BadgeMenuItem favoritesItem = createPrimaryDrawerItem(MenuItem2.FAVORITES);

	private final BadgeMenuItem limitedOffersItem = createPrimaryDrawerItem(MenuItem2.LIMITED_OFFERS);
	private final BadgeMenuItem allOffersItem = createPrimaryDrawerItem(MenuItem2.ALL_OFFERS);

	private final BadgeMenuItem customerServiceItem = createPrimaryDrawerItem(MenuItem2.CUSTOMER_SERVICE);

	private final BadgeMenuItem savingHistoryItem = createPrimaryDrawerItem(MenuItem2.SAVING_HISTORY);
	private final BadgeMenuItem rafflesItem = createPrimaryDrawerItem(MenuItem2.RAFFLES);
	private final BadgeMenuItem contactItem = createPrimaryDrawerItem(MenuItem2.CONTACT);
	private final BadgeMenuItem searchItem =
	(BadgeMenuItem)createPrimaryDrawerItem(MenuItem2.SEARCH).withSelectable(false);

	private final BadgeMenuItem offerFinderItem = createPrimaryDrawerItem(MenuItem2.OFFER_FINDER);
	private final BadgeMenuItem electricMeterItem = createPrimaryDrawerItem(MenuItem2.ELECTRIC_METER);
	private final BadgeMenuItem tutorialItem = createPrimaryDrawerItem(MenuItem2.TUTORIAL);
	private final SecondaryDrawerItem aboutItem = createSecondaryDrawerItem(MenuItem2.ABOUT);
	private final SecondaryDrawerItem websiteItem = createSecondaryDrawerItem(MenuItem2.WEBSITE).withSelectable(false);

	/**
	 * Used for logged-in users who accept data storage. It differs from visibleDrawerItems only by
	 * favoritesItem and savingHistoryItem. Both lists are mutable so that showSession and
	 * showItems can insert items into them.
	 */
	private final List<IDrawerItem> allDrawerItems = new ArrayList(Arrays.asList(
	startItem, cardItem,
	allOffersItem,
	searchItem,
	favoritesItem,
	limitedOffersItem,
	offerFinderItem,
	savingHistoryItem,
	rafflesItem,
	projectsItem,
	customerServiceItem,
	electricMeterItem,
	tutorialItem,
	contactItem,
	aboutItem,
	websiteItem));
	private final List<IDrawerItem> visibleDrawerItems = new ArrayList(Arrays.asList(
	startItem, cardItem,
	allOffersItem,
	searchItem,
	limitedOffersItem,
	offerFinderItem,
	rafflesItem,
	projectsItem,
	customerServiceItem,
	electricMeterItem,
	tutorialItem,
	contactItem,
	aboutItem,
	websiteItem));

	/**
	 * userItem and loginItem share the MenuItem2.USER identifier. They differ only in title and in
	 * which account list holds them.
	 */
	private final SecondaryDrawerItem userItem =
	createDrawerItem(MenuItem2.USER, GoogleMaterial.Icon.gmd_account_circle);
	private final SecondaryDrawerItem loginItem = createDrawerItemWithColor(MenuItem2.USER,
	R.string.navigation_login, GoogleMaterial.Icon.gmd_account_circle);
	private final SecondaryDrawerItem cancelCardItem =
	createDrawerItem(MenuItem2.CANCEL_CARD, GoogleMaterial.Icon.gmd_local_florist);
	private final SecondaryDrawerItem logoutItem =
	createDrawerItem(MenuItem2.LOGOUT, FontAwesome.Icon.faw_sign_out_alt).withSelectable(false);
	private final SecondaryDrawerItem settingsItem =
	createDrawerItem(MenuItem2.SETTINGS, GoogleMaterial.Icon.gmd_settings);

	private final SecondaryDrawerItem privacyItem = createSecondaryDrawerItem(MenuItem2.PRIVACY);

	private final List<SecondaryDrawerItem> loggedInItems = new ArrayList(Arrays.asList(
	userItem, cancelCardItem, settingsItem, logoutItem, privacyItem));
	private final List<SecondaryDrawerItem> loggedOutItems =
	new ArrayList(Arrays.asList(loginItem, settingsItem));
	/**
	 * An alias, not a copy, of allDrawerItems or visibleDrawerItems, so inserts through it change
	 * that shared list.
	 */
	private List<IDrawerItem> activeDrawerItems;
	/**
	 * Aliases loggedInItems or loggedOutItems. showUser copies the list before removing
	 * cancelCardItem, so the shared list keeps it.
	 */
	private List<SecondaryDrawerItem> userMenuItems;

	/**
	 * Acts only on intents that carry extras. STARTED and FAILURE keep their snackbar in the
	 * field, so SUCCESS can dismiss a still-visible one before showing its own.
	 */
	private final BroadcastReceiver electricMeterReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getExtras() != null) {
				ElectricMeterWorker.WorkerState workerState = ElectricMeterWorker.getWorkerState(intent);
				switch (workerState) {
					case STARTED: {
						snackbar = Snackbar.make(parent, R.string.electricmeter_update_started,
						Snackbar.LENGTH_SHORT);
						snackbar.show();
						break;
					}
					case SUCCESS: {
						if (snackbar != null && snackbar.isShown()) {
							snackbar.dismiss();
						}
						Snackbar.make(parent, R.string.electricmeter_update_success,
						Snackbar.LENGTH_SHORT).show();
						break;
					}
					case FAILURE: {
						snackbar = Snackbar.make(parent, R.string.electricmeter_update_failed,
						Snackbar.LENGTH_SHORT);
						snackbar.show();
						break;
					}
				}
			}
		}
	};

	/**
	 * True while the drawer shows the account list. It is reset when the drawer closes.
	 */
	private boolean expanded = false;

	/**
	 * The category -1 is non-zero, so handleStartIntent calls onOfferSelected(-1L), not
	 * onOfferSelected(null).
	 */
	public static Bundle bundleForAllOffers() {
		Bundle arguments = new Bundle();
		arguments.putString("startDrawerItem", MenuItem2.ALL_OFFERS.name());
		arguments.putLong("startCategoryId", -1);
		return arguments;
	}

	/**
	 * handleStartIntent reads this key with LandingEntry.ItemType.valueOf and maps the type to its
	 * drawer item.
	 */
	public static Bundle bundleForLandingItemType(LandingEntry.ItemType itemType) {
		Bundle arguments = new Bundle();
		arguments.putString("startLandingItemType", itemType.name());
		return arguments;
	}

	public static Bundle bundleForDrawerItem(MenuItem2 menuItem) {
		Bundle arguments = new Bundle();
		arguments.putString("startDrawerItem", menuItem.name());
		return arguments;
	}

	/**
	 * A null category becomes 0, which handleStartIntent treats as no category and turns into
	 * onOfferSelected(null).
	 */
	public static Bundle bundleForCategory(Long categoryId) {
		Bundle arguments = new Bundle();
		arguments.putString("startDrawerItem", MenuItem2.ALL_OFFERS.name());
		arguments.putLong("startCategoryId", categoryId != null ? categoryId : 0);
		return arguments;
	}

	/**
	 * Uses the same "tutorialType" key that onActivityResult reads for request code 1.
	 */
	public static Bundle bundleForTutorial(TutorialStep tutorialType) {
		Bundle arguments = new Bundle();
		arguments.putSerializable("tutorialType", tutorialType);
		return arguments;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The lists must be assigned before setupDrawer, which builds the drawer from
		// activeDrawerItems. The drawer exists only if the toolbar was bound.
		activeDrawerItems = visibleDrawerItems;
		userMenuItems = loggedOutItems;
		if (toolbar != null) {
			setSupportActionBar(toolbar);
			setupDrawer(savedInstanceState);
		}

		handleStartIntent(getIntent());

		// After a restore, the saved selection is reapplied to the rebuilt drawer.
		if (savedInstanceState != null) {
			selectedId = savedInstanceState.getInt("selectedId");
			selectDrawerItem(selectedId);
		}

		replaceFragment(new NavFragment());
		addFragment(new NavFragment());

		// Registered for the activity's lifetime and paired with the unregister call in onDestroy.
		LocalBroadcastManager.getInstance(this).registerReceiver(electricMeterReceiver, ElectricMeterWorker.getIntentFilter());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(electricMeterReceiver);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_main;
	}

	/**
	 * If drawer.isDrawerOpen() holds, only drawer.closeDrawer() runs. Otherwise every case goes to
	 * the presenter's default action except a LandingFragment with a non-null drawer, which alone
	 * reaches super.onBackPressed().
	 */
	@Override
	public void onBackPressed() {
		// The fragment in the content container decides whether back is routed to the presenter.
		Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.content_container);
		if (drawer != null && drawer.isDrawerOpen()) {
			drawer.closeDrawer();
		}
		else if (currentFragment instanceof LandingFragment && (drawer == null ||
			drawer.isDrawerOpen()) || !(currentFragment instanceof LandingFragment)) {
			// A screen that handles back itself (BackPressHandler) is asked first.
			if (!(currentFragment instanceof app.consent.nav.BackPressHandler && ((app.consent.nav.BackPressHandler) currentFragment).isBackHandled())) {
				getPresenter().onDefaultAction();
			}
		}
		else {
			super.onBackPressed();
		}
	}

	/**
	 * Confirming calls onCancelCard and declining calls hideOverlay, through onLogoutConfirm and
	 * onLogoutCancel.
	 */
	@Override
	public void showCancelCardDialog() {
		new AlertDialog.Builder(this)
		.setTitle(R.string.cancel_card_logout_title)
		.setMessage(R.string.cancel_card_logout_message)
		.setPositiveButton(R.string.cancel_card_logout_positive, (dialog, which) -> onLogoutConfirm(dialog, which))
		.setNegativeButton(R.string.cancel_card_logout_negative, (dialog, which) -> onLogoutCancel(dialog, which))
		.show();
	}

	/**
	 * Completion listener for the review flow. Its outcome is not used.
	 */
	private static void ignoreResult(Task task) {
		// Ignore result
	}

	/**
	 * On success, the ReviewInfo from the request task starts the review flow. On failure, the
	 * error code is read and then discarded.
	 */
	private void handleRequestResult(final ReviewManager client, Task discoverTask) {
		if (discoverTask.isSuccessful()) {
			client.launchReviewFlow(this, (ReviewInfo)discoverTask.getResult())
			.addOnCompleteListener(MainActivity::ignoreResult);
		}
		else {
			((com.google.android.play.core.review.ReviewException)discoverTask.getException()).getErrorCode();
		}
	}

	/**
	 * The review flow takes two steps: request a ReviewInfo, then launch it in the completion
	 * callback with the same client.
	 */
	@Override
	public void showReviewPrompt() {
		final ReviewManager client = ReviewManagerFactory.create(this);
		client.requestReviewFlow().addOnCompleteListener(task -> handleRequestResult(client, task));
	}

	/**
	 * A non-null user gets the account list for logged-in users, plus the full primary list only
	 * when acceptsDataStorage holds. A null user gets the login label, a hidden icon and the
	 * reduced lists.
	 */
	@Override
	public void showUser(UserData userData, boolean acceptsDataStorage) {
		if (userData != null) {
			accountIcon.setVisibility(View.VISIBLE);
			accountName.setText(userData.getFullName());
			userMenuItems = loggedInItems;
			activeDrawerItems = acceptsDataStorage ? allDrawerItems : visibleDrawerItems;
			// cancelCardItem is shown only to physical-card-only users. Removal works on a copy,
			// so loggedInItems itself is never shrunk.
			if (!userData.isPhysicalCardOnly() && userMenuItems.contains(cancelCardItem)) {
				userMenuItems = new ArrayList(userMenuItems);
				userMenuItems.remove(cancelCardItem);
			}
		}
		else {
			accountName.setText(R.string.login);
			accountIcon.setVisibility(View.GONE);
			userMenuItems = loggedOutItems;
			activeDrawerItems = visibleDrawerItems;
		}
		// The drawer gets a copy of the list. The selection is then reapplied because setItems
		// resets it.
		drawer.setItems(new ArrayList(activeDrawerItems));
		selectDrawerItem(selectedId);
	}

	/**
	 * Clicks do not close the drawer by themselves (withCloseOnClick false); onDrawerItemClick
	 * closes it where needed. The initial click on START fires only on a fresh start, and a
	 * restore uses the saved drawer state instead.
	 */
	private void setupDrawer(Bundle savedInstanceState) {
		this.drawer = new DrawerBuilder().withActivity(this)
		.withTranslucentStatusBar(false)
		.withToolbar(toolbar)
		.withHeader(R.layout.header)
		.withActionBarDrawerToggle(true)
		.withActionBarDrawerToggleAnimated(true)
		.addDrawerItems(activeDrawerItems.toArray(new IDrawerItem[0]))
		.withCloseOnClick(false)
		.withOnDrawerItemClickListener(this::onDrawerItemClick)
		.withOnDrawerListener(new Drawer.OnDrawerListener() {
			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {
			}

			@Override
			public void onDrawerOpened(View drawerView) {
			}

			// Resetting expanded on close means the next opening shows the primary list again.
			@Override
			public void onDrawerClosed(View drawerView) {
				expanded = false;
				updateDrawerIcon();
			}
		})
		.withSelectedItem(MenuItem2.START.getViewId())
		.withFireOnInitialOnClick(savedInstanceState == null)
		.withSavedInstance(savedInstanceState)
		.build();

		// Context.getColor(int) exists from API 23, hence the version check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			drawer.getRecyclerView().setBackgroundColor(getBaseContext().getColor(R.color.white));
		}

		drawer.getHeader().setOnClickListener(this::onToggleClick);
		accountName = (TextView)drawer.getHeader().findViewById(R.id.materialDrawerAccountHeaderName);
		accountIcon = (ImageView)drawer.getHeader().findViewById(R.id.materialDrawerAccountHeaderIcon);
		// Only the top padding is replaced; the other three sides keep their current values.
		drawer.getRecyclerView().setPadding(drawer.getRecyclerView().getPaddingLeft(),
		getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin),
		drawer.getRecyclerView().getPaddingRight(),
		drawer.getRecyclerView().getPaddingBottom());
	}

	/**
	 * Searches allDrawerItems, visibleDrawerItems, loggedInItems and loggedOutItems in that order
	 * and returns the first identifier match, or null. So the USER id always resolves to userItem,
	 * even when loginItem is the one on screen.
	 */
	public IDrawerItem findDrawerItemById(int id) {
		for (int i = 0; i < allDrawerItems.size(); i++) {
			if (allDrawerItems.get(i).getIdentifier() == id) {
				return allDrawerItems.get(i);
			}
		}
		for (int i = 0; i < visibleDrawerItems.size(); i++) {
			if (visibleDrawerItems.get(i).getIdentifier() == id) {
				return visibleDrawerItems.get(i);
			}
		}
		for (int i = 0; i < loggedInItems.size(); i++) {
			if (loggedInItems.get(i).getIdentifier() == id) {
				return loggedInItems.get(i);
			}
		}
		for (int i = 0; i < loggedOutItems.size(); i++) {
			if (loggedOutItems.get(i).getIdentifier() == id) {
				return loggedOutItems.get(i);
			}
		}
		return null;
	}

	/**
	 * Clears the selected flag on the old item object, then clears and sets the drawer selection.
	 * false keeps the click listener from firing, so restoring a selection does not navigate.
	 */
	public void selectDrawerItem(int id) {
		IDrawerItem oldItem = findDrawerItemById(selectedId);
		if (oldItem != null) {
			oldItem.withSetSelected(false);
		}
		selectedId = id;
		drawer.setSelection(-1, false);
		if (drawer != null) {
			drawer.setSelection(id, false);
		}
	}

	/**
	 * Items with no MenuItem2, such as those added by showItems, go to setPageId and leave the
	 * drawer as is. Always returns true.
	 */
	private boolean onDrawerItemClick(View view, int position, IDrawerItem item) {
		// fromRecord maps the clicked item to its MenuItem2, or null for items such as the webview
		// entries.
		MenuItem2 menuItem = MenuItem2.fromRecord(item);
		// The card and projects items have no MenuItem: they open the offers and the projects.
		if (item == cardItem || item == projectsItem) {
			if (item == cardItem) {
				// A null category means all offers, as in handleStartIntent.
				getPresenter().onOfferSelected(null);
			} else {
				getPresenter().onSponsoringSelected();
			}
			drawer.closeDrawer();
			return true;
		}
		if (menuItem == null) {
			// The identifier of such an item is the WebviewContent id set in showItems.
			getPresenter().setPageId(item.getIdentifier());
		}
		if (menuItem != null) {
			getPresenter().onMenuItemSelected(menuItem);
			if (drawer != null) {
				drawer.closeDrawer();
			}
		}
		return true;
	}

	/**
	 * Each header click flips between the account list and the primary list.
	 */
	private void onToggleClick(View view) {
		expanded = !expanded;
		updateDrawerIcon();
	}

	/**
	 * Swaps the drawer content to match expanded and points the header arrow up for the account
	 * list, down otherwise. The selection is reapplied after the swap.
	 */
	private void updateDrawerIcon() {
		IconicsImageView itemIcon = (IconicsImageView)drawer.getHeader()
		.findViewById(R.id.materialDrawerAccountHeaderSelectionView);
		IconicsDrawable toggleIcon;
		if (expanded) {
			drawer.setItems(new ArrayList(userMenuItems));
			toggleIcon = new IconicsDrawable(this, GoogleMaterial.Icon.gmd_arrow_drop_up);
		}
		else {
			drawer.setItems(new ArrayList(activeDrawerItems));
			toggleIcon = new IconicsDrawable(this, GoogleMaterial.Icon.gmd_arrow_drop_down);
		}
		itemIcon.setIcon(toggleIcon);
		selectDrawerItem(selectedId);
	}

	private void onLogoutConfirm(DialogInterface dialog, int which) {
		getPresenter().onCancelCard();
	}

	private void onLogoutCancel(DialogInterface dialog, int which) {
		getPresenter().hideOverlay();
	}

	/**
	 * Without a "startDrawerItem" extra, START is used. An unknown name makes valueOf throw
	 * IllegalArgumentException. A landing item type overrides the drawer item, except PROJECTS,
	 * which opens sponsoring and returns before the drawer switch. Item types not listed leave
	 * drawerItem unchanged.
	 */
	private void handleStartIntent(Intent intent) {
		if (intent != null) {
			String drawerItemName = intent.getStringExtra("startDrawerItem");
			MenuItem2 drawerItem = MenuItem2.valueOf(drawerItemName != null ? drawerItemName
			: MenuItem2.START.name());
			String landingItemType = intent.getStringExtra("startLandingItemType");
			if (landingItemType != null) {
				LandingEntry.ItemType itemType = LandingEntry.ItemType.valueOf(landingItemType);
				switch (itemType) {
					case PROJECTS:
						getPresenter().onSponsoringSelected();
						return;
					case SERVICE:
						drawerItem = MenuItem2.CUSTOMER_SERVICE;
						break;
					case CARD:
						drawerItem = MenuItem2.ALL_OFFERS;
						break;
					case MAP:
						drawerItem = MenuItem2.OFFER_FINDER;
						break;
					case ELECTRIC_METER:
						drawerItem = MenuItem2.ELECTRIC_METER;
						break;
				}
			}

			switch (drawerItem) {
				case ALL_OFFERS: {
					// A missing or 0 category means all offers, via onOfferSelected(null). Any
					// other value, including -1, is passed through as is.
					long categoryId = intent.getLongExtra("startCategoryId", 0);
					if (categoryId != 0) {
						getPresenter().onOfferSelected(categoryId);
					}
					else {
						getPresenter().onOfferSelected(null);
					}
					break;
				}
				case OFFER_FINDER: {
					// A missing or 0 "startLocation" is passed on as null.
					long offerId = intent.getLongExtra("startLocation", 0);
					if (offerId != 0) {
						getPresenter().onOfferIdSelected(offerId);
					}
					else {
						getPresenter().onOfferIdSelected(null);
					}
					break;
				}
				default: {
					getPresenter().onMenuItemSelected(drawerItem);
					break;
				}
			}
		}
	}

	@Override
	public void showItems(List<WebviewContent> contents) {
		if (contents.size() > 0) {
			int index = activeDrawerItems.indexOf(contactItem);
			for (int i = 0; i < contents.size(); i++) {
				int position = index + i + 1;
				WebviewContent content = contents.get(i);
				// The check builds a new item with the same title and id, so whether a repeat call
				// is skipped depends on BadgeMenuItem.equals. A skipped entry still advances the
				// position of the entries after it.
				if (!activeDrawerItems.contains(
				((BadgeMenuItem)new BadgeMenuItem().withName(content.getTitle())).withIdentifier(content.getId()))) {
					activeDrawerItems.add(position,
					(BadgeMenuItem)((BadgeMenuItem)new BadgeMenuItem().withName(content.getTitle())).withIdentifier(content.getId()));
				}
			}
			drawer.setItems(new ArrayList(activeDrawerItems));
		}
	}

	/**
	 * A reused activity routes a new start intent through the same handler as onCreate.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleStartIntent(intent);
	}

	/**
	 * An active session puts rafflesItem back just before offerFinderItem in each list that lacks
	 * it, and an inactive one removes it from all three. Because activeDrawerItems aliases one of
	 * the other two lists, the second add is then a no-op for that list.
	 */
	@Override
	public void showSession(boolean isActive) {
		if (isActive) {
			if (activeDrawerItems != null && !activeDrawerItems.contains(rafflesItem)) {
				activeDrawerItems.add(activeDrawerItems.indexOf(offerFinderItem), rafflesItem);
			}
			if (!allDrawerItems.contains(rafflesItem)) {
				allDrawerItems.add(allDrawerItems.indexOf(offerFinderItem), rafflesItem);
			}
			if (!visibleDrawerItems.contains(rafflesItem)) {
				visibleDrawerItems.add(visibleDrawerItems.indexOf(offerFinderItem), rafflesItem);
			}
		}
		else {
			activeDrawerItems.remove(rafflesItem);
			allDrawerItems.remove(rafflesItem);
			visibleDrawerItems.remove(rafflesItem);
		}
		// The drawer shows a copy of the list: hand it the changed one unless the user list is open.
		if (!expanded) {
			drawer.setItems(new ArrayList(activeDrawerItems));
			selectDrawerItem(selectedId);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 with RESULT_OK expects data to carry a TutorialStep under "tutorialType".
		if (requestCode == 1) {
			if (resultCode == Activity.RESULT_OK) {
				getPresenter().onSectionSelected((TutorialStep)data.getSerializableExtra("tutorialType"));
			}
		}
	}

	/**
	 * Saves the drawer's own state plus selectedId; onCreate reads both back.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		drawer.saveInstanceState(outState);
		outState.putInt("selectedId", selectedId);
	}

	/**
	 * The item is never selectable. The selectable argument only turns icon tinting on or off.
	 * backgroundResId goes to withIcon and iconResId to setIconResId.
	 */
	private IconMenuItem createCardItem(long itemId, int backgroundResId, int iconResId,
									 boolean selectable) {
		return ((IconMenuItem)((IconMenuItem)((IconMenuItem)((IconMenuItem)new IconMenuItem().withIdentifier(itemId))
		.withSelectable(false))
		.setIconResId(iconResId)
		.withIcon(backgroundResId))
		.withIconTintingEnabled(selectable))
		.setViewStyle(R.color.drawer_item_text);
	}

	private PlainMenuItem createProjectsItem(long itemId, int titleResId,
										  int backgroundResId) {
		return ((PlainMenuItem)((PlainMenuItem)((PlainMenuItem)((PlainMenuItem)((PlainMenuItem)new PlainMenuItem()
		.withIdentifier(itemId))
		.withSelectable(false))
		.withName(titleResId))
		.withIcon(backgroundResId))
		.withIconTintingEnabled(false))
		.setViewStyle(R.color.drawer_item_text);
	}

	/**
	 * The identifier is the MenuItem2 view id, which lets fromRecord and findDrawerItemById match
	 * the item later.
	 */
	private BadgeMenuItem createPrimaryDrawerItem(MenuItem2 menuItem) {
		return ((BadgeMenuItem)((BadgeMenuItem)new BadgeMenuItem().withIdentifier(menuItem.getViewId()))
		.withName(menuItem.getTitleResId()))
		.setViewStyle(R.color.drawer_item_text);
	}

	private SecondaryDrawerItem createSecondaryDrawerItem(MenuItem2 menuItem) {
		SecondaryDrawerItem item = new SecondaryDrawerItem().withIdentifier(menuItem.getViewId())
		.withName(menuItem.getTitleResId());
		// Setting the text colour is limited to API 23 and above. Older devices keep the default
		// colour.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			item.withTextColorRes(R.color.colorAccentBurgundy);
		}
		return item;
	}

	/**
	 * Uses the menu item's own title. createDrawerItemWithColor takes an explicit title, so
	 * loginItem can show the login label under the USER id.
	 */
	private SecondaryDrawerItem createDrawerItem(MenuItem2 menuItem, IIcon iconItem) {
		return createDrawerItemWithColor(menuItem, menuItem.getTitleResId(), iconItem);
	}

	private SecondaryDrawerItem createDrawerItemWithColor(MenuItem2 menuItem, int titleResId, IIcon iconItem) {
		return new SecondaryDrawerItem().withIdentifier(menuItem.getViewId())
		.withName(titleResId)
		.withIcon(iconItem)
		.withIconColorRes(android.R.color.black)
		.withIconTintingEnabled(true);
	}
}
