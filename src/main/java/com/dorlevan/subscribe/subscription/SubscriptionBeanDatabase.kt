package com.dorlevan.subscribe.subscription

import androidx.room.RoomDatabase
import app.media.SubscriptionDao

abstract class SubscriptionBeanDatabase : RoomDatabase() {
    /**
     * Abstract: a concrete subclass must supply this DAO.
     */
    abstract fun subscriptionDao(): SubscriptionDao
}
