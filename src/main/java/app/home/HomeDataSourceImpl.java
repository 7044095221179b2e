/*
 * Supplies the home screen's data. It forwards consent flags from ConsentRepository and slider
 * items from ItemsProvider, and it builds the list of landing tiles. observeCards wraps the
 * Observable from DateProvider.observeFor, and the map step calls buildCardsFrom for each
 * subscriber. buildCardsFrom blocks for that Observable's first value and passes it as hasProjects
 * to buildCards. buildCards then blocks again for the active offer count and, when there are no
 * projects, for up to three consent flags, so the whole list is built synchronously on the
 * subscribing thread.
 */
package app.home;

import slider.data.ItemsProvider;

import app.offer.OfferQueries;

import time.DateProvider;

import android.content.Context;

import androidx.core.content.ContextCompat;

import de.miritra.picapica.R;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.ui.styles.AppStyles;

import entries.CardEntry;
import entries.IconEntry;
import entries.GreenPowerEntry;
import entries.WhatsAppEntry;
import entries.LandingEntry;

import consent.ConsentRepository;

public class HomeDataSourceImpl implements HomeDataSource {

    private final ItemsProvider projectRepository;
    private final OfferQueries projectCountSource;
    private final ConsentRepository flagsSource;
    private final DateProvider clock;
    private final Context context;

    public HomeDataSourceImpl(ItemsProvider projectRepository, OfferQueries projectCountSource, ConsentRepository flagsSource, DateProvider clock, Context context) {
        this.projectRepository = projectRepository;
        this.projectCountSource = projectCountSource;
        this.flagsSource = flagsSource;
        this.clock = clock;
        this.context = context;
    }

    @Override
    public Observable<Boolean> observeLoggedIn() {
        return flagsSource.observeLoggedIn();
    }

    @Override
    public Observable<Boolean> observeCannotSwitchRalneVio() {
        return flagsSource.observeCannotSwitchRalneVio();
    }

    @Override
    public Observable<Boolean> observeHasCustomerName() {
        return flagsSource.observeHasCustomerName();
    }

    @Override
    public Observable observeCards() {
        // new Date() and observeFor run once, when observeCards is called. cache() keeps that
        // single inner Observable, but map sits after it, so every subscription rebuilds the list
        // and repeats the blocking reads.
        return Observable.just(clock.observeFor(new Date())).cache().map(new Function<Observable, List>() {
            @Override
            public List apply(Observable source) {
                return buildCardsFrom(source);
            }
        });
    }

    @Override
    public Observable observeSliderItems() {
        return projectRepository.observe().toObservable();
    }

    /**
     * Returns the formatted offer-count string, or null when the first active-offer count is zero
     * or negative. For example, 3 gives home_card_offer_count formatted with 3, while 0 gives
     * null, which becomes the card tile's label.
     */
    private String buildCountLabel() {
        Integer count = projectCountSource.observeActiveOffers().blockingFirst();

        if (count <= 0) {
            return null;
        } else {
            return context.getString(R.string.home_card_offer_count, count);
        }
    }

    /**
     * Always returns exactly five entries in this order: the card tile, then one of projects,
     * green power or map, then service, electric meter and WhatsApp. The branch below picks the
     * second entry.
     */
    private List buildCards(boolean hasProjects) {
        List cardItems = new ArrayList();
        cardItems.add(buildCardItem(buildCountLabel()));

        // The green power card needs a logged-in user who can switch to green power and has no
        // customer name, and the AppStyles switch set. Each flag read blocks, and && stops reading
        // at the first failing flag.
        if (hasProjects) {
            cardItems.add(buildProjectsItem());
        } else if (!flagsSource.observeCannotSwitchRalneVio().blockingFirst() && flagsSource.observeLoggedIn().blockingFirst() && !flagsSource.observeHasCustomerName().blockingFirst() && AppStyles.ralneVioEnabled) {
            cardItems.add(buildRalneVioItem());
        } else {
            cardItems.add(buildMapItem());
        }

        cardItems.add(buildServiceItem());

        cardItems.add(buildElectricMeterItem());

        cardItems.add(buildWhatsAppItem());

        return cardItems;
    }

    /**
     * The label, which may be null from buildCountLabel, is the only part of the card tile that
     * varies between builds.
     */
    private LandingEntry buildCardItem(String label) {
        return new CardEntry(null, context.getString(R.string.home_card_description), ContextCompat.getDrawable(context, R.drawable.ic_tile_card), ContextCompat.getDrawable(context, R.drawable.tile_background_card), label, null, LandingEntry.ItemType.CARD, ContextCompat.getDrawable(context, R.drawable.tile_divider_card));
    }

    private LandingEntry buildServiceItem() {
        return new IconEntry(context.getString(R.string.home_service_title), null, ContextCompat.getDrawable(context, R.drawable.ic_tile_service), null, LandingEntry.ItemType.SERVICE, ContextCompat.getDrawable(context, R.drawable.tile_divider_service));
    }

    private LandingEntry buildElectricMeterItem() {
        // Unlike the service tile, this one passes tile_highlight as a drawable in the fourth
        // slot; both tiles use the service divider.
        return new IconEntry(context.getString(R.string.home_electric_meter_title), null, ContextCompat.getDrawable(context, R.drawable.ic_tile_electric_meter), ContextCompat.getDrawable(context, R.color.tile_highlight), LandingEntry.ItemType.ELECTRIC_METER, ContextCompat.getDrawable(context, R.drawable.tile_divider_service));
    }

    private List buildCardsFrom(Observable source) {
        // The cast assumes the source's first item is a Boolean. blockingFirst waits for that
        // item, rethrows any error the source signals, and throws NoSuchElementException if the
        // source completes empty.
        return buildCards((Boolean) source.blockingFirst());
    }

    private LandingEntry buildMapItem() {
        // Fallback tile used when there are no projects and the green power conditions fail.
        return new CardEntry(context.getString(R.string.home_map_title), context.getString(R.string.home_map_description), null, ContextCompat.getDrawable(context, R.drawable.tile_background_map), null, null, LandingEntry.ItemType.MAP, ContextCompat.getDrawable(context, R.drawable.tile_divider_offers));
    }

    private LandingEntry buildProjectsItem() {
        // Chosen whenever hasProjects is true, whatever the consent flags are.
        return new CardEntry(context.getString(R.string.home_projects_title), context.getString(R.string.home_projects_description), null, ContextCompat.getDrawable(context, R.drawable.tile_background_projects), null, ContextCompat.getDrawable(context, R.color.tile_highlight), LandingEntry.ItemType.PROJECTS, ContextCompat.getDrawable(context, R.drawable.tile_divider_offers));
    }

    private LandingEntry buildRalneVioItem() {
        // Reached only through the second branch in buildCards.
        return new GreenPowerEntry(context.getString(R.string.home_green_power_title), context.getString(R.string.home_green_power_description), null, ContextCompat.getDrawable(context, R.drawable.tile_background_green_power), LandingEntry.ItemType.GREEN_POWER);
    }

    private LandingEntry buildWhatsAppItem() {
        return new WhatsAppEntry(context.getString(R.string.home_whatsapp_title), context.getString(R.string.home_whatsapp_description), ContextCompat.getDrawable(context, R.drawable.ic_tile_whatsapp), null, LandingEntry.ItemType.WHATSAPP, ContextCompat.getDrawable(context, R.drawable.tile_divider_service));
    }
}
