package com.dorlevan.subscribe.subscription

import db.BaseDatabase
import app.media.MediaHelper

abstract class SubscriptionBeanDatabase : BaseDatabase() {
    /**
     * Abstract: a concrete subclass must supply this MediaHelper.
     */
    abstract fun subscriptionDao(): MediaHelper
}
