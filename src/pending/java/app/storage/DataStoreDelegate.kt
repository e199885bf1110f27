/*
 * Lazily creates and caches a single m1.i_2 per delegate on the first property read.
 * Double-checked locking on lock lets concurrent first reads build it only once.
 */
package app.storage

import android.content.Context

class DataStoreDelegate(
    val name: String,
    val produceMigrations: (Context) -> Any?,
    val scope: vi.b0_2
) {
    val lock = Any()

    @Volatile
    private var instance: m1.i_2? = null

    operator fun getValue(thisRef: Context, property: lg.s_2): m1.i_2 {
        var result = this.instance
        if (result != null) {
            return result
        }

        synchronized(this.lock) {
            if (this.instance == null) {
                // The application context, not thisRef, goes to both produceMigrations and o1.a_2.
                val applicationContext = thisRef.applicationContext
                val migrations = this.produceMigrations(applicationContext) as List<*>

                val createdStore = vi.c0_2.k(
                    migrations,
                    this.scope,
                    o1.a_2(applicationContext, this, 1)
                )

                this.instance = createdStore
            }

            val current = this.instance
            result = current!!

            return result
        }
    }
}
