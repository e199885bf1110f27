package com.dorlevan.subscribe.subscription

import androidx.room.RoomDatabase
import app.media.MediaHelper

abstract class SubscriptionBeanDatabase : RoomDatabase() {
    /**
     * Abstract: a concrete subclass must supply this MediaHelper.
     */
    abstract fun subscriptionDao(): MediaHelper
}
