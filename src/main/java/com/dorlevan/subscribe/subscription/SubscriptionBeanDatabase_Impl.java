/*
 * Room database implementation for one table, subscription_bean, at schema version 1.
 * createOpenHelper puts SubscriptionOpenDelegate inside a RoomOpenHelper, whose callbacks create
 * or drop the table. On open, those callbacks hand the connection to Room and start the
 * invalidation tracker, which watches only subscription_bean. subscriptionDao lazily builds one
 * SubscriptionDao_Impl bound to this database, and clearAllTables empties the table off the main
 * thread.
 */
package com.dorlevan.subscribe.subscription;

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

import app.media.SubscriptionDao;
import app.media.SubscriptionDao_Impl;

/** The subscription_bean table, in the form Room's compiler generates for SubscriptionBeanDatabase. */
public final class SubscriptionBeanDatabase_Impl extends SubscriptionBeanDatabase {
   /**
    * Volatile so that the double-checked locking in subscriptionDao never hands another thread a
    * half-built DAO.
    */
   private volatile SubscriptionDao subscriptionDao;

   @Override
   protected InvalidationTracker createInvalidationTracker() {
      return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "subscription_bean");
   }

   @Override
   protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
      // The version passed to the delegate is 1; the same string serves as identity and legacy
      // hash, which Room compares with the one stored in an existing file on open.
      RoomOpenHelper callback = new RoomOpenHelper(configuration, new SubscriptionOpenDelegate(1), "subscription_bean_1", "subscription_bean_1");
      SupportSQLiteOpenHelper.Configuration helperConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(callback)
            .build();
      return configuration.sqliteOpenHelperFactory.create(helperConfig);
   }

   @Override
   public void clearAllTables() {
      // Throws on the main thread, unless main-thread queries were allowed, because the delete
      // runs synchronously.
      super.assertNotMainThread();
      super.getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `subscription_bean`");
   }

   @Override
   public List<Migration> getAutoMigrations(Map autoMigrationSpecs) {
      return Arrays.asList(new Migration[0]);
   }

   @Override
   public Set getRequiredAutoMigrationSpecs() {
      return new HashSet();
   }

   @Override
   protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
      Map<Class<?>, List<Class<?>>> converters = new HashMap<>();
      converters.put(SubscriptionDao.class, Collections.emptyList());
      return converters;
   }

   @Override
   public SubscriptionDao subscriptionDao() {
      // The first check skips the lock once the DAO exists; the second, inside the lock, stops two
      // racing threads from each creating one.
      if (subscriptionDao == null) {
         synchronized (this) {
            if (subscriptionDao == null) {
               subscriptionDao = new SubscriptionDao_Impl(this);
            }
         }
      }
      return subscriptionDao;
   }

   /** Creates the subscription_bean table (schema version 1) from SubscriptionBean's columns. */
   private final class SubscriptionOpenDelegate extends RoomOpenHelper.Delegate {
      SubscriptionOpenDelegate(int version) {
         super(version);
      }

      @Override
      protected void createAllTables(SupportSQLiteDatabase db) {
         db.execSQL("CREATE TABLE IF NOT EXISTS `subscription_bean` (`bean_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bean_order_id` TEXT, `bean_token` TEXT, `bean_package_name` TEXT, `bean_product_id` TEXT)");
      }

      @Override
      protected void dropAllTables(SupportSQLiteDatabase db) {
         db.execSQL("DROP TABLE IF EXISTS `subscription_bean`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase db) {
      }

      @Override
      protected void onOpen(SupportSQLiteDatabase db) {
         // Runs on every open, not only the first: it stores the connection for Room's later
         // calls, then starts invalidation tracking on it.
         mDatabase = db;
         internalInitInvalidationTracker(db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
         // Reports every schema as valid, so an existing table is opened without comparing its
         // columns.
         return new RoomOpenHelper.ValidationResult(true, null);
      }
   }
}
