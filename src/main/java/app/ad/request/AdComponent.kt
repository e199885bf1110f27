package app.ad.request

/**
 * An ad request or a loaded ad, known by its ad unit id.
 */
interface AdComponent {
    fun getAdUnitId(): String?
}
