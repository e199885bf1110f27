/*
 * Wraps one AdvertisementData with pn fixed at 3 when it is created, and exposes chainable
 * setters. Each setter stores one value and returns this, so calls can be strung together in any
 * order. It adds setIf and setCurrentObjectValue, which AdvertisementEventData lacks, and it
 * accepts a null adType.
 */
package app.advertising

import android.content.Context

class AdvertisementRequestData(context: Context) {
    /**
     * pn is set only here, and no setter changes it later.
     */
    private val advertisementData: AdvertisementData =
        AdvertisementData(context).apply { pn = 3 }

    fun setMark(mark: String?): AdvertisementRequestData {
        advertisementData.mark = mark
        return this
    }

    fun setRelativeObject(relativeObject: String?): AdvertisementRequestData {
        advertisementData.relativeObject = relativeObject
        return this
    }

    fun setEntrance(entrance: String?): AdvertisementRequestData {
        advertisementData.entrance = entrance
        return this
    }

    /**
     * Ignores context and returns the wrapped object itself, so later setter calls keep altering
     * what was returned.
     */
    fun getAdvertisementData(context: Context): AdvertisementData = advertisementData

    fun setIf(value: String?): AdvertisementRequestData {
        advertisementData.ifValue = value
        return this
    }

    fun setCurrentObjectValue(value: String?): AdvertisementRequestData {
        advertisementData.currentObjectValue = value
        return this
    }

    fun setStatisticObject(statisticObject: String?): AdvertisementRequestData {
        advertisementData.statisticObject = statisticObject
        return this
    }

    fun setPosition(position: String?): AdvertisementRequestData {
        advertisementData.position = position
        return this
    }

    fun setResult(result: String?): AdvertisementRequestData {
        advertisementData.result = result
        return this
    }

    fun setEventType(eventType: Int): AdvertisementRequestData {
        advertisementData.eventType = eventType
        return this
    }

    fun setAdType(adType: String?): AdvertisementRequestData {
        advertisementData.adType = adType
        return this
    }
}
