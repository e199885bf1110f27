/*
 * Holds a nullable ExecutorCallAdapter slot and one shared adapter built from nulls.
 */
package coroutines

import net.rallazo.ExecutorCallAdapter

internal object ReflectionCache {
    @JvmField
    var methodCache: ExecutorCallAdapter? = null

    @JvmField
    val emptyMethods: ExecutorCallAdapter = ExecutorCallAdapter(null, null, null)
}
