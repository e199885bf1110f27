package com.dorlevan.statistic.database

import db.BaseDatabase
import stats.StatisticDao

abstract class StatisticDatabase : BaseDatabase() {
    /**
     * Abstract: a concrete subclass must supply this StatisticDao.
     */
    abstract fun statisticDao(): StatisticDao
}
