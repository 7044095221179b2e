/*
 * Declares the seventeen data tables of a Room database and creates, drops, validates and empties
 * them, and hands out one lazily built DAO object for each data area. RoomOpenHelper, built in
 * createOpenHelper, drives the schema through the anonymous delegate: createAllTables builds the
 * tables, onValidateSchema compares the file's layout with the expected one, and onOpen turns on
 * foreign keys and starts the invalidation tracker. Each DAO getter builds its implementation
 * once, passing this database, and caches it in a volatile field that every thread sees. The same
 * table names appear in clearAllTables, createInvalidationTracker, createAllTables, dropAllTables
 * and onValidateSchema, so adding or renaming a table means changing all five places.
 */
package de.miritra.picapica.persistence;

import app.category.CategoryDao;
import app.category.CategoryDaoImpl;
import app.company.data.CompanyDao;
import app.company.data.CompanyDaoImpl;
import app.company.data.CompanyLocationDao;
import app.company.data.CompanyLocationDaoImpl;
import app.company.data.SliderItemDao;
import app.company.data.TriggeredLocationDaoImpl;
import app.favorite.sync.FavoriteChangeDao;
import app.favorite.sync.FavoriteChangeDaoImpl;
import app.favorite.sync.FavoriteDao;
import app.favorite.sync.FavoriteDaoImpl;
import app.offer.OfferOrderDaoBase;
import app.offer.OfferOrderDaoImpl;
import app.offer.RedeemedCouponDaoBase;
import app.offer.RedeemedCouponDaoImpl;
import app.raffle.entry.RaffleDao;
import app.raffle.entry.RaffleDaoImpl;
import app.saving.RoomSavingDao;
import app.saving.SavingDao;
import app.saving.SavingRepository;
import app.saving.SavingRoomDao;
import app.tracking.TrackingDao;
import app.tracking.TrackingDaoImpl;
import slider.data.SliderDao;
import slider.data.SliderDaoImpl;
import slider.data.SliderOrderDaoBase;
import slider.data.SliderOrderDaoImpl;
import webviewcontent.WebviewContentDao;
import webviewcontent.WebviewContentDaoImpl;

import de.miritra.picapica.offer.OfferDao;
import de.miritra.picapica.offer.OfferDao2;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Sixteen cached DAO objects, one per getter below, each null until its getter first runs and
   * never reset afterwards. They are volatile so that the unlocked null check in a getter sees a
   * fully built object once another thread has assigned it inside the lock; without volatile a
   * reader could see the reference before the constructor's writes.
   */
  private volatile SliderItemDao sliderItemDao;

  private volatile TrackingDao trackingDao;

  private volatile WebviewContentDao webviewContentDao;

  private volatile CategoryDao categoryDao;

  private volatile CompanyDao companyDao;

  private volatile CompanyLocationDao companyLocationDao;

  private volatile FavoriteChangeDao favoriteChangeDao;

  /**
   * Cached separately from savingRepository: getSavingDao builds a SavingRoomDao and
   * getSavingRepository builds a RoomSavingDao, so the two getters return two distinct objects.
   */
  private volatile SavingDao savingDao;

  private volatile FavoriteDao favoriteDao;

  private volatile OfferDao offerDao;

  private volatile OfferOrderDaoBase offerOrderDao;

  private volatile RaffleDao raffleDao;

  private volatile RedeemedCouponDaoBase redeemedCouponDao;

  private volatile SavingRepository savingRepository;

  private volatile SliderDao sliderDao;

  private volatile SliderOrderDaoBase sliderOrderDao;

  /**
   * Double-checked lazy creation: after the first call the unlocked read returns the cached
   * TrackingDaoImpl without taking any lock. Only while the field is still null does a thread lock
   * this database and test again, so two threads racing on the first call build one instance and
   * both receive it.
   */
  @Override
  public TrackingDao getTrackingDao() {
    if (trackingDao != null) {
      return trackingDao;
    } else {
      // The lock is this database object itself, shared by all sixteen getters, so first-time
      // creation of different DAOs is serialized, though later calls never reach this block.
      synchronized(this) {
        if(trackingDao == null) {
          trackingDao = new TrackingDaoImpl(this);
        }
        return trackingDao;
      }
    }
  }

  /**
   * Returns a CategoryDaoImpl built with this database as its only constructor argument; every
   * caller gets the same instance for the life of this database object.
   */
  @Override
  public CategoryDao getCategoryDao() {
    if (categoryDao != null) {
      return categoryDao;
    } else {
      synchronized(this) {
        if(categoryDao == null) {
          categoryDao = new CategoryDaoImpl(this);
        }
        return categoryDao;
      }
    }
  }

  /**
   * Same lazy pattern; the CompanyDaoImpl returned here is shared by every caller and thread, so
   * it must tolerate concurrent use.
   */
  @Override
  public CompanyDao getCompanyDao() {
    if (companyDao != null) {
      return companyDao;
    } else {
      synchronized(this) {
        if(companyDao == null) {
          companyDao = new CompanyDaoImpl(this);
        }
        return companyDao;
      }
    }
  }

  /**
   * Trace of a race: threads A and B both read null at the first check; A takes the lock, builds
   * the CompanyLocationDaoImpl and writes the field; B then enters, finds the field set at the
   * inner check and returns A's object instead of building a second one.
   */
  @Override
  public CompanyLocationDao getCompanyLocationDao() {
    if (companyLocationDao != null) {
      return companyLocationDao;
    } else {
      synchronized(this) {
        if(companyLocationDao == null) {
          companyLocationDao = new CompanyLocationDaoImpl(this);
        }
        return companyLocationDao;
      }
    }
  }

  /**
   * Lazily builds and caches the FavoriteChangeDaoImpl; the inner null check is what keeps a
   * second thread from replacing an already assigned instance.
   */
  @Override
  public FavoriteChangeDao getFavoriteChangeDao() {
    if (favoriteChangeDao != null) {
      return favoriteChangeDao;
    } else {
      synchronized(this) {
        if(favoriteChangeDao == null) {
          favoriteChangeDao = new FavoriteChangeDaoImpl(this);
        }
        return favoriteChangeDao;
      }
    }
  }

  /**
   * The SavingDao interface is served here by a SavingRoomDao, constructed once with this database
   * and cached in savingDao.
   */
  @Override
  public SavingDao getSavingDao() {
    if (savingDao != null) {
      return savingDao;
    } else {
      synchronized(this) {
        if(savingDao == null) {
          savingDao = new SavingRoomDao(this);
        }
        return savingDao;
      }
    }
  }

  /**
   * Lazily builds the FavoriteDaoImpl on first use and returns the cached one afterwards.
   */
  @Override
  public FavoriteDao getFavoriteDao() {
    if (favoriteDao != null) {
      return favoriteDao;
    } else {
      synchronized(this) {
        if(favoriteDao == null) {
          favoriteDao = new FavoriteDaoImpl(this);
        }
        return favoriteDao;
      }
    }
  }

  /**
   * The OfferDao interface is served by an OfferDao2, constructed with this database on the first
   * call and reused from then on.
   */
  @Override
  public OfferDao getOfferDao() {
    if (offerDao != null) {
      return offerDao;
    } else {
      synchronized(this) {
        if(offerDao == null) {
          offerDao = new OfferDao2(this);
        }
        return offerDao;
      }
    }
  }

  /**
   * Returns the single OfferOrderDaoImpl for this database, typed as OfferOrderDaoBase; it is
   * created under the lock only when the field is still null.
   */
  @Override
  public OfferOrderDaoBase getOfferOrderDao() {
    if (offerOrderDao != null) {
      return offerOrderDao;
    } else {
      synchronized(this) {
        if(offerOrderDao == null) {
          offerOrderDao = new OfferOrderDaoImpl(this);
        }
        return offerOrderDao;
      }
    }
  }

  /**
   * Lazily creates the RaffleDaoImpl; the value returned from inside the synchronized block is the
   * one read after the inner check, never a stale null.
   */
  @Override
  public RaffleDao getRaffleDao() {
    if (raffleDao != null) {
      return raffleDao;
    } else {
      synchronized(this) {
        if(raffleDao == null) {
          raffleDao = new RaffleDaoImpl(this);
        }
        return raffleDao;
      }
    }
  }

  /**
   * Returns the cached RedeemedCouponDaoImpl, typed as RedeemedCouponDaoBase, creating it on first
   * use.
   */
  @Override
  public RedeemedCouponDaoBase getRedeemedCouponDao() {
    if (redeemedCouponDao != null) {
      return redeemedCouponDao;
    } else {
      synchronized(this) {
        if(redeemedCouponDao == null) {
          redeemedCouponDao = new RedeemedCouponDaoImpl(this);
        }
        return redeemedCouponDao;
      }
    }
  }

  /**
   * The SavingRepository interface is served by a RoomSavingDao, cached in its own field, so this
   * object differs from the SavingRoomDao returned by getSavingDao.
   */
  @Override
  public SavingRepository getSavingRepository() {
    if (savingRepository != null) {
      return savingRepository;
    } else {
      synchronized(this) {
        if(savingRepository == null) {
          savingRepository = new RoomSavingDao(this);
        }
        return savingRepository;
      }
    }
  }

  /**
   * Lazily builds and caches the SliderDaoImpl with this database.
   */
  @Override
  public SliderDao getSliderDao() {
    if (sliderDao != null) {
      return sliderDao;
    } else {
      synchronized(this) {
        if(sliderDao == null) {
          sliderDao = new SliderDaoImpl(this);
        }
        return sliderDao;
      }
    }
  }

  /**
   * Returns the single SliderOrderDaoImpl, typed as SliderOrderDaoBase, built on first call.
   */
  @Override
  public SliderOrderDaoBase getSliderOrderDao() {
    if (sliderOrderDao != null) {
      return sliderOrderDao;
    } else {
      synchronized(this) {
        if(sliderOrderDao == null) {
          sliderOrderDao = new SliderOrderDaoImpl(this);
        }
        return sliderOrderDao;
      }
    }
  }

  /**
   * The SliderItemDao interface is served by a TriggeredLocationDaoImpl, constructed once with
   * this database and cached in sliderItemDao.
   */
  @Override
  public SliderItemDao getSliderItemDao() {
    if (sliderItemDao != null) {
      return sliderItemDao;
    } else {
      synchronized(this) {
        if(sliderItemDao == null) {
          sliderItemDao = new TriggeredLocationDaoImpl(this);
        }
        return sliderItemDao;
      }
    }
  }

  /**
   * Lazily builds the WebviewContentDaoImpl; like the other getters it never clears the cached
   * field, so the instance lives as long as this database object.
   */
  @Override
  public WebviewContentDao getWebviewContentDao() {
    if (webviewContentDao != null) {
      return webviewContentDao;
    } else {
      synchronized(this) {
        if(webviewContentDao == null) {
          webviewContentDao = new WebviewContentDaoImpl(this);
        }
        return webviewContentDao;
      }
    }
  }

  // Empties every table in one transaction; the foreign keys are checked only at its end.
  @Override
  public void clearAllTables() {
    // Deleting every row is blocking disk work, so the base class check fails on the main thread
    // before any statement runs, unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    // The writable handle is fetched before the transaction so the finally block can reuse it for
    // the checkpoint and VACUUM.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Opened through the base class rather than the raw handle so the usual Room transaction
      // handling applies; if any DELETE throws, setTransactionSuccessful is skipped and
      // endTransaction rolls every table back.
      super.beginTransaction();
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // With checks deferred the order of these deletes does not matter: at commit all seventeen
      // tables are empty, so no reference is left to violate. room_master_table is not touched, so
      // the schema identity row survives.
      _db.execSQL("DELETE FROM `category`");
      _db.execSQL("DELETE FROM `company`");
      _db.execSQL("DELETE FROM `company_location`");
      _db.execSQL("DELETE FROM `change_favorite`");
      _db.execSQL("DELETE FROM `create_saving`");
      _db.execSQL("DELETE FROM `favorite`");
      _db.execSQL("DELETE FROM `offer`");
      _db.execSQL("DELETE FROM `offer_order`");
      _db.execSQL("DELETE FROM `raffle`");
      _db.execSQL("DELETE FROM `redeemed_coupon`");
      _db.execSQL("DELETE FROM `saving`");
      _db.execSQL("DELETE FROM `slider_item`");
      _db.execSQL("DELETE FROM `slider_item_order`");
      _db.execSQL("DELETE FROM `update_saving`");
      _db.execSQL("DELETE FROM `triggered_company_location`");
      _db.execSQL("DELETE FROM `app_versions`");
      _db.execSQL("DELETE FROM `webview_content`");
      // Marks the transaction for commit; it is reached only after every DELETE has run without an
      // exception.
      super.setTransactionSuccessful();
    } finally {
      // In the finally block so the transaction is closed even when a DELETE throws.
      super.endTransaction();
      // In WAL mode a full checkpoint copies the logged deletions into the main database file; the
      // returned cursor is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction; if the caller had an outer transaction open,
      // endTransaction leaves it active and the file is simply not compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * The tracker is told there are no FTS shadow tables and no views, so both maps stay empty;
   * observers can follow changes to the seventeen listed tables, which must match the names used
   * in createAllTables.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "category","company","company_location","change_favorite","create_saving","favorite","offer","offer_order","raffle","redeemed_coupon","saving","slider_item","slider_item_order","update_saving","triggered_company_location","app_versions","webview_content");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is created with schema version 4. The first string after the delegate must
    // equal the identity hash that createAllTables writes into room_master_table, since
    // RoomOpenHelper compares the stored value with the hashes passed here when the file is
    // opened.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      // Builds the full schema; IF NOT EXISTS turns each statement into a no-op for an object
      // already present, so running it after dropAllTables or on a partly built file does not
      // fail.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // category and company carry no foreign keys of their own; offer and company_location
        // point at them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `category` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `company` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `logo` TEXT NOT NULL, `website` TEXT, PRIMARY KEY(`id`))");
        // The key to company is DEFERRABLE INITIALLY DEFERRED, so within one transaction a
        // location may be written before its company, provided the company exists at commit. The
        // index on company_id lets lookups by company, and key checks when companies change, avoid
        // scanning the table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `company_location` (`id` INTEGER NOT NULL, `company_id` INTEGER NOT NULL, `street` TEXT, `postalCode` TEXT, `city` TEXT NOT NULL, `telephone` TEXT, `latitude` REAL, `longitude` REAL, PRIMARY KEY(`id`), FOREIGN KEY(`company_id`) REFERENCES `company`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION DEFERRABLE INITIALLY DEFERRED)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_company_location_company_id` ON `company_location` (`company_id`)");
        // change_favorite, create_saving and update_saving are the only tables whose keys lack
        // DEFERRABLE, so with foreign_keys on, the referenced offer or saving row must already
        // exist when such a row is written. offer_id as primary key allows one pending change per
        // offer.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `change_favorite` (`offer_id` INTEGER NOT NULL, `add` INTEGER NOT NULL, PRIMARY KEY(`offer_id`), FOREIGN KEY(`offer_id`) REFERENCES `offer`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // AUTOINCREMENT makes SQLite hand out ids larger than any used before in this table, even
        // after rows are deleted; serverId and amount may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `create_saving` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `offer_id` INTEGER NOT NULL, `time` INTEGER NOT NULL, `amount` INTEGER, `serverId` INTEGER, `temporary` INTEGER NOT NULL, FOREIGN KEY(`offer_id`) REFERENCES `offer`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_create_saving_offer_id` ON `create_saving` (`offer_id`)");
        // offer_id is the whole primary key, so an offer can be listed at most once, and its
        // deferred key lets a favorite be written before its offer within a transaction.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `favorite` (`offer_id` INTEGER NOT NULL, PRIMARY KEY(`offer_id`), FOREIGN KEY(`offer_id`) REFERENCES `offer`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION DEFERRABLE INITIALLY DEFERRED)");
        // offer has two deferred keys, to company and to category, and both key columns are
        // indexed below; sixteen other columns hold offer details, of which profitAmount,
        // profitPercent, tags and the availability and online fields may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `offer` (`id` INTEGER NOT NULL, `company_id` INTEGER NOT NULL, `image` TEXT NOT NULL, `description` TEXT NOT NULL, `profitType` TEXT NOT NULL, `profitAmount` INTEGER, `profitPercent` INTEGER, `tags` TEXT, `category_id` INTEGER NOT NULL, `coupon` INTEGER NOT NULL, `availabilityStart` INTEGER, `availabilityEnd` INTEGER, `newUntil` INTEGER, `onlineOfferWebsite` TEXT, `onlineOfferTelephone` TEXT, `onlineOfferInfotext` TEXT, `onlineOfferSaving` INTEGER NOT NULL, `onlineOfferWebview` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`company_id`) REFERENCES `company`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION DEFERRABLE INITIALLY DEFERRED, FOREIGN KEY(`category_id`) REFERENCES `category`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION DEFERRABLE INITIALLY DEFERRED)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_offer_company_id` ON `offer` (`company_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_offer_category_id` ON `offer` (`category_id`)");
        // One position per offer, since offer_id is the primary key; nothing in the schema keeps
        // positions unique.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `offer_order` (`offer_id` INTEGER NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`offer_id`), FOREIGN KEY(`offer_id`) REFERENCES `offer`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION DEFERRABLE INITIALLY DEFERRED)");
        // raffle has no keys to or from other tables in this schema; description and winners may
        // be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `raffle` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `subtitle` TEXT NOT NULL, `description` TEXT, `image` TEXT NOT NULL, `start` INTEGER NOT NULL, `end` INTEGER NOT NULL, `winners` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `redeemed_coupon` (`offer_id` INTEGER NOT NULL, PRIMARY KEY(`offer_id`), FOREIGN KEY(`offer_id`) REFERENCES `offer`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION DEFERRABLE INITIALLY DEFERRED)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_redeemed_coupon_offer_id` ON `redeemed_coupon` (`offer_id`)");
        // saving holds company and offer details in its own columns instead of referring to
        // company or offer rows, so it has no foreign keys; update_saving refers to it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `saving` (`id` INTEGER NOT NULL, `time` INTEGER NOT NULL, `amount` INTEGER, `companyName` TEXT NOT NULL, `companyLogo` TEXT NOT NULL, `offerImage` TEXT NOT NULL, `offerProfitType` TEXT NOT NULL, `offerProfitPercent` INTEGER, PRIMARY KEY(`id`))");
        // offer_id, raffle_id and webview_content_id are nullable and carry no REFERENCES clause,
        // so SQLite does not check that they point at existing rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `slider_item` (`id` INTEGER NOT NULL, `image` TEXT NOT NULL, `offer_id` INTEGER, `raffle_id` INTEGER, `webview_content_id` INTEGER, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `slider_item_order` (`slider_item_id` INTEGER NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`slider_item_id`), FOREIGN KEY(`slider_item_id`) REFERENCES `slider_item`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION DEFERRABLE INITIALLY DEFERRED)");
        // saving_id is at once the autoincrement primary key and a non-deferrable reference to
        // saving.id, so there is at most one row per saving and that saving must exist when the
        // row is written.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `update_saving` (`saving_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `amount` INTEGER, FOREIGN KEY(`saving_id`) REFERENCES `saving`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // One row per company location, keyed by company_location_id, with a required
        // lastTriggered value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `triggered_company_location` (`company_location_id` INTEGER NOT NULL, `lastTriggered` INTEGER NOT NULL, PRIMARY KEY(`company_location_id`), FOREIGN KEY(`company_location_id`) REFERENCES `company_location`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION DEFERRABLE INITIALLY DEFERRED)");
        // app_versions holds only distinct versionName strings, its single primary key column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `app_versions` (`versionName` TEXT NOT NULL, PRIMARY KEY(`versionName`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `webview_content` (`id` INTEGER NOT NULL, `image` TEXT, `bgColor` TEXT, `textColor` TEXT, `title` TEXT NOT NULL, `url` TEXT NOT NULL, `icon` TEXT NOT NULL, `isMenuEntry` INTEGER NOT NULL, `isDashboardEntry` INTEGER NOT NULL, `isOpeningExternalBrowser` INTEGER NOT NULL, `tileSeperatorState` TEXT NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The bookkeeping table has one row with id 42; INSERT OR REPLACE overwrites that row
        // rather than failing when the table already holds it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '27b1615b696bb2cdb5f4dac5e8bb0e76')");
      }

      // Drops the seventeen data tables but not room_master_table, then tells each registered
      // callback, in registration order, that a destructive migration took place; IF EXISTS keeps
      // a missing table from aborting the sequence.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `category`");
        _db.execSQL("DROP TABLE IF EXISTS `company`");
        _db.execSQL("DROP TABLE IF EXISTS `company_location`");
        _db.execSQL("DROP TABLE IF EXISTS `change_favorite`");
        _db.execSQL("DROP TABLE IF EXISTS `create_saving`");
        _db.execSQL("DROP TABLE IF EXISTS `favorite`");
        _db.execSQL("DROP TABLE IF EXISTS `offer`");
        _db.execSQL("DROP TABLE IF EXISTS `offer_order`");
        _db.execSQL("DROP TABLE IF EXISTS `raffle`");
        _db.execSQL("DROP TABLE IF EXISTS `redeemed_coupon`");
        _db.execSQL("DROP TABLE IF EXISTS `saving`");
        _db.execSQL("DROP TABLE IF EXISTS `slider_item`");
        _db.execSQL("DROP TABLE IF EXISTS `slider_item_order`");
        _db.execSQL("DROP TABLE IF EXISTS `update_saving`");
        _db.execSQL("DROP TABLE IF EXISTS `triggered_company_location`");
        _db.execSQL("DROP TABLE IF EXISTS `app_versions`");
        _db.execSQL("DROP TABLE IF EXISTS `webview_content`");
        // mCallbacks is null when no callbacks were registered, so the loop is skipped rather than
        // failing.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // The tables already exist at this point; this only forwards creation to the registered
      // callbacks.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open of the file, not only on creation.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored before anything else so that the tracker and callbacks started
        // below work against it.
        mDatabase = _db;
        // SQLite starts each connection with foreign key enforcement off, so it is switched on at
        // every open; without it none of the REFERENCES clauses, nor the deferral in
        // clearAllTables, would have any effect.
        _db.execSQL("PRAGMA foreign_keys = ON");
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // No work is needed before migrations run.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      // After migrations, FTS sync triggers are dropped from the file.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Builds the expected layout of each table, reads the actual one from the file and compares
      // them in the same order as createAllTables. It stops at the first mismatch, so a failure
      // names one table only, with its entity class, the expected layout and the layout found;
      // success requires all seventeen to match.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column gives the name, SQL type, whether NOT NULL, the position in the primary key
        // (1 for the single key column, 0 otherwise), a null default and its origin; for example
        // category.id is INTEGER, not null, key position 1, and category.name is TEXT, not null,
        // position 0.
        final HashMap<String, TableInfo.Column> _columnsCategory = new HashMap<String, TableInfo.Column>(2);
        _columnsCategory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCategory = new TableInfo("category", _columnsCategory, _foreignKeysCategory, _indicesCategory);
        // Reads the live table's columns, foreign keys and indices, so the comparison covers all
        // three sets.
        final TableInfo _existingCategory = TableInfo.read(_db, "category");
        // Example: had a file's category.name column been created without NOT NULL, the notNull
        // flags would differ, equals would fail and the result would carry the text
        // "category(...). Expected: ... Found: ...".
        if (! _infoCategory.equals(_existingCategory)) {
          return new RoomOpenHelper.ValidationResult(false, "category(de.miritra.picapica.offer.category.Category).\n"
                  + " Expected:\n" + _infoCategory + "\n"
                  + " Found:\n" + _existingCategory);
        }
        final HashMap<String, TableInfo.Column> _columnsCompany = new HashMap<String, TableInfo.Column>(4);
        _columnsCompany.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompany.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompany.put("logo", new TableInfo.Column("logo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompany.put("website", new TableInfo.Column("website", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCompany = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCompany = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCompany = new TableInfo("company", _columnsCompany, _foreignKeysCompany, _indicesCompany);
        final TableInfo _existingCompany = TableInfo.read(_db, "company");
        if (! _infoCompany.equals(_existingCompany)) {
          return new RoomOpenHelper.ValidationResult(false, "company(de.miritra.picapica.offer.company.Company).\n"
                  + " Expected:\n" + _infoCompany + "\n"
                  + " Found:\n" + _existingCompany);
        }
        final HashMap<String, TableInfo.Column> _columnsCompanyLocation = new HashMap<String, TableInfo.Column>(8);
        _columnsCompanyLocation.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompanyLocation.put("company_id", new TableInfo.Column("company_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompanyLocation.put("street", new TableInfo.Column("street", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompanyLocation.put("postalCode", new TableInfo.Column("postalCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompanyLocation.put("city", new TableInfo.Column("city", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompanyLocation.put("telephone", new TableInfo.Column("telephone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompanyLocation.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompanyLocation.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCompanyLocation = new HashSet<TableInfo.ForeignKey>(1);
        // A ForeignKey entry records the target table, the ON DELETE and ON UPDATE actions and the
        // column pairs, but nothing about DEFERRABLE, so this check passes whether or not a key in
        // the file is deferred.
        _foreignKeysCompanyLocation.add(new TableInfo.ForeignKey("company", "NO ACTION", "NO ACTION", Arrays.asList("company_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesCompanyLocation = new HashSet<TableInfo.Index>(1);
        // Name, uniqueness flag (false) and columns must match the CREATE INDEX statement for
        // company_location, or validation fails on this table.
        _indicesCompanyLocation.add(new TableInfo.Index("index_company_location_company_id", false, Arrays.asList("company_id")));
        final TableInfo _infoCompanyLocation = new TableInfo("company_location", _columnsCompanyLocation, _foreignKeysCompanyLocation, _indicesCompanyLocation);
        final TableInfo _existingCompanyLocation = TableInfo.read(_db, "company_location");
        if (! _infoCompanyLocation.equals(_existingCompanyLocation)) {
          return new RoomOpenHelper.ValidationResult(false, "company_location(de.miritra.picapica.offer.company.CompanyLocation).\n"
                  + " Expected:\n" + _infoCompanyLocation + "\n"
                  + " Found:\n" + _existingCompanyLocation);
        }
        final HashMap<String, TableInfo.Column> _columnsChangeFavorite = new HashMap<String, TableInfo.Column>(2);
        _columnsChangeFavorite.put("offer_id", new TableInfo.Column("offer_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChangeFavorite.put("add", new TableInfo.Column("add", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChangeFavorite = new HashSet<TableInfo.ForeignKey>(1);
        // change_favorite expects its key to offer with no index, matching createAllTables, which
        // makes none for this table.
        _foreignKeysChangeFavorite.add(new TableInfo.ForeignKey("offer", "NO ACTION", "NO ACTION", Arrays.asList("offer_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesChangeFavorite = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChangeFavorite = new TableInfo("change_favorite", _columnsChangeFavorite, _foreignKeysChangeFavorite, _indicesChangeFavorite);
        final TableInfo _existingChangeFavorite = TableInfo.read(_db, "change_favorite");
        if (! _infoChangeFavorite.equals(_existingChangeFavorite)) {
          return new RoomOpenHelper.ValidationResult(false, "change_favorite(de.miritra.picapica.offer.favorite.ChangeFavorite).\n"
                  + " Expected:\n" + _infoChangeFavorite + "\n"
                  + " Found:\n" + _existingChangeFavorite);
        }
        final HashMap<String, TableInfo.Column> _columnsCreateSaving = new HashMap<String, TableInfo.Column>(6);
        // Nothing in the expected column records AUTOINCREMENT; only name, type, NOT NULL and key
        // position are compared for create_saving.id.
        _columnsCreateSaving.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCreateSaving.put("offer_id", new TableInfo.Column("offer_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCreateSaving.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCreateSaving.put("amount", new TableInfo.Column("amount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCreateSaving.put("serverId", new TableInfo.Column("serverId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCreateSaving.put("temporary", new TableInfo.Column("temporary", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCreateSaving = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysCreateSaving.add(new TableInfo.ForeignKey("offer", "NO ACTION", "NO ACTION", Arrays.asList("offer_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesCreateSaving = new HashSet<TableInfo.Index>(1);
        _indicesCreateSaving.add(new TableInfo.Index("index_create_saving_offer_id", false, Arrays.asList("offer_id")));
        final TableInfo _infoCreateSaving = new TableInfo("create_saving", _columnsCreateSaving, _foreignKeysCreateSaving, _indicesCreateSaving);
        final TableInfo _existingCreateSaving = TableInfo.read(_db, "create_saving");
        if (! _infoCreateSaving.equals(_existingCreateSaving)) {
          return new RoomOpenHelper.ValidationResult(false, "create_saving(de.miritra.picapica.saving.CreateSaving).\n"
                  + " Expected:\n" + _infoCreateSaving + "\n"
                  + " Found:\n" + _existingCreateSaving);
        }
        final HashMap<String, TableInfo.Column> _columnsFavorite = new HashMap<String, TableInfo.Column>(1);
        _columnsFavorite.put("offer_id", new TableInfo.Column("offer_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavorite = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysFavorite.add(new TableInfo.ForeignKey("offer", "NO ACTION", "NO ACTION", Arrays.asList("offer_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesFavorite = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFavorite = new TableInfo("favorite", _columnsFavorite, _foreignKeysFavorite, _indicesFavorite);
        final TableInfo _existingFavorite = TableInfo.read(_db, "favorite");
        if (! _infoFavorite.equals(_existingFavorite)) {
          return new RoomOpenHelper.ValidationResult(false, "favorite(de.miritra.picapica.offer.favorite.Favorite).\n"
                  + " Expected:\n" + _infoFavorite + "\n"
                  + " Found:\n" + _existingFavorite);
        }
        // The map's initial capacity equals the eighteen columns declared for offer.
        final HashMap<String, TableInfo.Column> _columnsOffer = new HashMap<String, TableInfo.Column>(18);
        _columnsOffer.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOffer.put("company_id", new TableInfo.Column("company_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOffer.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOffer.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOffer.put("profitType", new TableInfo.Column("profitType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOffer.put("profitAmount", new TableInfo.Column("profitAmount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOffer.put("profitPercent", new TableInfo.Column("profitPercent", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOffer.put("tags", new TableInfo.Column("tags", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOffer.put("category_id", new TableInfo.Column("category_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOffer.put("coupon", new TableInfo.Column("coupon", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOffer.put("availabilityStart", new TableInfo.Column("availabilityStart", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOffer.put("availabilityEnd", new TableInfo.Column("availabilityEnd", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOffer.put("newUntil", new TableInfo.Column("newUntil", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOffer.put("onlineOfferWebsite", new TableInfo.Column("onlineOfferWebsite", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOffer.put("onlineOfferTelephone", new TableInfo.Column("onlineOfferTelephone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOffer.put("onlineOfferInfotext", new TableInfo.Column("onlineOfferInfotext", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOffer.put("onlineOfferSaving", new TableInfo.Column("onlineOfferSaving", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOffer.put("onlineOfferWebview", new TableInfo.Column("onlineOfferWebview", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Keys and indices sit in sets, so the order in which they are added does not affect the
        // comparison.
        final HashSet<TableInfo.ForeignKey> _foreignKeysOffer = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysOffer.add(new TableInfo.ForeignKey("company", "NO ACTION", "NO ACTION", Arrays.asList("company_id"), Arrays.asList("id")));
        _foreignKeysOffer.add(new TableInfo.ForeignKey("category", "NO ACTION", "NO ACTION", Arrays.asList("category_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesOffer = new HashSet<TableInfo.Index>(2);
        _indicesOffer.add(new TableInfo.Index("index_offer_company_id", false, Arrays.asList("company_id")));
        _indicesOffer.add(new TableInfo.Index("index_offer_category_id", false, Arrays.asList("category_id")));
        final TableInfo _infoOffer = new TableInfo("offer", _columnsOffer, _foreignKeysOffer, _indicesOffer);
        final TableInfo _existingOffer = TableInfo.read(_db, "offer");
        if (! _infoOffer.equals(_existingOffer)) {
          return new RoomOpenHelper.ValidationResult(false, "offer(de.miritra.picapica.offer.Offer).\n"
                  + " Expected:\n" + _infoOffer + "\n"
                  + " Found:\n" + _existingOffer);
        }
        final HashMap<String, TableInfo.Column> _columnsOfferOrder = new HashMap<String, TableInfo.Column>(2);
        _columnsOfferOrder.put("offer_id", new TableInfo.Column("offer_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfferOrder.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOfferOrder = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysOfferOrder.add(new TableInfo.ForeignKey("offer", "NO ACTION", "NO ACTION", Arrays.asList("offer_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesOfferOrder = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOfferOrder = new TableInfo("offer_order", _columnsOfferOrder, _foreignKeysOfferOrder, _indicesOfferOrder);
        final TableInfo _existingOfferOrder = TableInfo.read(_db, "offer_order");
        if (! _infoOfferOrder.equals(_existingOfferOrder)) {
          return new RoomOpenHelper.ValidationResult(false, "offer_order(de.miritra.picapica.offer.OfferOrder).\n"
                  + " Expected:\n" + _infoOfferOrder + "\n"
                  + " Found:\n" + _existingOfferOrder);
        }
        final HashMap<String, TableInfo.Column> _columnsRaffle = new HashMap<String, TableInfo.Column>(8);
        _columnsRaffle.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRaffle.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRaffle.put("subtitle", new TableInfo.Column("subtitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRaffle.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRaffle.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRaffle.put("start", new TableInfo.Column("start", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRaffle.put("end", new TableInfo.Column("end", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRaffle.put("winners", new TableInfo.Column("winners", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRaffle = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRaffle = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRaffle = new TableInfo("raffle", _columnsRaffle, _foreignKeysRaffle, _indicesRaffle);
        final TableInfo _existingRaffle = TableInfo.read(_db, "raffle");
        if (! _infoRaffle.equals(_existingRaffle)) {
          return new RoomOpenHelper.ValidationResult(false, "raffle(de.miritra.picapica.raffle.Raffle).\n"
                  + " Expected:\n" + _infoRaffle + "\n"
                  + " Found:\n" + _existingRaffle);
        }
        final HashMap<String, TableInfo.Column> _columnsRedeemedCoupon = new HashMap<String, TableInfo.Column>(1);
        // offer_id is expected both as the single primary key column and, below, as the only
        // column of a separate non-unique index, as createAllTables declares.
        _columnsRedeemedCoupon.put("offer_id", new TableInfo.Column("offer_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRedeemedCoupon = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysRedeemedCoupon.add(new TableInfo.ForeignKey("offer", "NO ACTION", "NO ACTION", Arrays.asList("offer_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesRedeemedCoupon = new HashSet<TableInfo.Index>(1);
        _indicesRedeemedCoupon.add(new TableInfo.Index("index_redeemed_coupon_offer_id", false, Arrays.asList("offer_id")));
        final TableInfo _infoRedeemedCoupon = new TableInfo("redeemed_coupon", _columnsRedeemedCoupon, _foreignKeysRedeemedCoupon, _indicesRedeemedCoupon);
        final TableInfo _existingRedeemedCoupon = TableInfo.read(_db, "redeemed_coupon");
        if (! _infoRedeemedCoupon.equals(_existingRedeemedCoupon)) {
          return new RoomOpenHelper.ValidationResult(false, "redeemed_coupon(de.miritra.picapica.offer.RedeemedCoupon).\n"
                  + " Expected:\n" + _infoRedeemedCoupon + "\n"
                  + " Found:\n" + _existingRedeemedCoupon);
        }
        final HashMap<String, TableInfo.Column> _columnsSaving = new HashMap<String, TableInfo.Column>(8);
        _columnsSaving.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSaving.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSaving.put("amount", new TableInfo.Column("amount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSaving.put("companyName", new TableInfo.Column("companyName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSaving.put("companyLogo", new TableInfo.Column("companyLogo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSaving.put("offerImage", new TableInfo.Column("offerImage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSaving.put("offerProfitType", new TableInfo.Column("offerProfitType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSaving.put("offerProfitPercent", new TableInfo.Column("offerProfitPercent", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSaving = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSaving = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSaving = new TableInfo("saving", _columnsSaving, _foreignKeysSaving, _indicesSaving);
        final TableInfo _existingSaving = TableInfo.read(_db, "saving");
        if (! _infoSaving.equals(_existingSaving)) {
          return new RoomOpenHelper.ValidationResult(false, "saving(de.miritra.picapica.saving.Saving).\n"
                  + " Expected:\n" + _infoSaving + "\n"
                  + " Found:\n" + _existingSaving);
        }
        // slider_item expects no foreign keys and no indices, so its three nullable id columns are
        // compared only by name, type and nullability.
        final HashMap<String, TableInfo.Column> _columnsSliderItem = new HashMap<String, TableInfo.Column>(5);
        _columnsSliderItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSliderItem.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSliderItem.put("offer_id", new TableInfo.Column("offer_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSliderItem.put("raffle_id", new TableInfo.Column("raffle_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSliderItem.put("webview_content_id", new TableInfo.Column("webview_content_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSliderItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSliderItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSliderItem = new TableInfo("slider_item", _columnsSliderItem, _foreignKeysSliderItem, _indicesSliderItem);
        final TableInfo _existingSliderItem = TableInfo.read(_db, "slider_item");
        if (! _infoSliderItem.equals(_existingSliderItem)) {
          return new RoomOpenHelper.ValidationResult(false, "slider_item(de.miritra.picapica.landing.slideritem.SliderItem).\n"
                  + " Expected:\n" + _infoSliderItem + "\n"
                  + " Found:\n" + _existingSliderItem);
        }
        final HashMap<String, TableInfo.Column> _columnsSliderItemOrder = new HashMap<String, TableInfo.Column>(2);
        _columnsSliderItemOrder.put("slider_item_id", new TableInfo.Column("slider_item_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSliderItemOrder.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSliderItemOrder = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysSliderItemOrder.add(new TableInfo.ForeignKey("slider_item", "NO ACTION", "NO ACTION", Arrays.asList("slider_item_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesSliderItemOrder = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSliderItemOrder = new TableInfo("slider_item_order", _columnsSliderItemOrder, _foreignKeysSliderItemOrder, _indicesSliderItemOrder);
        final TableInfo _existingSliderItemOrder = TableInfo.read(_db, "slider_item_order");
        if (! _infoSliderItemOrder.equals(_existingSliderItemOrder)) {
          return new RoomOpenHelper.ValidationResult(false, "slider_item_order(de.miritra.picapica.landing.slideritem.SliderItemOrder).\n"
                  + " Expected:\n" + _infoSliderItemOrder + "\n"
                  + " Found:\n" + _existingSliderItemOrder);
        }
        final HashMap<String, TableInfo.Column> _columnsUpdateSaving = new HashMap<String, TableInfo.Column>(2);
        // saving_id is expected at key position 1 with one foreign key to saving; amount may be
        // null.
        _columnsUpdateSaving.put("saving_id", new TableInfo.Column("saving_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUpdateSaving.put("amount", new TableInfo.Column("amount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUpdateSaving = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysUpdateSaving.add(new TableInfo.ForeignKey("saving", "NO ACTION", "NO ACTION", Arrays.asList("saving_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesUpdateSaving = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUpdateSaving = new TableInfo("update_saving", _columnsUpdateSaving, _foreignKeysUpdateSaving, _indicesUpdateSaving);
        final TableInfo _existingUpdateSaving = TableInfo.read(_db, "update_saving");
        if (! _infoUpdateSaving.equals(_existingUpdateSaving)) {
          return new RoomOpenHelper.ValidationResult(false, "update_saving(de.miritra.picapica.saving.UpdateSaving).\n"
                  + " Expected:\n" + _infoUpdateSaving + "\n"
                  + " Found:\n" + _existingUpdateSaving);
        }
        final HashMap<String, TableInfo.Column> _columnsTriggeredCompanyLocation = new HashMap<String, TableInfo.Column>(2);
        // Both columns are expected NOT NULL, with company_location_id as the sole key column.
        _columnsTriggeredCompanyLocation.put("company_location_id", new TableInfo.Column("company_location_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTriggeredCompanyLocation.put("lastTriggered", new TableInfo.Column("lastTriggered", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTriggeredCompanyLocation = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysTriggeredCompanyLocation.add(new TableInfo.ForeignKey("company_location", "NO ACTION", "NO ACTION", Arrays.asList("company_location_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTriggeredCompanyLocation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTriggeredCompanyLocation = new TableInfo("triggered_company_location", _columnsTriggeredCompanyLocation, _foreignKeysTriggeredCompanyLocation, _indicesTriggeredCompanyLocation);
        final TableInfo _existingTriggeredCompanyLocation = TableInfo.read(_db, "triggered_company_location");
        if (! _infoTriggeredCompanyLocation.equals(_existingTriggeredCompanyLocation)) {
          return new RoomOpenHelper.ValidationResult(false, "triggered_company_location(de.miritra.picapica.offer.company.TriggeredCompanyLocation).\n"
                  + " Expected:\n" + _infoTriggeredCompanyLocation + "\n"
                  + " Found:\n" + _existingTriggeredCompanyLocation);
        }
        final HashMap<String, TableInfo.Column> _columnsAppVersions = new HashMap<String, TableInfo.Column>(1);
        // The table is expected to hold one TEXT column that is also its whole primary key.
        _columnsAppVersions.put("versionName", new TableInfo.Column("versionName", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppVersions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppVersions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppVersions = new TableInfo("app_versions", _columnsAppVersions, _foreignKeysAppVersions, _indicesAppVersions);
        final TableInfo _existingAppVersions = TableInfo.read(_db, "app_versions");
        if (! _infoAppVersions.equals(_existingAppVersions)) {
          return new RoomOpenHelper.ValidationResult(false, "app_versions(de.miritra.picapica.start.appversion.AppVersion).\n"
                  + " Expected:\n" + _infoAppVersions + "\n"
                  + " Found:\n" + _existingAppVersions);
        }
        // The twelve webview_content columns must match the CREATE TABLE statement by exact name;
        // image, bgColor and textColor are the only nullable ones.
        final HashMap<String, TableInfo.Column> _columnsWebviewContent = new HashMap<String, TableInfo.Column>(12);
        _columnsWebviewContent.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWebviewContent.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWebviewContent.put("bgColor", new TableInfo.Column("bgColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWebviewContent.put("textColor", new TableInfo.Column("textColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWebviewContent.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWebviewContent.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWebviewContent.put("icon", new TableInfo.Column("icon", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWebviewContent.put("isMenuEntry", new TableInfo.Column("isMenuEntry", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWebviewContent.put("isDashboardEntry", new TableInfo.Column("isDashboardEntry", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWebviewContent.put("isOpeningExternalBrowser", new TableInfo.Column("isOpeningExternalBrowser", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWebviewContent.put("tileSeperatorState", new TableInfo.Column("tileSeperatorState", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWebviewContent.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWebviewContent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWebviewContent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWebviewContent = new TableInfo("webview_content", _columnsWebviewContent, _foreignKeysWebviewContent, _indicesWebviewContent);
        final TableInfo _existingWebviewContent = TableInfo.read(_db, "webview_content");
        if (! _infoWebviewContent.equals(_existingWebviewContent)) {
          return new RoomOpenHelper.ValidationResult(false, "webview_content(de.miritra.picapica.webview.WebviewContent).\n"
                  + " Expected:\n" + _infoWebviewContent + "\n"
                  + " Found:\n" + _existingWebviewContent);
        }
        // Reached only after all seventeen tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "27b1615b696bb2cdb5f4dac5e8bb0e76", "0ef67dc029ab04e20c7a238f1b0b26a5");
    // The SQLite helper is configured with the context and file name taken unchanged from the Room
    // configuration and with the RoomOpenHelper above as its callback, so schema creation,
    // migration and validation all run through that delegate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    // The factory chosen in the Room configuration builds the helper; this method returns it
    // without opening the database itself.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Type converters each DAO needs, keyed by the DAO interface (room-runtime 2.2.5 does not ask for
  // this map; each DAO creates its own converters).
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Keys are the DAO interfaces returned by the getters above and values come from static
    // methods on the classes those getters construct, with the same pairings: SavingDao with
    // SavingRoomDao, SavingRepository with RoomSavingDao, SliderItemDao with
    // TriggeredLocationDaoImpl and OfferDao with OfferDao2.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // This method adds no converter classes of its own; each list is whatever the named static
    // method returns.
    _typeConvertersMap.put(CategoryDao.class, CategoryDaoImpl.emptyList());
    _typeConvertersMap.put(CompanyDao.class, CompanyDaoImpl.requiredConverters());
    _typeConvertersMap.put(CompanyLocationDao.class, CompanyLocationDaoImpl.requiredConverters());
    _typeConvertersMap.put(FavoriteChangeDao.class, FavoriteChangeDaoImpl.getEmptyList());
    _typeConvertersMap.put(SavingDao.class, SavingRoomDao.getRequiredConverters());
    _typeConvertersMap.put(FavoriteDao.class, FavoriteDaoImpl.getEmptyList());
    _typeConvertersMap.put(OfferDao.class, OfferDao2.getRequiredConverters());
    _typeConvertersMap.put(OfferOrderDaoBase.class, OfferOrderDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(RaffleDao.class, RaffleDaoImpl.emptyRaffles());
    _typeConvertersMap.put(RedeemedCouponDaoBase.class, RedeemedCouponDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SavingRepository.class, RoomSavingDao.empty());
    _typeConvertersMap.put(SliderDao.class, SliderDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SliderOrderDaoBase.class, SliderOrderDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SliderItemDao.class, TriggeredLocationDaoImpl.emptyList());
    _typeConvertersMap.put(TrackingDao.class, TrackingDaoImpl.emptyList());
    _typeConvertersMap.put(WebviewContentDao.class, WebviewContentDaoImpl.getRequiredConverters());
    // A new map is built on every call, so a caller that changes it does not affect later calls.
    return _typeConvertersMap;
  }
}
