package de.miritra.picapica.main;

import app.consent.nav.BaseActivity;
import base.NavFragment;

import app.menu.BadgeMenuItem;
import app.menu.ContentView;
import app.menu.IconMenuItem;
import menu.MenuItem;
import app.menu.MenuPresenter;
import app.menu.PlainMenuItem;

import landing.LandingEntry;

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

import r3.i_2;

public class MainActivity extends BaseActivity<ContentView, MenuPresenter> implements ContentView {

	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.parent)
	View parent;

	private int selectedId;


	private W4.b_2 drawer;
	private TextView accountName;
	private ImageView accountIcon;

	private Snackbar snackbar;

	/**
	 * These run during field initialization, before onCreate, so the create helpers use only ids
	 * and resource ids, never views.
	 */
	private final IconMenuItem cardItem = createCardItem(R.id.drawer_item_card, R.drawable.ic_card_primary,
	R.drawable.ic_navigation_payback_white, false);
	private final PlainMenuItem projectsItem = createProjectsItem(R.id.drawer_item_projects, R.string.menu_sponsoring,
	R.drawable.ic_payback_eye_white);

	private final BadgeMenuItem startItem = createPrimaryDrawerItem(MenuItem.START);

	private final BadgeMenuItem favoritesItem = createPrimaryDrawerItem(MenuItem.FAVORITES);

	private final BadgeMenuItem limitedOffersItem = createPrimaryDrawerItem(MenuItem.LIMITED_OFFERS);
	private final BadgeMenuItem allOffersItem = createPrimaryDrawerItem(MenuItem.ALL_OFFERS);

	private final BadgeMenuItem customerServiceItem = createPrimaryDrawerItem(MenuItem.CUSTOMER_SERVICE);

	private final BadgeMenuItem savingHistoryItem = createPrimaryDrawerItem(MenuItem.SAVING_HISTORY);
	private final BadgeMenuItem rafflesItem = createPrimaryDrawerItem(MenuItem.RAFFLES);
	private final BadgeMenuItem contactItem = createPrimaryDrawerItem(MenuItem.CONTACT);
	private final BadgeMenuItem searchItem =
	(BadgeMenuItem)createPrimaryDrawerItem(MenuItem.SEARCH).x(false);

	private final BadgeMenuItem offerFinderItem = createPrimaryDrawerItem(MenuItem.OFFER_FINDER);
	private final BadgeMenuItem electricMeterItem = createPrimaryDrawerItem(MenuItem.ELECTRIC_METER);
	private final BadgeMenuItem tutorialItem = createPrimaryDrawerItem(MenuItem.TUTORIAL);
	private final Z4.g_2 aboutItem = createSecondaryDrawerItem(MenuItem.ABOUT);
	private final Z4.g_2 websiteItem = (Z4.g_2)createSecondaryDrawerItem(MenuItem.WEBSITE).x(false);

	/**
	 * Differs from visibleDrawerItems only by favoritesItem and savingHistoryItem; showUser picks
	 * this list only when alreadyLinked.
	 */
	private final List<Z4.a_2> allDrawerItems = new ArrayList(Arrays.asList(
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
	private final List<Z4.a_2> visibleDrawerItems = new ArrayList(Arrays.asList(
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

	private final Z4.g_2 userItem =
	createDrawerItem(MenuItem.USER, GoogleMaterial.Icon.gmd_account_circle);
	private final Z4.g_2 loginItem = createDrawerItemWithColor(MenuItem.USER,
	R.string.navigation_login, GoogleMaterial.Icon.gmd_account_circle);
	private final Z4.g_2 cancelCardItem =
	createDrawerItem(MenuItem.CANCEL_CARD, GoogleMaterial.Icon.gmd_local_florist);
	private final Z4.g_2 logoutItem =
	(Z4.g_2)createDrawerItem(MenuItem.LOGOUT, FontAwesome.Icon.faw_sign_out).x(false);
	private final Z4.g_2 settingsItem =
	createDrawerItem(MenuItem.SETTINGS, GoogleMaterial.Icon.gmd_settings);

	private final Z4.g_2 privacyItem = createSecondaryDrawerItem(MenuItem.PRIVACY);

	private final List<Z4.g_2> loggedInItems = new ArrayList(Arrays.asList(
	userItem, cancelCardItem, settingsItem, logoutItem, privacyItem));
	private final List<Z4.g_2> loggedOutItems =
	new ArrayList(Arrays.asList(loginItem, settingsItem));
	/**
	 * Holds one of the two lists above itself, not a copy, so showItems and showSession edit that
	 * shared list.
	 */
	private List<Z4.a_2> activeDrawerItems;
	private List<Z4.g_2> userMenuItems;

	/**
	 * Intents without extras are ignored. STARTED and FAILURE keep their message in snackbar so a
	 * later SUCCESS can act on it first.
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
						snackbar.V();
						break;
					}
					case SUCCESS: {
						if (snackbar != null && snackbar.J()) {
							snackbar.x();
						}
						Snackbar.make(parent, R.string.electricmeter_update_success,
						Snackbar.LENGTH_SHORT).V();
						break;
					}
					case FAILURE: {
						snackbar = Snackbar.make(parent, R.string.electricmeter_update_failed,
						Snackbar.LENGTH_SHORT);
						snackbar.V();
						break;
					}
				}
			}
		}
	};

	private boolean expanded = false;

	/**
	 * -1 is a nonzero category, so handleStartIntent passes it on as -1. bundleForCategory(null)
	 * writes 0 instead, which becomes onOfferSelected(null).
	 */
	public static Bundle bundleForAllOffers() {
		Bundle arguments = new Bundle();
		arguments.putString("startDrawerItem", MenuItem.ALL_OFFERS.name());
		arguments.putLong("startCategoryId", -1);
		return arguments;
	}

	/**
	 * handleStartIntent reads this key with MenuItem.valueOf, so the ItemType name must also be a
	 * MenuItem constant name, or valueOf throws IllegalArgumentException.
	 */
	public static Bundle bundleForLandingItemType(LandingEntry.ItemType itemType) {
		Bundle arguments = new Bundle();
		arguments.putString("startDrawerItem", itemType.name());
		return arguments;
	}

	public static Bundle bundleForDrawerItem(MenuItem menuItem) {
		Bundle arguments = new Bundle();
		arguments.putString("startDrawerItem", menuItem.name());
		return arguments;
	}

	public static Bundle bundleForCategory(Long categoryId) {
		Bundle arguments = new Bundle();
		arguments.putString("startDrawerItem", MenuItem.ALL_OFFERS.name());
		arguments.putLong("startCategoryId", categoryId != null ? categoryId : 0);
		return arguments;
	}

	public static Bundle bundleForTutorial(TutorialStep tutorialType) {
		Bundle arguments = new Bundle();
		arguments.putSerializable("tutorialType", tutorialType);
		return arguments;
	}

	/**
	 * Both lists must be set before setupDrawer, which reads activeDrawerItems. Without a toolbar,
	 * drawer stays null.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		activeDrawerItems = visibleDrawerItems;
		userMenuItems = loggedOutItems;
		if (toolbar != null) {
			setSupportActionBar(toolbar);
			setupDrawer(savedInstanceState);
		}

		handleStartIntent(getIntent());

		// Runs after handleStartIntent, so a restored selection is applied on top of the start
		// item.
		if (savedInstanceState != null) {
			selectedId = savedInstanceState.getInt("selectedId");
			selectDrawerItem(selectedId);
		}

		replaceFragment(new NavFragment());
		addFragment(new NavFragment());

		// Registered with the same receiver object that onDestroy unregisters.
		T.a_2.b(this).c(electricMeterReceiver, ElectricMeterWorker.getIntentFilter());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		T.a_2.b(this).e(electricMeterReceiver);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_main;
	}

	/**
	 * If drawer.e() holds, only drawer.a() runs. Otherwise every case goes to the presenter's
	 * default action except a LandingFragment with a non-null drawer, which alone reaches
	 * super.onBackPressed().
	 */
	@Override
	public void onBackPressed() {
		Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		if (drawer != null && drawer.e()) {
			drawer.a();
		}
		else if (currentFragment instanceof LandingFragment && (drawer == null ||
			drawer.e()) || !(currentFragment instanceof LandingFragment)) {
			getPresenter().onDefaultAction();
		}
		else {
			super.onBackPressed();
		}
	}

	/**
	 * Positive answer calls onCancelCard; negative calls hideOverlay.
	 */
	@Override
	public void dismiss() {
		new AlertDialog.Builder(this)
		.q(R.string.cancel_card_logout_title)
		.g(R.string.cancel_card_logout_message)
		.m(R.string.cancel_card_logout_positive, (dialog, which) -> onLogoutConfirm(dialog, which))
		.j(R.string.cancel_card_logout_negative, (dialog, which) -> onLogoutCancel(dialog, which))
		.u();
	}

	private static void ignoreResult(i_2 task) {
		// Ignore result
	}

	private void handleRequestResult(final P3.c_2 client, i_2 discoverTask) {
		if (discoverTask.m()) {
			// The result of this follow-up call is dropped through ignoreResult.
			client.a(this, (P3.b_2)discoverTask.i())
			.c(MainActivity::ignoreResult);
		}
		else {
			((P3.a_2)discoverTask.h()).c();
		}
	}

	@Override
	public void showRetryPrompt() {
		final P3.c_2 client = P3.d_2.a(this);
		client.b().c(task -> handleRequestResult(client, task));
	}

	/**
	 * A null userData shows the logged-out menus and the visible item list.
	 */
	@Override
	public void showUser(UserData userData, boolean alreadyLinked) {
		if (userData != null) {
			accountIcon.setVisibility(View.VISIBLE);
			accountName.setText(userData.getFullName());
			userMenuItems = loggedInItems;
			activeDrawerItems = alreadyLinked ? allDrawerItems : visibleDrawerItems;
			// Removes from a copy so the shared loggedInItems keeps cancelCardItem for the next
			// user.
			if (!userData.isPhysicalCardOnly() && userMenuItems.contains(cancelCardItem)) {
				userMenuItems = new ArrayList(userMenuItems);
				userMenuItems.remove(cancelCardItem);
			}
		}
		else {
			accountName.setText(2131952820);
			accountIcon.setVisibility(View.GONE);
			userMenuItems = loggedOutItems;
			activeDrawerItems = visibleDrawerItems;
		}
		// Passes a copy, so later edits to activeDrawerItems need another call like this one to
		// take effect.
		drawer.h(new ArrayList(activeDrawerItems));
		selectDrawerItem(selectedId);
	}

	/**
	 * Reads activeDrawerItems, which onCreate must set first.
	 */
	private void setupDrawer(Bundle savedInstanceState) {
		this.drawer = new W4.c_2().p(this)
		.z(false)
		.y(toolbar)
		.t(R.layout.header)
		.n(true)
		.o(true)
		.a(activeDrawerItems.toArray(new a5.a_2[0]))
		.q(false)
		.u(this::onDrawerItemClick)
		.v(new W4.b_2.b_3() {
			@Override
			public void a(View drawerView, float slideOffset) {
			}

			@Override
			public void b(View drawerView) {
			}

			@Override
			public void c(View drawerView) {
				expanded = false;
				updateDrawerIcon();
			}
		})
		.x(MenuItem.START.getViewId())
		.s(savedInstanceState == null)
		.w(savedInstanceState)
		.b();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			drawer.d().setBackgroundColor(getBaseContext().getColor(R.color.white));
		}

		drawer.c().setOnClickListener(this::onToggleClick);
		accountName = (TextView)drawer.c().findViewById(R.id.materialDrawerAccountHeaderName);
		accountIcon = (ImageView)drawer.c().findViewById(R.id.materialDrawerAccountHeaderIcon);
		// Replaces only the top padding; the other sides keep their values.
		drawer.d().setPadding(drawer.d().getPaddingLeft(),
		getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin),
		drawer.d().getPaddingRight(),
		drawer.d().getPaddingBottom());
	}

	/**
	 * Searches the lists in this order; the first item with the id wins. Returns null when none
	 * matches. Items added by showItems are found too, since activeDrawerItems is one of these
	 * lists.
	 */
	public Z4.d_2 findDrawerItemById(int id) {
		for (int i = 0; i < allDrawerItems.size(); i++) {
			if (((Z4.d_2)allDrawerItems.get(i)).a() == id) {
				return (Z4.d_2)allDrawerItems.get(i);
			}
		}
		for (int i = 0; i < visibleDrawerItems.size(); i++) {
			if (((Z4.d_2)visibleDrawerItems.get(i)).a() == id) {
				return (Z4.d_2)visibleDrawerItems.get(i);
			}
		}
		for (int i = 0; i < loggedInItems.size(); i++) {
			if (((Z4.d_2)loggedInItems.get(i)).a() == id) {
				return (Z4.d_2)loggedInItems.get(i);
			}
		}
		for (int i = 0; i < loggedOutItems.size(); i++) {
			if (((Z4.d_2)loggedOutItems.get(i)).a() == id) {
				return (Z4.d_2)loggedOutItems.get(i);
			}
		}
		return null;
	}

	/**
	 * Looks up the old item before selectedId is overwritten; swapping these steps would deselect
	 * the new item instead.
	 */
	public void selectDrawerItem(int id) {
		Z4.b_2 oldItem = findDrawerItemById(selectedId);
		if (oldItem != null) {
			oldItem.l(false);
		}
		selectedId = id;
		drawer.j(-1, false);
		if (drawer != null) {
			drawer.j(id, false);
		}
	}

	/**
	 * Items with no MenuItem, such as those added by showItems, go to setPageId and leave the
	 * drawer as is. Always returns true.
	 */
	private boolean onDrawerItemClick(View view, int position, a5.a_2 item) {
		MenuItem menuItem = MenuItem.fromRecord(item);
		if (menuItem == null) {
			getPresenter().setPageId(item.a());
		}
		if (menuItem != null) {
			getPresenter().onMenuItemSelected(menuItem);
			if (drawer != null) {
				drawer.a();
			}
		}
		return true;
	}

	/**
	 * The third drawer callback in setupDrawer resets expanded to false.
	 */
	private void onToggleClick(View view) {
		expanded = !expanded;
		updateDrawerIcon();
	}

	/**
	 * Swapping the list drops the current selection, so it is reapplied at the end.
	 */
	private void updateDrawerIcon() {
		IconicsImageView itemIcon = (IconicsImageView)drawer.c()
		.findViewById(R.id.materialDrawerAccountHeaderSelectionView);
		P4.c_2 toggleIcon;
		if (expanded) {
			drawer.h(new ArrayList(userMenuItems));
			toggleIcon = new P4.c_2(this, GoogleMaterial.Icon.gmd_arrow_drop_up);
		}
		else {
			drawer.h(new ArrayList(activeDrawerItems));
			toggleIcon = new P4.c_2(this, GoogleMaterial.Icon.gmd_arrow_drop_down);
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
	 * A missing startDrawerItem means START; an unknown name makes valueOf throw. PROJECTS returns
	 * early and skips the dispatch below. Landing types not listed keep the drawer item from the
	 * intent.
	 */
	private void handleStartIntent(Intent intent) {
		if (intent != null) {
			String drawerItemName = intent.getStringExtra("startDrawerItem");
			MenuItem drawerItem = MenuItem.valueOf(drawerItemName != null ? drawerItemName
			: MenuItem.START.name());
			String landingItemType = intent.getStringExtra("startLandingItemType");
			if (landingItemType != null) {
				LandingEntry.ItemType itemType = LandingEntry.ItemType.valueOf(landingItemType);
				switch (itemType) {
					case PROJECTS:
						getPresenter().onSponsoringSelected();
						return;
					case SERVICE:
						drawerItem = MenuItem.CUSTOMER_SERVICE;
						break;
					case CARD:
						drawerItem = MenuItem.ALL_OFFERS;
						break;
					case MAP:
						drawerItem = MenuItem.OFFER_FINDER;
						break;
					case ELECTRIC_METER:
						drawerItem = MenuItem.ELECTRIC_METER;
						break;
				}
			}

			switch (drawerItem) {
				case ALL_OFFERS: {
					// 0 is the default for a missing extra and means no category.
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
					// A nonzero value is passed on as an offer id; 0 means none.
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

	/**
	 * Inserts the contents after contactItem in input order: with contactItem at 5, they go to 6,
	 * 7 and so on. Without contactItem, index is -1 and insertion starts at 0. A content is
	 * skipped when its item is already contained, as judged by BadgeMenuItem's equals. An empty
	 * list changes nothing.
	 */
	@Override
	public void showItems(List<WebviewContent> contents) {
		if (contents.size() > 0) {
			int index = activeDrawerItems.indexOf(contactItem);
			for (int i = 0; i < contents.size(); i++) {
				int position = index + i + 1;
				WebviewContent content = contents.get(i);
				if (!activeDrawerItems.contains(
				((BadgeMenuItem)new BadgeMenuItem().V(content.getTitle())).k(content.getId()))) {
					activeDrawerItems.add(position,
					(BadgeMenuItem)((BadgeMenuItem)new BadgeMenuItem().V(content.getTitle())).k(content.getId()));
				}
			}
			drawer.h(new ArrayList(activeDrawerItems));
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleStartIntent(intent);
	}

	/**
	 * rafflesItem goes just before offerFinderItem. activeDrawerItems is one of the other two
	 * lists, so the later contains checks stop a second insert.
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
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 with RESULT_OK returns the tutorialType that bundleForTutorial stores.
		if (requestCode == 1) {
			if (resultCode == Activity.RESULT_OK) {
				getPresenter().onSectionSelected((TutorialStep)data.getSerializableExtra("tutorialType"));
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		drawer.g(outState);
		// onCreate reads this back under the same key.
		outState.putInt("selectedId", selectedId);
	}

	private IconMenuItem createCardItem(long itemId, int backgroundResId, int iconResId,
									 boolean selectable) {
		return ((IconMenuItem)((IconMenuItem)((IconMenuItem)((IconMenuItem)new IconMenuItem().k(itemId))
		.x(false))
		.setIconResId(iconResId)
		.Q(backgroundResId))
		.T(selectable))
		.setViewStyle(2131100828);
	}

	private PlainMenuItem createProjectsItem(long itemId, int titleResId,
										  int backgroundResId) {
		return ((PlainMenuItem)((PlainMenuItem)((PlainMenuItem)((PlainMenuItem)((PlainMenuItem)new PlainMenuItem()
		.k(itemId))
		.x(false))
		.U(titleResId))
		.Q(backgroundResId))
		.T(false))
		.setViewStyle(2131100828);
	}

	private BadgeMenuItem createPrimaryDrawerItem(MenuItem menuItem) {
		return ((BadgeMenuItem)((BadgeMenuItem)new BadgeMenuItem().k(menuItem.getViewId()))
		.U(menuItem.getTitleResId()))
		.setViewStyle(2131100828);
	}

	/**
	 * The color is set only on API 23 and above; older devices keep the item default.
	 */
	private Z4.g_2 createSecondaryDrawerItem(MenuItem menuItem) {
		Z4.g_2 item = (Z4.g_2)((Z4.g_2)new Z4.g_2().k(menuItem.getViewId()))
		.U(menuItem.getTitleResId());
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			item.W(R.color.colorAccentBurgundy);
		}
		return item;
	}

	private Z4.g_2 createDrawerItem(MenuItem menuItem, T4.a_2 iconItem) {
		return createDrawerItemWithColor(menuItem, menuItem.getTitleResId(), iconItem);
	}

	private Z4.g_2 createDrawerItemWithColor(MenuItem menuItem, int titleResId, T4.a_2 iconItem) {
		return (Z4.g_2)((Z4.g_2)((Z4.g_2)((Z4.g_2)((Z4.g_2)new Z4.g_2().k(menuItem.getViewId()))
		.U(titleResId))
		.R(iconItem))
		.S(android.R.color.black))
		.T(true);
	}
}
