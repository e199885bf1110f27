/*
 * Relays ad initialization events from the default EventBus to a keyed set of listeners. Each
 * instance registers itself with the bus when it is built. showAd adds a listener, and setListener
 * and close remove them. Both subscriber methods pass every event to all current listeners on the
 * main thread. The map is guarded by locking on itself.
 */
package app.ads

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import app.ads3.AdInfoWithState
import app.ads3.AdInitListener
import app.ads3.AdManager as AdInitRegistry
import app.ads3.MapAdInfo

class AdEventRelay : AdInitRegistry, AdInitListener {

    companion object {

        var instance: AdInitRegistry? = null
    }

    val listeners = mutableMapOf<String, AdInitListener>()

    init {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun close() {
        synchronized(listeners) {
            listeners.remove("splash")
        }
    }

    override fun showAd(adUnitId: String, listener: AdInitListener) {
        synchronized(listeners) {
            var id = adUnitId
            // An empty id falls back to the listener's class name and hash code, for example
            // Foo_1234, so the same object gets the same key each time.
            id = id.ifEmpty { listener.javaClass.name + "_" + listener.hashCode() }
            // An existing key keeps its first listener, so a later call with the same id is
            // ignored.
            if (!listeners.containsKey(id)) {
                listeners[id] = listener
            }
        }
    }

    override fun setListener(listener: AdInitListener) {
        synchronized(listeners) {
            listeners.entries.firstOrNull { it.value == listener }
                ?.let { listeners.remove(it.key) }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onAdInitialEvent(adEvent: AdInfoWithState) {
        // A copy of the values is made under the lock, so a listener can add or remove entries
        // during its callback without breaking the iteration.
        synchronized(listeners) { listeners.values.toList() }.forEach { it.onAdInitialEvent(adEvent) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onAllAdInitialEvent(adEventMap: MapAdInfo) {
        synchronized(listeners) { listeners.values.toList() }.forEach { it.onAllAdInitialEvent(adEventMap) }
    }

}
