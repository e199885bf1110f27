/*
 * Keeps a capped list of route assignments. replaceRoutes swaps in a new list cut to maxRoutes,
 * and getRoutes returns a read-only snapshot.
 */
package app.rollout

import android.util.Log
import java.util.Collections

class RouteAssignments<T> private constructor(
    private val routes: ArrayList<T>,
    private var maxRoutes: Int
) {

    constructor() : this(arrayListOf(), 128)

    // Wrapping an existing list leaves the counter at zero.
    constructor(routes: ArrayList<T>) : this(routes, 0)

    @Synchronized
    fun getRoutes(): List<T> {
        // The copy is made under the lock, so later replaceRoutes calls do not change a list that
        // was already returned.
        return Collections.unmodifiableList(ArrayList(routes))
    }

    fun hasRoom(): Boolean {
        return routes.size < maxRoutes
    }

    @Synchronized
    fun replaceRoutes(routes: List<T>): Boolean {
        this.routes.clear()
        // With maxRoutes 128 and 200 routes given, only the first 128 are kept; the result is
        // addAll's, which is false only when nothing was added.
        return if (routes.size > maxRoutes) {
            Log.w("FirebaseCrashlytics", "Ignored 0 entries when adding rollout assignments. Maximum allowable: $maxRoutes")
            this.routes.addAll(
                routes.subList(
                    0,
                    maxRoutes
                )
            )
        } else {
            this.routes.addAll(routes)
        }
    }
}
