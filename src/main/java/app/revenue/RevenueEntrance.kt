package app.revenue

/**
 * The placement of the latest ad request, reported as the entrance of its revenue.
 */
object RevenueEntrance {
    @Volatile
    private var entrance: String? = null

    @JvmStatic
    fun get(): String? = entrance

    @JvmStatic
    fun set(placement: String?) {
        entrance = placement
    }
}
