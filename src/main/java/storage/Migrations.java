/*
 * Brings the database up to version 4. Every step runs the same list of CREATE … IF NOT EXISTS
 * statements, each of which adds a version-4 table or index only if it is missing, so one list
 * serves every starting version. Room chains the steps: a version-1 file runs 1→2, 2→3 and 3→4,
 * executing the list three times, and the second and third passes change nothing because every
 * object already exists.
 */
package storage;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Schema steps of the "picapica" database up to version 4. No record of the older schemas is kept,
 * so each step creates the version-4 tables and indices that the file still lacks (the statements
 * of AppDatabase_Impl, IF NOT EXISTS); tables already there stay as they are.
 */
public final class Migrations {

    /**
     * The order does not need to follow the foreign keys (change_favorite refers to offer before
     * offer is created) because SQLite does not require a referenced table to exist when a table
     * is created. Column names such as `add` and `end` are SQL keywords, so they are quoted with
     * backticks. The DEFERRABLE INITIALLY DEFERRED keys are checked only at commit, not per
     * statement.
     */
    private static final String[] VERSION_4_TABLES = {
            "CREATE TABLE IF NOT EXISTS `category` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `company` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `logo` TEXT NOT NULL, `website` TEXT, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `company_location` (`id` INTEGER NOT NULL, `company_id` INTEGER NOT NULL, `street` TEXT, `postalCode` TEXT, `city` TEXT NOT NULL, `telephone` TEXT, `latitude` REAL, `longitude` REAL, PRIMARY KEY(`id`), FOREIGN KEY(`company_id`) REFERENCES `company`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION DEFERRABLE INITIALLY DEFERRED)",
            "CREATE INDEX IF NOT EXISTS `index_company_location_company_id` ON `company_location` (`company_id`)",
            "CREATE TABLE IF NOT EXISTS `change_favorite` (`offer_id` INTEGER NOT NULL, `add` INTEGER NOT NULL, PRIMARY KEY(`offer_id`), FOREIGN KEY(`offer_id`) REFERENCES `offer`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )",
            "CREATE TABLE IF NOT EXISTS `create_saving` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `offer_id` INTEGER NOT NULL, `time` INTEGER NOT NULL, `amount` INTEGER, `serverId` INTEGER, `temporary` INTEGER NOT NULL, FOREIGN KEY(`offer_id`) REFERENCES `offer`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )",
            "CREATE INDEX IF NOT EXISTS `index_create_saving_offer_id` ON `create_saving` (`offer_id`)",
            "CREATE TABLE IF NOT EXISTS `favorite` (`offer_id` INTEGER NOT NULL, PRIMARY KEY(`offer_id`), FOREIGN KEY(`offer_id`) REFERENCES `offer`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION DEFERRABLE INITIALLY DEFERRED)",
            "CREATE TABLE IF NOT EXISTS `offer` (`id` INTEGER NOT NULL, `company_id` INTEGER NOT NULL, `image` TEXT NOT NULL, `description` TEXT NOT NULL, `profitType` TEXT NOT NULL, `profitAmount` INTEGER, `profitPercent` INTEGER, `tags` TEXT, `category_id` INTEGER NOT NULL, `coupon` INTEGER NOT NULL, `availabilityStart` INTEGER, `availabilityEnd` INTEGER, `newUntil` INTEGER, `onlineOfferWebsite` TEXT, `onlineOfferTelephone` TEXT, `onlineOfferInfotext` TEXT, `onlineOfferSaving` INTEGER NOT NULL, `onlineOfferWebview` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`company_id`) REFERENCES `company`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION DEFERRABLE INITIALLY DEFERRED, FOREIGN KEY(`category_id`) REFERENCES `category`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION DEFERRABLE INITIALLY DEFERRED)",
            "CREATE INDEX IF NOT EXISTS `index_offer_company_id` ON `offer` (`company_id`)",
            "CREATE INDEX IF NOT EXISTS `index_offer_category_id` ON `offer` (`category_id`)",
            "CREATE TABLE IF NOT EXISTS `offer_order` (`offer_id` INTEGER NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`offer_id`), FOREIGN KEY(`offer_id`) REFERENCES `offer`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION DEFERRABLE INITIALLY DEFERRED)",
            "CREATE TABLE IF NOT EXISTS `raffle` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `subtitle` TEXT NOT NULL, `description` TEXT, `image` TEXT NOT NULL, `start` INTEGER NOT NULL, `end` INTEGER NOT NULL, `winners` TEXT, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `redeemed_coupon` (`offer_id` INTEGER NOT NULL, PRIMARY KEY(`offer_id`), FOREIGN KEY(`offer_id`) REFERENCES `offer`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION DEFERRABLE INITIALLY DEFERRED)",
            "CREATE INDEX IF NOT EXISTS `index_redeemed_coupon_offer_id` ON `redeemed_coupon` (`offer_id`)",
            "CREATE TABLE IF NOT EXISTS `saving` (`id` INTEGER NOT NULL, `time` INTEGER NOT NULL, `amount` INTEGER, `companyName` TEXT NOT NULL, `companyLogo` TEXT NOT NULL, `offerImage` TEXT NOT NULL, `offerProfitType` TEXT NOT NULL, `offerProfitPercent` INTEGER, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `slider_item` (`id` INTEGER NOT NULL, `image` TEXT NOT NULL, `offer_id` INTEGER, `raffle_id` INTEGER, `webview_content_id` INTEGER, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `slider_item_order` (`slider_item_id` INTEGER NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`slider_item_id`), FOREIGN KEY(`slider_item_id`) REFERENCES `slider_item`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION DEFERRABLE INITIALLY DEFERRED)",
            "CREATE TABLE IF NOT EXISTS `update_saving` (`saving_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `amount` INTEGER, FOREIGN KEY(`saving_id`) REFERENCES `saving`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )",
            "CREATE TABLE IF NOT EXISTS `triggered_company_location` (`company_location_id` INTEGER NOT NULL, `lastTriggered` INTEGER NOT NULL, PRIMARY KEY(`company_location_id`), FOREIGN KEY(`company_location_id`) REFERENCES `company_location`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION DEFERRABLE INITIALLY DEFERRED)",
            "CREATE TABLE IF NOT EXISTS `app_versions` (`versionName` TEXT NOT NULL, PRIMARY KEY(`versionName`))",
            "CREATE TABLE IF NOT EXISTS `webview_content` (`id` INTEGER NOT NULL, `image` TEXT, `bgColor` TEXT, `textColor` TEXT, `title` TEXT NOT NULL, `url` TEXT NOT NULL, `icon` TEXT NOT NULL, `isMenuEntry` INTEGER NOT NULL, `isDashboardEntry` INTEGER NOT NULL, `isOpeningExternalBrowser` INTEGER NOT NULL, `tileSeperatorState` TEXT NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`id`))"
    };

    /**
     * Three steps cover versions 1 to 4. They differ only in the version pair Room uses to pick
     * them.
     */
    public static final Migration Migration_1_2 = new Step(1, 2);
    public static final Migration Migration_2_3 = new Step(2, 3);
    public static final Migration Migration_3_4 = new Step(3, 4);

    /**
     * Only holds constants; it is never instantiated.
     */
    private Migrations() {
    }

    /**
     * One migration class serves every version pair, since the work does not depend on the
     * starting version.
     */
    private static final class Step extends Migration {

        Step(int startVersion, int endVersion) {
            super(startVersion, endVersion);
        }

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // The statements run in array order with one execSQL each. A failing statement throws,
            // and the remaining ones do not run.
            for (String sql : VERSION_4_TABLES) {
                database.execSQL(sql);
            }
        }
    }
}
