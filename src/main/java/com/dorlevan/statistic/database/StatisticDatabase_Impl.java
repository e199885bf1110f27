/*
 * Room's implementation of StatisticDatabase for a single table, statistic_entry. Room calls
 * createOpenHelper to build the SQLite helper, whose delegate creates or drops the table and, on
 * open, starts the invalidation tracker that watches statistic_entry. The DAO is created on first
 * request and then shared, guarded by double-checked locking on this instance.
 */
package com.dorlevan.statistic.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;


public final class StatisticDatabase_Impl extends StatisticDatabase {
   /**
    * volatile makes the unlocked read in statisticDao see a fully constructed DAO written by
    * another thread.
    */
   public volatile StatisticDao statisticDao;

   @Override
   protected final InvalidationTracker createInvalidationTracker() {
      // No shadow tables or views are tracked, so both maps are empty.
      HashMap keyValue = new HashMap(0);
      HashMap primaryKey = new HashMap(0);
      return new InvalidationTracker(this, keyValue, primaryKey, "statistic_entry");
   }

   @Override
   protected final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
      // Schema version 1 is passed to the delegate, and RoomOpenHelper calls its create, drop and
      // open hooks.
      RoomOpenHelper callback = new RoomOpenHelper(configuration, new StatisticOpenDelegate(1), "64a60fd1ed0758b875c03637d47af731", "7434b91e4811035fa85e60ce44e73a48");
      SupportSQLiteOpenHelper.Configuration.Builder configBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
      configBuilder.name(configuration.name);
      configBuilder.callback(callback);
      SupportSQLiteOpenHelper.Configuration helperConfig = configBuilder.build();
      return configuration.sqliteOpenHelperFactory.create(helperConfig);
   }

   @Override
   public final void clearAllTables() {
      // Room throws if this runs on the main thread, unless the configuration allows it.
      super.assertNotMainThread();
      SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
      // Removes rows but keeps the table, and SQLite's AUTOINCREMENT counter for entry_id is not
      // reset by DELETE.
      db.execSQL("DELETE FROM `statistic_entry`");
   }

   @Override
   public final List getAutoMigrations(Map autoMigrationSpecs) {
      return Arrays.asList(new Migration[0]);
   }

   @Override
   public final Set getRequiredAutoMigrationSpecs() {
      return new HashSet();
   }

   @Override
   protected final Map getRequiredTypeConverters() {
      HashMap conversionMap = new HashMap();
      conversionMap.put(StatisticDao.class, Collections.emptyList());
      return conversionMap;
   }

   @Override
   public final StatisticDao statisticDao() {
      // Fast path: once set, the DAO is returned without locking.
      if (this.statisticDao != null) {
         return this.statisticDao;
      } else {
         synchronized (this) {
            // Checked again under the lock so that two threads racing past the first check build
            // only one DAO.
            if (this.statisticDao == null) {
               this.statisticDao = new StatisticDao(this);
            }

            return this.statisticDao;
         }
      }
   }

   /** Creates the statistic_entry table (schema version 1). */
   private final class StatisticOpenDelegate extends RoomOpenHelper.Delegate {
      StatisticOpenDelegate(int version) {
         super(version);
      }

      @Override
      protected void createAllTables(SupportSQLiteDatabase db) {
         // IF NOT EXISTS makes re-running harmless, and every column except entry_data is NOT
         // NULL.
         db.execSQL("CREATE TABLE IF NOT EXISTS `statistic_entry` (`entry_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `entry_data` TEXT, `entry_priority` INTEGER NOT NULL, `entry_immediate` INTEGER NOT NULL, `entry_create_time` INTEGER NOT NULL)");
      }

      @Override
      protected void dropAllTables(SupportSQLiteDatabase db) {
         db.execSQL("DROP TABLE IF EXISTS `statistic_entry`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase db) {
      }

      @Override
      protected void onOpen(SupportSQLiteDatabase db) {
         // Stores the open database and starts change tracking for statistic_entry.
         mDatabase = db;
         internalInitInvalidationTracker(db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
         // Reports the schema as valid without inspecting any columns.
         return new RoomOpenHelper.ValidationResult(true, null);
      }
   }
}
