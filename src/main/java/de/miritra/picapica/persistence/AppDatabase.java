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

import tracking.TrackingDao;

import androidx.room.RoomDatabase;

/**
 * Room generates the implementation. Each abstract method hands out the DAO of its return type,
 * and that type, not the method name, decides what is reached; for example, getOfferDao returns a
 * TrackingDao.
 */
public abstract class AppDatabase extends RoomDatabase {

    public abstract SavingDao getCardDao();
    public abstract CategoryDao getCategoryDao();
    public abstract de.miritra.picapica.offer.OfferDao getOfferComponent();
    public abstract SavingRepository getRecentDao();

    public abstract CompanyDao getFavoriteDao();
    public abstract CompanyLocationDao getCouponDao();
    public abstract TrackingDao getOfferDao();
    public abstract RedeemedCouponDaoBase getSettingsDao();
    public abstract SliderItemDao getPrivacyDao();
    public abstract OfferOrderDaoBase getSearchHistoryDao();
    public abstract SliderOrderDaoBase getProjectDao();
    public abstract SliderDao getMeterReadingDao();
    public abstract FavoriteChangeDao getStoreDao();
    public abstract FavoriteDao getRaffleDao();
    public abstract RaffleDao getNotificationDao();
    public abstract WebviewContentDao getWebviewContentDao();

}
