/*
 * Menu entries, each pairing a view id with a title string resource. fromRecord maps a drawer item
 * back to its entry by comparing the drawer item's identifier with each entry's view id.
 */
package app.menu;

import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import de.miritra.picapica.R;

public enum MenuItem2 {
    USER(R.id.itemUser, R.string.menu_user),
    BIRTHDAY_PRESENT(R.id.itemBirthdayPresent, R.string.menu_birthdayPresent),
    CANCEL_CARD(R.id.itemCancelCard, R.string.menu_cancelCard),
    LOGOUT(R.id.itemLogout, R.string.menu_logout),
    SETTINGS(R.id.itemSetting, R.string.menu_settings),
    PRIVACY(R.id.itemPrivacy, R.string.menu_privacy),
    START(R.id.itemStart, R.string.menu_start),
    FAVORITES(R.id.itemFavorites, R.string.menu_favorites),
    LIMITED_OFFERS(R.id.itemLimitedTimeOffers, R.string.menu_limitedTimeOffers),
    ALL_OFFERS(R.id.itemAllOffers, R.string.menu_allOffers),
    SAVING_HISTORY(R.id.itemSavingHistory, R.string.menu_savingHistory),
    RAFFLES(R.id.itemRaffles, R.string.menu_raffles),
    CONTACT(R.id.itemContact, R.string.menu_contact),
    SEARCH(R.id.itemSearch, R.string.menu_search),
    OFFER_FINDER(R.id.itemOfferFinder, R.string.menu_offerFinder),
    ABOUT(R.id.itemAbout, R.string.menu_about),
    WEBSITE(R.id.itemWebsite, R.string.menu_website),
    CUSTOMER_SERVICE(R.id.itemCustomerService, R.string.menu_customerService),
    ELECTRIC_METER(R.id.itemElectricMeter, R.string.menu_electricMeter),
    TUTORIAL(R.id.itemTutorial, R.string.menu_tutorial);
    
    private final int titleResId;
    private final int viewId;

    /**
     * Arguments come in the order view id, then title, which is the reverse of the field
     * declarations. Each constant above follows that argument order.
     */
    MenuItem2(int viewId, int titleResId) {
        this.viewId = viewId;
        this.titleResId = titleResId;
    }

    /**
     * Returns null when no constant matches record.getIdentifier(), so callers must handle null.
     */
    public static MenuItem2 fromRecord(IDrawerItem record) {
        // Scans the constants in declaration order and returns the first match, so of two
        // constants sharing a view id the earlier one would win. A null record throws
        // NullPointerException on getIdentifier.
        for (MenuItem2 value : MenuItem2.values()) {
            if (value.getViewId() == record.getIdentifier()) {
                return value;
            }
        }

        return null;
    }

    public int getTitleResId() {
        return titleResId;
    }
    
    /**
     * The int id is widened to long, so comparisons with getIdentifier match by numeric value.
     */
    public long getViewId() {
        return viewId;
    }
}
