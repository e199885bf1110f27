package adstate

/**
 * Told when the network becomes available (true) or is lost (false).
 */
interface StateListener {
    fun onStateChanged(available: Boolean)
}
