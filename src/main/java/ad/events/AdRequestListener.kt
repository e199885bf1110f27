package ad.events

/**
 * Receives the events of an ad request or a loaded ad.
 */
interface AdRequestListener {
    fun onAdEvent(event: AdDisplayData)
}
