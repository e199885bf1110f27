/*
 * Room database whose only accessor returns a StatisticDao.
 */
package com.dorlevan.statistic.database

import androidx.room.RoomDatabase

abstract class StatisticDatabase : RoomDatabase() {
    abstract fun statisticDao(): StatisticDao
}
