package registry

import java.util.concurrent.locks.ReentrantReadWriteLock

/**
 * Stand-in for the TeldeVex buy-channel SDK (not available): plain, it starts nothing and reports no channel. Channel listeners; the stand-in never becomes ready, so nobody is notified.
 */
class ListenerRegistry {
    val lock = ReentrantReadWriteLock()
    val listeners: MutableList<Any> = ArrayList()
    var ready: Boolean = false
    var state: Any? = NONE

    companion object {
        @JvmField
        val NONE = Any()

        @JvmStatic
        fun notifyListener(listener: Any) {
        }
    }
}
