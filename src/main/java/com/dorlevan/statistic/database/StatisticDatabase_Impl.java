package com.dorlevan.statistic.database;

import h2.e0_2;
import h2.f_2;
import h2.m_2;

import i2.a_2;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import l2.b_2;
import l2.d_2;

import u2.BitmapCaptureTask;

import ye.StatisticDao;

public final class StatisticDatabase_Impl extends StatisticDatabase {
   /**
    * Volatile so a thread reading outside the lock sees a fully constructed DAO.
    */
   public volatile StatisticDao statisticDao;

   @Override
   public final m_2 d() {
      HashMap keyValue = new HashMap(0);
      HashMap primaryKey = new HashMap(0);
      // "statistic_entry" is the only table name passed here.
      return new m_2(this, keyValue, primaryKey, "statistic_entry");
   }

   @Override
   public final d_2 e(f_2 configuration) {
      e0_2 callback = new e0_2(configuration, new BitmapCaptureTask(this, 1, 1), "64a60fd1ed0758b875c03637d47af731", "7434b91e4811035fa85e60ce44e73a48");
      b_2 configBuilder = new b_2(configuration.b);
      configBuilder.b = configuration.c;
      configBuilder.c = callback;
      configBuilder = configBuilder.a();
      return configuration.a.u0(configBuilder);
   }

   @Override
   public final List f() {
      return Arrays.asList(new a_2[0]);
   }

   @Override
   public final Set g() {
      return new HashSet();
   }

   @Override
   public final Map h() {
      HashMap conversionMap = new HashMap();
      // StatisticDao is registered with an empty list.
      conversionMap.put(StatisticDao.class, Collections.emptyList());
      return conversionMap;
   }

   @Override
   public final StatisticDao statisticDao() {
      // Double-checked locking: the lock-free read serves the common case, and the second check
      // inside the lock ensures only one DAO is ever created.
      if (this.statisticDao != null) {
         return this.statisticDao;
      } else {
         synchronized (this) {
            if (this.statisticDao == null) {
               this.statisticDao = new StatisticDao(this);
            }

            return this.statisticDao;
         }
      }
   }
}
