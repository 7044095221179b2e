/*
 * Declares the app's Room database: each abstract getter returns the data-access object for one
 * area, covering savings, categories, offers, companies and their locations, tracking, redeemed
 * coupons, slider items, sliders and their ordering, offer ordering, favorites and pending
 * favorite changes, raffles and webview content. The class holds no state of its own, and callers
 * reach every table through these getters on a database instance.
 */
package de.miritra.picapica.persistence;

import app.offer.OfferOrderDaoBase;
import app.offer.RedeemedCouponDaoBase;
import app.category.CategoryDao;
import app.company.data.CompanyDao;
import app.company.data.CompanyLocationDao;
import app.company.data.SliderItemDao;
import app.favorite.sync.FavoriteChangeDao;
import app.favorite.sync.FavoriteDao;
import app.raffle.entry.RaffleDao;
import app.saving.SavingDao;
import app.saving.SavingRepository;
import slider.data.SliderDao;
import slider.data.SliderOrderDaoBase;
import webviewcontent.WebviewContentDao;

import app.tracking.TrackingDao;

import androidx.room.RoomDatabase;

/**
 * Room generates the implementation. Each abstract method hands out the DAO of its return type.
 */
public abstract class AppDatabase extends RoomDatabase {

    public abstract SavingDao getSavingDao();
    public abstract CategoryDao getCategoryDao();
    /**
     * Fully qualified because OfferDao is not imported here.
     */
    public abstract de.miritra.picapica.offer.OfferDao getOfferDao();
    /**
     * Declared alongside the DAOs, so Room has to be able to generate SavingRepository in the same
     * way as a DAO.
     */
    public abstract SavingRepository getSavingRepository();

    public abstract CompanyDao getCompanyDao();
    public abstract CompanyLocationDao getCompanyLocationDao();
    public abstract TrackingDao getTrackingDao();
    public abstract RedeemedCouponDaoBase getRedeemedCouponDao();
    public abstract SliderItemDao getSliderItemDao();
    public abstract OfferOrderDaoBase getOfferOrderDao();
    public abstract SliderOrderDaoBase getSliderOrderDao();
    public abstract SliderDao getSliderDao();
    public abstract FavoriteChangeDao getFavoriteChangeDao();
    public abstract FavoriteDao getFavoriteDao();
    public abstract RaffleDao getRaffleDao();
    public abstract WebviewContentDao getWebviewContentDao();

}
