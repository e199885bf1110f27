package app.advertising

import android.content.Context

/**
 * Wraps one AdvertisementData. Unlike AdvertisementRequestData, pn is not set here. Setters write
 * straight into it.
 */
class AdvertisementEventData(context: Context) {
    private val advertisementData: AdvertisementData = AdvertisementData(context)

    fun setMark(mark: String?) {
        advertisementData.mark = mark
    }

    fun setRelativeObject(relativeObject: String?) {
        advertisementData.relativeObject = relativeObject
    }

    fun setEntrance(entrance: String?) {
        advertisementData.entrance = entrance
    }

    fun setAdType(adType: String) {
        advertisementData.adType = adType
    }

    /**
     * Ignores context and returns the same instance on every call.
     */
    fun getAdvertisementData(context: Context): AdvertisementData = advertisementData

    fun setStatisticObject(statisticObject: String?) {
        advertisementData.statisticObject = statisticObject
    }

    fun setPosition(position: String?) {
        advertisementData.position = position
    }

    fun setResult(result: String?) {
        advertisementData.result = result
    }

    fun setEventType(eventType: Int) {
        advertisementData.eventType = eventType
    }
}
