package app.util3

import android.content.Context
import app.util.appContext
import statistic.StatisticConfig as Tracker
import subscribe.SubscribeManager

/**
 * What is left of an R8-merged helper class: an empty marker object (posted as an event, held as a
 * plain value) and the accessors of the app's shared managers. The library roles it also carried
 * (kotlin-reflect signatures, navigation, CameraX encoder callbacks, gms calls, input filters...)
 * are gone; see LEFTOUT.md.
 */
open class CommonHelpers() {

    constructor(ignored: Any?) : this()

    /** The application context (the statistic task reads it here). */
    val context: Context
        get() = appContext()

    companion object {
        @JvmField
        var cachedInstance: CommonHelpers? = null

        @JvmField
        val INSTANCE = CommonHelpers()

        @JvmField
        val EMPTY = CommonHelpers()

        @JvmField
        val DEFAULT = CommonHelpers()

        @JvmField
        val NO_OP = CommonHelpers()

        @JvmField
        val DO_NOTHING = CommonHelpers()

        @JvmField
        val IDENTITY = CommonHelpers()

        @JvmField
        val SHARED = CommonHelpers()

        @JvmField
        val PASS_THROUGH = CommonHelpers()

        @JvmField
        val NONE = CommonHelpers()

        @JvmField
        val STATELESS = CommonHelpers()

        @JvmField
        val BASIC = CommonHelpers()

        @JvmField
        val PLAIN = CommonHelpers()

        @JvmField
        val SIMPLE = CommonHelpers()

        @JvmField
        val STANDARD = CommonHelpers()

        @JvmField
        val TRIVIAL = CommonHelpers()

        @JvmField
        val GENERIC = CommonHelpers()

        @JvmField
        val BASE = CommonHelpers()

        @JvmStatic
        fun getCountdownInstance(): SubscribeManager {
            return SubscribeManager.lazyInstance.value as SubscribeManager
        }

        @JvmStatic
        fun getDefaultInstance(): cache.AdCache {
            return cache.AdCache.getInstance()
        }

        @JvmStatic
        fun getTrackerInstance(): Tracker {
            return Tracker.lazyInstance.value as Tracker
        }

        @JvmStatic
        fun getInstance(): CommonHelpers = INSTANCE
    }
}
