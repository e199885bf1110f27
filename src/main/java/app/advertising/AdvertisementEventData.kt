/*
 * Wraps one AdvertisementData made from the context and fills it through chainable setters that
 * each return this. Unlike AdvertisementRequestData, it never sets pn.
 */
package app.advertising

import android.content.Context

class AdvertisementEventData(context: Context) {
    private val advertisementData: AdvertisementData = AdvertisementData(context)

    fun setMark(mark: String?): AdvertisementEventData {
        advertisementData.mark = mark
        return this
    }

    fun setRelativeObject(relativeObject: String?): AdvertisementEventData {
        advertisementData.relativeObject = relativeObject
        return this
    }

    fun setEntrance(entrance: String?): AdvertisementEventData {
        advertisementData.entrance = entrance
        return this
    }

    /**
     * Takes a non-null String, unlike the other setters here.
     */
    fun setAdType(adType: String): AdvertisementEventData {
        advertisementData.adType = adType
        return this
    }

    /**
     * The context argument is unused. The same instance is returned each time, so setter calls
     * made afterwards still change what the caller holds.
     */
    fun getAdvertisementData(context: Context): AdvertisementData = advertisementData

    fun setStatisticObject(statisticObject: String?): AdvertisementEventData {
        advertisementData.statisticObject = statisticObject
        return this
    }

    fun setPosition(position: String?): AdvertisementEventData {
        advertisementData.position = position
        return this
    }

    fun setResult(result: String?): AdvertisementEventData {
        advertisementData.result = result
        return this
    }

    fun setEventType(eventType: Int): AdvertisementEventData {
        advertisementData.eventType = eventType
        return this
    }
}
