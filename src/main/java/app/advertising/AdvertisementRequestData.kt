package app.advertising

import android.content.Context

/**
 * Wraps one AdvertisementData created with pn 3. Every setter writes straight into that instance.
 */
class AdvertisementRequestData(context: Context) {
    private val advertisementData: AdvertisementData =
        AdvertisementData(context).apply { pn = 3 }

    fun setMark(mark: String?) {
        advertisementData.mark = mark
    }

    fun setRelativeObject(relativeObject: String?) {
        advertisementData.relativeObject = relativeObject
    }

    fun setEntrance(entrance: String?) {
        advertisementData.entrance = entrance
    }

    /**
     * The context argument is ignored. The same instance comes back on every call, so later setter
     * calls still change it.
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

    fun setAdType(adType: String?) {
        advertisementData.adType = adType
    }
}
